/*
 * Shows a dictionary entry. onCreate puts the word and its source from the intent extras on screen
 * and keeps the id, then onStart fetches the explanation for that id on a background task whose
 * onPostExecute fills the scrolling text view. Because the fetch sits in onStart, it runs again
 * every time the screen comes back to the front.
 */
package com.cynetor.sutra;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Shows one dictionary entry chosen in View_dictsearch: the word and its source from the
 * WORDTEXT and WORDFROM extras, and its explanation fetched from the server by WORDID.
 */
public class View_showdict extends Activity {

	TextView tv_dicttext, tv_sourcefrom, tv_textcontent;
	String wordid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showdict);
		tv_dicttext = (TextView)findViewById(R.id.textView_showdicttext);
		tv_sourcefrom = (TextView)findViewById(R.id.textView_showsourcefrom);
		tv_textcontent = (TextView)findViewById(R.id.textView_showtextcontent);
		// Lets the explanation scroll inside its own TextView when it is longer than the view.
		tv_textcontent.setMovementMethod(new ScrollingMovementMethod());

		Intent intent = getIntent();
		tv_dicttext.setText(intent.getExtras().getString("WORDTEXT"));
		tv_sourcefrom.setText("來源 : " + intent.getExtras().getString("WORDFROM"));
		wordid = intent.getExtras().getString("WORDID");
	}

	@Override
	protected void onStart() {
		super.onStart();
		new LoadDictAsyncTask().execute(wordid);
	}

	private class LoadDictAsyncTask extends AsyncTask<String, Integer, Double> {
		String dictinfo;

		@Override
		protected Double doInBackground(String... params) {
			try {
				HttpClient client = new DefaultHttpClient();
				HttpGet request = new HttpGet();
				request.setURI(new URI("http://scripture-library.example/moblie/gettext.php?dictid=" + URLEncoder.encode(params[0], "UTF-8")));
				HttpResponse response = client.execute(request);
				BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
				String line;
				StringBuilder text = new StringBuilder();
				while ((line = in.readLine()) != null) {
					// Each line, the last one included, gets a '\n', so a one-line answer ends in
					// a newline.
					text.append(line).append('\n');
				}
				in.close();
				dictinfo = text.toString();
			} catch (Exception e) {
				// After a failed read dictinfo stays null, as in View_why.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Double result) {
			// Runs on the main thread; a null dictinfo leaves the view empty.
			tv_textcontent.setText(dictinfo);
		}
	}
}
