/*
 * Lists the books of one catalog and opens the chapter screen for the chosen book. The catalog id
 * and name come from the launching intent and are kept across state saves. On the first start
 * after creation, a background task fetches the list over HTTP, fills its own lists on the worker
 * thread, and copies them into the adapter-backed lists on the UI thread. A tap passes the book
 * name, the id at the same index and the catalog name to View_chapter.
 */
package com.cynetor.sutra;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class View_booklist extends Activity {

	ListView listcatbook;
	TextView cattitle;
	String catalogname;
	String catalogid;
	
	/**
	 * catbookname backs the adapter and catbookid holds the matching id at each index, so the two
	 * lists must always be changed together.
	 */
	ArrayList<String> catbookname = new ArrayList<String>();
	ArrayList<String> catbookid = new ArrayList<String>();
	ArrayAdapter<String> Adaptercatbook;
	
	/**
	 * Set to 1 in onCreate and cleared on the first onStart, so the fetch runs once per activity
	 * instance and not again when a stopped activity is restarted.
	 */
	int startonce;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_booklist);
		cattitle=(TextView)findViewById(R.id.catalog_title);
		listcatbook=(ListView)findViewById(R.id.listView_catbook);
		Adaptercatbook=new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, catbookname);
		listcatbook.setAdapter(Adaptercatbook);
		listcatbook.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> myAdapter, View myView, int myItemInt,
					long mylng) {
				String bookname = (String) listcatbook.getItemAtPosition(myItemInt);
				// The id is looked up by position, which holds only while catbookid stays
				// index-aligned with the adapter's list.
				String bookid = catbookid.get( myItemInt);
				Intent intent_chapter = new Intent(getBaseContext(),View_chapter.class);
				intent_chapter.putExtra("BOOKNAME", bookname);
				intent_chapter.putExtra("BOOKID", bookid);
				intent_chapter.putExtra("CATALOGNAME", catalogname);
				startActivity(intent_chapter);
			}	
		});
		startonce=1;
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		Intent intent = getIntent();
		// The extras are read on every start; after a recreation, onRestoreInstanceState runs
		// after onStart and sets the same fields again from the saved bundle.
		catalogid = intent.getExtras().getString("CATALOGID");
		catalogname = intent.getExtras().getString("CATALOGNAME");
		cattitle.setText(catalogname);
		// Load the book list only on the first start
		if (startonce==1){
			startonce=0;
			new StartCatBookAsyncTask().execute(catalogid);
		}
	}

	
    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        catalogid = savedInstanceState.getString("CATALOGID");
		catalogname = savedInstanceState.getString("CATALOGNAME");
		cattitle.setText(catalogname);
    }
    
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("CATALOGID",catalogid);
        outState.putString("CATALOGNAME",catalogname);
    }
    


	private class StartCatBookAsyncTask extends AsyncTask<String, Integer, Double>{
		// Filled on the worker thread; onPostExecute hands them to the adapter's lists.
		ArrayList<String> bookname = new ArrayList<String>();
		ArrayList<String> bookid = new ArrayList<String>();
		
		@Override
		protected Double doInBackground(String...params) {
			try {
				// Any failure is caught and printed, so onPostExecute still runs with whatever
				// lines were read before it.
				getBookList(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Double result){
			// Replacing the lists here means a failed fetch shows an empty list, not stale
			// entries.
			catbookname.clear();
			catbookname.addAll(bookname);
			catbookid.clear();
			catbookid.addAll(bookid);
			Adaptercatbook.notifyDataSetChanged();
			listcatbook.setAdapter(Adaptercatbook);
		}
		@Override
		protected void onProgressUpdate(Integer...progress){
		}

		public void getBookList(String catid) throws Exception{
		    BufferedReader in = null;
		    try {
		        HttpClient client = new DefaultHttpClient();
		        HttpGet request = new HttpGet();
		        
		        // The catalog id from the intent becomes the catid query parameter.
		        request.setURI(new URI("http://library.example/moblie/gettext.php?catid="+catid));
		        HttpResponse response = client.execute(request);
		        in = new BufferedReader
		        (new InputStreamReader(response.getEntity().getContent()));
		       
		        // The first line is skipped; the rest alternates book name and book id
		        in.readLine();
		        
		        // For a body of header, A, 1, B, 2 on separate lines, the lists end as names [A,
		        // B] and ids [1, 2].
		        String name;
		       
		        // Each pass reads two lines. The first goes to bookname and the second to
		        // bookid, so both lists share indices. If the body ends after a name, null is
		        // added as its id.
		        while ((name = in.readLine()) != null) {
		        	bookname.add(name);
		        	bookid.add(in.readLine());
		        }
		        in.close();
		        
		    } finally {
		        if (in != null) {
		            try {
		                in.close();
		            } catch (Exception e) {
		                e.printStackTrace();
		            }
		        }
		    }
		}	

	}
	


}
