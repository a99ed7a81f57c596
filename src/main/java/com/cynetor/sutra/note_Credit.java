/*
 * Shows a list of credits downloaded over HTTP. onCreate binds an ArrayAdapter to credit_name, and
 * onStart runs LoadCreditsAsyncTask. On a worker thread, the task reads a count line and then that
 * many name/amount line pairs into its own credits list. onPostExecute, on the UI thread, copies
 * that list into credit_name and notifies the adapter so the ListView redraws.
 */
package com.cynetor.sutra;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class note_Credit extends Activity {

    ListView CreditList; 
	
	ArrayAdapter<String> Adapter_credit; 
	/**
	 * The adapter keeps this list as its data, so it is changed in place rather than replaced.
	 */
	ArrayList<String> credit_name = new ArrayList<String>();
	ArrayList<String> credit_amount = new ArrayList<String>();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credit);
        CreditList = (ListView) findViewById(R.id.credit_viewlist); 
        Adapter_credit = new ArrayAdapter<String>(this,
				android.R.layout.simple_expandable_list_item_1, credit_name);
        CreditList.setAdapter(Adapter_credit);

	}

	protected void onStart() {
		super.onStart();

		// The empty-string argument is not read by doInBackground.
		new LoadCreditsAsyncTask().execute("");
	}

	private class LoadCreditsAsyncTask extends AsyncTask<String, Integer, Double> {

		// Filled on the worker thread; onPostExecute hands it to the adapter's list.
		private ArrayList<String> credits = new ArrayList<String>();

		protected Double doInBackground(String... params) {
			getCredits();

			return null;
		}

		protected void onPostExecute(Double result) {

			// Clearing before addAll means a reload on a later onStart replaces the old entries
			// instead of adding duplicates.
			credit_name.clear();
			credit_amount.clear();
			credit_name.addAll(credits);
			Adapter_credit.notifyDataSetChanged();
			CreditList.setAdapter(Adapter_credit);

		}

		protected void onProgressUpdate(Integer... progress) {
		}

		public void getCredits() {

			BufferedReader in = null;
			try {
				URL url = new URL(
						"http://sutra.example/moblie/text/creditslist.txt");
				in = new BufferedReader(new InputStreamReader(
						url.openStream()));
				// first line holds the number of name/amount pairs that follow
				String line = in.readLine();
				
				// A missing or non-numeric first line makes Integer.valueOf throw
				// NumberFormatException, which leaves the list empty.
				int lineCount=Integer.valueOf(line);
				
				  // Reads lineCount pairs: a count of 3 consumes six more lines, and a count of 0
				  // or less adds nothing.
				  for (int i = 1; i <= lineCount; i++) {
				  String  mname = in.readLine();
					  String mamount = in.readLine();
					  
					  // Name and amount become one two-line entry, for example "Ann" and "10" give
					  // "Ann\n\r10". If the file ends early, readLine returns null and Java
					  // concatenates it as the text "null".
					  credits.add(mname+"\n\r"+mamount);
					
				}in.close();

			} catch (MalformedURLException e) {

			} catch (IOException ioe) {

			} catch (NumberFormatException nfe) {

			} finally {
				// Also runs when an exception skipped the close inside the try, so the stream is
				// closed on every path.
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}

		}
	}
}
