/*
 * Searches a remote dictionary for the entered text and lists the matches, each showing its text
 * and its source. The button handler rejects empty input and otherwise starts
 * StartDictSearchAsyncTask, which downloads and parses the results on a worker thread. Its
 * onPostExecute then replaces the three parallel lists dict_text, dict_from and dict_id behind the
 * adapter. The button stays disabled from the press until onPostExecute, so this button runs only
 * one search at a time. Tapping a result copies its text into the search box and opens
 * View_showdict with the text, source and id.
 */
package com.cynetor.sutra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class View_dictsearch extends Activity {
	
	Button btn_dictsearch;
	TextView tv_search; 
	ListView dictionary_list;
	/**
	 * The three lists are indexed by list position and replaced together in onPostExecute; the
	 * adapter takes its row count from dict_text.
	 */
	ArrayList<String> dict_text = new ArrayList<String>();
	ArrayList<String> dict_from  = new ArrayList<String>();
	ArrayList<String> dict_id  = new ArrayList<String>();
	baseAdapter_dict Adapter_dictionary;
    /**
     * Holds the last clicked button so onPostExecute has a Context for its Toast.
     */
    View allview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dictsearch);
		
        btn_dictsearch = (Button)findViewById(R.id.button_dictsearch);
        tv_search = (TextView)findViewById(R.id.editText_dictsearch);
        dictionary_list = (ListView)findViewById(R.id.listView_dictlist);
        dictionary_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> myAdapter,View myView,int myItemInt,long mylng) 
             {
             String word_id = dict_id.get(myItemInt);
             String word_text = dict_text.get(myItemInt);
             String word_from = dict_from.get(myItemInt);
        	  // Puts the chosen word back in the search box before leaving, so it is still there
        	  // on return.
        	  tv_search.setText(word_text);
          
             Intent intent_showdict = new Intent(getBaseContext(),View_showdict.class);
             intent_showdict.putExtra("WORDTEXT",word_text);
             intent_showdict.putExtra("WORDFROM",word_from);
             intent_showdict.putExtra("WORDID",word_id);
             startActivity(intent_showdict);
             } 
        });
        Adapter_dictionary = new baseAdapter_dict(this,R.layout.listview_2items,dict_text);
        dictionary_list.setAdapter(Adapter_dictionary);
        
        btn_dictsearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Disabled before any check, so each branch must re-enable it: the empty-input
				// branch does so at once, and a search does so in onPostExecute.
				btn_dictsearch.setEnabled(false);
				String st = tv_search.getText().toString().trim();
				allview = v;
				// After trim, matches("") is true only for an empty string, so input made only of
				// spaces is rejected too.
				if(st.matches(""))
				{
					Toast.makeText(allview.getContext(),"請輸入辭句....", Toast.LENGTH_LONG).show();
					btn_dictsearch.setEnabled(true);
				}
				else
				{
					new StartDictSearchAsyncTask().execute(st);
				}
			}
        });

	}
	
	private class baseAdapter_dict extends ArrayAdapter<String>
	{
		
		int layoutResourceId;    
		Context context;
		public baseAdapter_dict(Context context, int layoutResourceId, ArrayList<String> words)
		{
			super(context, layoutResourceId, words);
			this.layoutResourceId = layoutResourceId;
			this.context = context;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			DataHolder holder = null;
			if(row == null)
			{
				LayoutInflater inflater = ((Activity)context).getLayoutInflater();
				row = inflater.inflate(layoutResourceId, parent, false);
				holder = new DataHolder();
				holder.title = (TextView)row.findViewById(R.id.textView_title);
				holder.subtitle = (TextView)row.findViewById(R.id.textView_subtitle);
				row.setTag(holder);
			}
			else 
			{
				holder = (DataHolder)row.getTag();
			}
			
			holder.title.setText(dict_text.get(position));
            // The source comes from dict_from at the same position as the title, relying on the
            // lists being equal in length.
            holder.subtitle.setText("來源 : " + dict_from.get(position));
			
			return row;
		}
		
		class DataHolder
		{
			TextView title;
			TextView subtitle;
		}
		
	}
	
	private class StartDictSearchAsyncTask extends AsyncTask<String, Integer, Double>{
		/**
		 * Set only from the count line; it stays 0 if that line is "0" or if reading fails before
		 * the line is parsed.
		 */
		int recordcount;
		// Filled on the worker thread; onPostExecute hands them to the adapter's lists.
		ArrayList<String> wordtext = new ArrayList<String>();
		ArrayList<String> wordfrom = new ArrayList<String>();
		ArrayList<String> wordid = new ArrayList<String>();
		
		@Override
		protected Double doInBackground(String... params) {
			try {
			searchDict(params[0]);
		    }
			catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		
		public void searchDict(String searchtext) throws Exception 
    	{
			BufferedReader in = null;
    	try
    	{
    	    HttpClient client = new DefaultHttpClient();
    	    HttpGet request = new HttpGet();
    	    // The term is URL-encoded as UTF-8, so spaces and non-ASCII characters reach the
    	    // server intact.
    	    request.setURI(new URI("http://scripture-library.example/moblie/gettext.php?qureydict=" + URLEncoder.encode(searchtext, "UTF-8") ));
    	    HttpResponse response = client.execute(request);
    	    in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
    	    String d_text;
    	    // first line is the result count, followed by text/source/id triples
    	    String line = in.readLine();
    	    if(!"0".equals(line))
    	    {
    	    // A missing or non-numeric count line throws here, so recordcount stays 0 and the lists
    	    // stay empty.
    	    recordcount = Integer.valueOf(line);
    	    while((d_text = in.readLine()) != null)
    	    {
    	    	String d_from = in.readLine();
    	    	String d_id = in.readLine();
    	    	wordtext.add(d_text);
    	    	wordfrom.add(d_from);
    	    	wordid.add(d_id);
    	    }
    	    in.close();
    	    }
    	    else
    	    {
    	    	recordcount = 0;
    	    }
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
		
		protected void onPostExecute(Double result)
    	{
         // Covers both an explicit zero count and a failed request, since either leaves
         // recordcount at 0.
         if(recordcount ==0)
         {
        	 Toast.makeText(allview.getContext(), "找不到相關的辭句 !", Toast.LENGTH_LONG).show();
         }
         // The lists are replaced even when the results are empty, so a search with no match also
         // clears the previous results.
         dict_text.clear();
         dict_text.addAll(wordtext);
         dict_from.clear();
         dict_from.addAll(wordfrom);
         dict_id.clear();
         dict_id.addAll(wordid);
         Adapter_dictionary.notifyDataSetChanged();	
         dictionary_list.setAdapter(Adapter_dictionary);
         // Re-enabled on every path, whether results, zero results or a caught failure, because
         // doInBackground always returns normally and onPostExecute then runs.
         btn_dictsearch.setEnabled(true);
    	}
		
		@Override
    	protected void onProgressUpdate(Integer... values) {
    		super.onProgressUpdate(values);
    	}
	}



}
