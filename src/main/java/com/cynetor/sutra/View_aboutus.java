/*
 * Shows a scrolling about text fetched over HTTP. onCreate binds the text view and gives it a
 * scrolling movement method; each onStart runs a background task that reads a remote text file
 * line by line, then sets the gathered text on the view from the UI thread.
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

public class View_aboutus extends Activity {

	TextView tw_aboutus;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
		tw_aboutus=(TextView)findViewById(R.id.textView_aboutus);
		tw_aboutus.setMovementMethod(new ScrollingMovementMethod());
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// A new task starts on every onStart, so coming back to this screen fetches the text
		// again.
		new LoadAboutUsAsyncTask().execute();
	}



	private class LoadAboutUsAsyncTask extends AsyncTask<String, Integer, String> {
		
		String aboutinfo;

		@Override
		protected String doInBackground(String... params) {
			BufferedReader in = null;
			try {
				URL url = new URL("http://library.example/moblie/text/aboutus.txt");
				in = new BufferedReader(new InputStreamReader(
						url.openStream()));
		 
				String inputLine;
				StringBuilder text = new StringBuilder();
		 
				while ((inputLine = in.readLine()) != null)
					{
					// Each line gets "\n\r" appended, so the shown text keeps the line breaks of
					// the file.
					text.append(inputLine).append("\n\r");
					}
					in.close();
					aboutinfo=text.toString();
					} catch (MalformedURLException e) {
		 
		
			} catch (IOException e) {

			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}
			// The text is passed through aboutinfo, not the return value. If the read fails,
			// aboutinfo stays null and onPostExecute sets it as is.
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			tw_aboutus.setText(aboutinfo);
		}
		
	}
	
}
