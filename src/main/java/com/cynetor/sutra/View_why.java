/*
 * Downloads a plain-text file over HTTP and shows it in a scrollable TextView. Each onStart runs
 * LoadWhyAsyncTask, which reads the file on a worker thread into the whyinfo field; onPostExecute
 * then puts that field into the view on the UI thread.
 */
package com.cynetor.sutra;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

public class View_why extends Activity {

	TextView whycontent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_why);

		whycontent = (TextView) findViewById(R.id.textView_whycontent);
		// Lets the TextView scroll its own content, so long downloaded text can be read without a
		// surrounding ScrollView.
		whycontent.setMovementMethod(new ScrollingMovementMethod());
	}

	protected void onStart() {
		super.onStart();
		// A new task starts on every onStart, so coming back to the activity reloads the text.
		new LoadWhyAsyncTask().execute();
	}

	private class LoadWhyAsyncTask extends AsyncTask<String, Integer, String> {

		String whyinfo;

		@Override
		protected String doInBackground(String... params) {
			BufferedReader in = null;
			try {
				URL url = new URL(
						"http://sutra.example/moblie/text/why.txt");
				in = new BufferedReader(new InputStreamReader(
						url.openStream()));
				String inputLine;

				StringBuilder text = new StringBuilder();
				// Each line is followed by '\n' then '\r', so lines "a" and "b" become
				// "a\n\rb\n\r".
				while ((inputLine = in.readLine()) != null) {
					text.append(inputLine);
					text.append('\n');
					text.append('\r');
				}in.close();
				whyinfo=text.toString();

			} catch (MalformedURLException me) {

			} catch (IOException ioe) {

			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}

			// The text travels through whyinfo, not through this return value, and onPostExecute
			// ignores its argument.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// If an exception was caught, whyinfo was never assigned and is still null here.
			whycontent.setText(whyinfo);
		}
	}

}
