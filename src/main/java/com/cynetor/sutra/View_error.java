/*
 * Shows which page a correction is for and sends the reader's report about it. onCreate copies the
 * chapter id and page number from the intent extras into fields, and the button's listener either
 * rejects a blank report or hands the trimmed e-mail and text to SendErrorAsyncTask. The task
 * sends all four values as one GET query and reads only the first line of the answer into reply.
 * Back on the main thread, onPostExecute re-enables the button and closes the screen only when
 * that line is "1".
 */
package com.cynetor.sutra;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Reports an error on the page that View_sutra shows (the CHAPTERID, CHAPTERNAME and PAGENO
 * extras): the e-mail and text are sent to the server, which answers "1" when it took them.
 */
public class View_error extends Activity {

	TextView tv_chaptername, tv_chapterid, tv_pageno;
	EditText et_email, et_error;
	Button b_senderror;
	String chapterid;
	int pageno;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_error);
		tv_chaptername = (TextView)findViewById(R.id.textViewBookName);
		tv_chapterid = (TextView)findViewById(R.id.textViewChapterID);
		tv_pageno = (TextView)findViewById(R.id.textViewPageNo);
		et_email = (EditText)findViewById(R.id.editTextemail);
		et_error = (EditText)findViewById(R.id.editTextError);
		b_senderror = (Button)findViewById(R.id.buttonSendError);

		Intent intent = getIntent();
		chapterid = intent.getExtras().getString("CHAPTERID");
		pageno = intent.getExtras().getInt("PAGENO");
		tv_chaptername.setText(intent.getExtras().getString("CHAPTERNAME"));
		tv_chapterid.setText(chapterid);
		tv_pageno.setText(String.valueOf(pageno));

		b_senderror.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled before anything else so a second tap cannot start a second request;
				// both branches enable it again, the blank one at once and the send through
				// onPostExecute.
				b_senderror.setEnabled(false);
				String st = et_error.getText().toString().trim();
				// As in View_search, a report that is empty after trim sends no request.
				if (st.matches("")) {
					Toast.makeText(View_error.this, "請輸入錯誤內容....", Toast.LENGTH_LONG).show();
					b_senderror.setEnabled(true);
				} else {
					new SendErrorAsyncTask().execute(et_email.getText().toString().trim(), st);
				}
			}
		});
	}

	private class SendErrorAsyncTask extends AsyncTask<String, Integer, Double> {
		/**
		 * Written on the background thread and read in onPostExecute; it stays null when the
		 * request fails.
		 */
		String reply;

		@Override
		protected Double doInBackground(String... params) {
			try {
				HttpClient client = new DefaultHttpClient();
				HttpGet request = new HttpGet();
				// URLEncoder turns spaces into + and & into %26, so a report such as 錯字 & 漏字 stays
				// one content value; pageno is an int and needs no encoding.
				request.setURI(new URI("http://books.example/moblie/senderror.php?chapterid=" + URLEncoder.encode(chapterid, "UTF-8")
						+ "&pageno=" + pageno
						+ "&email=" + URLEncoder.encode(params[0], "UTF-8")
						+ "&content=" + URLEncoder.encode(params[1], "UTF-8")));
				HttpResponse response = client.execute(request);
				BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
				// the server answers "1" when it took the report
				reply = in.readLine();
				in.close();
			} catch (Exception e) {
				// Any failure leaves reply null, so onPostExecute only re-enables the button and
				// the screen stays open without a message.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Double result) {
			b_senderror.setEnabled(true);
			if ("1".equals(reply)) {
				Toast.makeText(View_error.this, R.string.msg_thanks_error, Toast.LENGTH_LONG).show();
				finish();
			}
		}
	}
}
