/*
 * Shows the chapter list for one book and opens View_sutra at page 1 for the chapter tapped. The
 * book id and name come from the launching Intent's BOOKID and BOOKNAME extras, or from saved
 * state after recreation. StartChapterAsyncTask fetches the chapters over HTTP off the UI thread,
 * then swaps its results into chname and chid, the parallel lists behind the adapter. The
 * startonce flag, set in onCreate and cleared in onStart, lets onStart fetch only on the first
 * start after creation, so returning from the reader keeps the list without reloading it.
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

public class View_chapter extends Activity {
	ArrayAdapter<String> Adapterch;
	TextView tvsutra;
    ListView lvch;
    ArrayList<String> chname = new ArrayList<String>();
    ArrayList<String> chid  = new ArrayList<String>();
    /**
     * 1 right after onCreate, 0 once onStart has launched the fetch.
     */
    int startonce;
    String bookid,bookname;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter);
        tvsutra = (TextView)findViewById(R.id.sutraname);
        lvch = (ListView)findViewById(R.id.listchapter);
        Adapterch = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, chname);
        lvch.setAdapter(Adapterch);
           
            lvch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                   public void onItemClick(AdapterView<?> myAdapter,View myView,int myItemInt,long mylng) 
                    {
                    String chaptername = (String)(lvch.getItemAtPosition(myItemInt));
                    // chid is filled in the same order as chname, so the same position gives the
                    // id of the tapped name.
                    String chapterid = chid.get(myItemInt);
                    
                    Intent intent_sutra = new Intent(getBaseContext(),View_sutra.class);
               	    intent_sutra.putExtra("CHAPTERNAME",chaptername);
               	    intent_sutra.putExtra("CHAPTERIDID", chapterid);
               	    // Chapters opened from this list start at page 1, whereas bookmarks pass their
               	    // stored page.
               	    intent_sutra.putExtra("PAGENO", "1");
               	    startActivity(intent_sutra);
                    } 
               });
            
            startonce = 1;

    }
    
    @Override
	protected void onStart() {
		super.onStart();
		
		
		Intent intent = getIntent();
		// Read on every start, even when no fetch follows, so the title is set again each time.
		bookid = intent.getExtras().getString("BOOKID");
		bookname = intent.getExtras().getString("BOOKNAME");
		tvsutra.setText(bookname);
		
		
		if(startonce == 1)
		{
		startonce = 0;
		new StartChapterAsyncTask().execute(bookid);
		}
	}
    
    
    
    @Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores the values written by onSaveInstanceState and starts another fetch for that
		// book.
		bookid = savedInstanceState.getString("BOOKID");
    	bookname = savedInstanceState.getString("BOOKNAME");
    	tvsutra.setText(bookname);
        
		new StartChapterAsyncTask().execute(bookid);		
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keys match the Intent extras, so both paths store the book under the same names.
		outState.putString("BOOKID", bookid);
		outState.putString("BOOKNAME", bookname);
	}
    
    /**
     * Fetches the chapters in the background; onPostExecute puts them in chname and chid and
     * refreshes the list on the UI thread.
     */
    private class StartChapterAsyncTask extends AsyncTask<String, Integer, Double>{
    	// Filled on the worker thread; onPostExecute hands them to the adapter's lists.
    	ArrayList<String> name = new ArrayList<String>();
    	ArrayList<String> id = new ArrayList<String>();
    	
    	@Override
    	protected Double doInBackground(String... params) 
    	{
    		try {
    			
				// Any failure is only printed. The lists stay empty or partly filled, and
				// onPostExecute still runs.
				getChapterList(params[0]);
				
				
			} catch (Exception e) {
				e.printStackTrace();
				
			}
    		// The Double result carries nothing; onPostExecute does not read it.
    		return null;
    	}
    	
    	protected void onPostExecute(Double result)
    	{
         // Clearing before copying makes a fetch replace the list instead of appending to it, and
         // doing it here keeps every change to the adapter's lists on the UI thread.
         chname.clear();
         chname.addAll(name);
         chid.clear();
         chid.addAll(id);
         Adapterch.notifyDataSetChanged();	
         lvch.setAdapter(Adapterch);
    	}

    	@Override
    	protected void onProgressUpdate(Integer... values) {
    		// Only defers to the superclass; nothing in the task calls publishProgress.
    		super.onProgressUpdate(values);
    	}
    	
    	
    	/**
    	 * After one header line, the response alternates id and name lines. For example, lines h,
    	 * 12, A, 13, B give id [12, 13] and name [A, B]. A trailing id with no name line adds
    	 * a null name.
    	 */
    	public void getChapterList(String bookid) throws Exception 
    	{
    	BufferedReader in = null;
    	try{
    	    HttpClient client = new DefaultHttpClient();
    	    HttpGet request = new HttpGet();
    	    request.setURI(new URI("http://scripture-library.example/moblie/gettext.php?querychapter=" + bookid ));
    	    
    	    // execute blocks until the server replies, which is why this runs inside
    	    // doInBackground.
    	    HttpResponse response = client.execute(request);
    	    in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
    	        String chapid;
    	        // skip the header line, then read id/name pairs
    	        in.readLine();
    	    	while((chapid = in.readLine()) != null){
    	    		id.add(chapid);
    	    		name.add(in.readLine());
    	    		}
    	    	// The finally block closes the reader again; for a reader already closed that has
    	    	// no further effect, and it also covers the path where reading throws.
    	    	in.close();
    	}
    	finally
    	{
    	    if(in != null){
    	        try{
    	            in.close();
    	        }catch(Exception e){e.printStackTrace();
    	            }
    	    }
    	}

        }
    	
    }//end of task


}
