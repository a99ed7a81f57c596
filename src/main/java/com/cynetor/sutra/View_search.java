package com.cynetor.sutra;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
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

/**
 * Lets the user search books by name and lists the matches; tapping one opens View_chapter with
 * that book's name and id.
 */
public class View_search extends Activity {

    ListView booklist;
    ArrayList<String> listitem = new ArrayList<String>();
    ArrayList<String> listbookid = new ArrayList<String>();
    ArrayAdapter<String> ListAdapter;
    Button btn_search;
    TextView tv_search;

    View allview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        btn_search = (Button) findViewById(R.id.button_next);
        tv_search = (TextView) findViewById(R.id.searchtext);
        booklist = (ListView) findViewById(R.id.listsutra);
        booklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            //click an item in listview
            @Override
            public void onItemClick(AdapterView<?> myAdapter, View myView, int myItemInt, long mylng) {
                //get selected item
                String bookname = (String) booklist.getItemAtPosition(myItemInt);
                // listbookid is filled in step with listitem, so the same position gives the id
                // that belongs to the name shown.
                String bookid = listbookid.get(myItemInt);

                Intent intent_chapter = new Intent(getBaseContext(), View_chapter.class);
                intent_chapter.putExtra("BOOKNAME", bookname);
                intent_chapter.putExtra("BOOKID", bookid);

                startActivity(intent_chapter);

            }
        });

        ListAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listitem);
        booklist.setAdapter(ListAdapter);

        btn_search.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled until onPostExecute re-enables it, so only one search
                // runs at a time; the empty-input branch re-enables it at once.
                btn_search.setEnabled(false);
                String st = tv_search.getText().toString().trim();
                allview = v;
                // Input is trimmed first, so whitespace-only text counts as empty and sends no
                // request.
                if (st.matches("")) {
                    Toast.makeText(allview.getContext(), "請輸入有效經名....", Toast.LENGTH_LONG).show();
                    btn_search.setEnabled(true);
                } else {

                    // call AsynTask to perform network operation on separate thread
                    new StartSearchAsyncTask().execute(st);
                }
            }
        });
    }

    private class StartSearchAsyncTask extends AsyncTask<String, Integer, Double> {
        int recordcount;
        // Filled on the worker thread; onPostExecute hands them to the adapter's lists.
        ArrayList<String> bookname = new ArrayList<String>();
        ArrayList<String> bookid = new ArrayList<String>();

        @Override
        protected Double doInBackground(String... params) {
            try {
                searchBooks(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Double result) {
            // recordcount comes from the first reply line; it stays 0 when the request throws, so
            // that case also shows the not-found message.
            if (recordcount == 0) {
                Toast.makeText(allview.getContext(), "找不到相關的經書 !", Toast.LENGTH_LONG).show();
            }

            // Both lists are replaced together so names and ids stay paired by index. The adapter
            // wraps listitem itself, so notifying is enough to show the new entries.
            listitem.clear();
            listitem.addAll(bookname);
            listbookid.clear();
            listbookid.addAll(bookid);
            ListAdapter.notifyDataSetChanged();

            booklist.setAdapter(ListAdapter);

            btn_search.setEnabled(true);

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        /**
         * The reply is a record count on the first line, then pairs of lines (id, name) until the
         * stream ends. This fills recordcount and the two lists.
         */
        public void searchBooks(String searchtext) throws Exception {
            BufferedReader in = null;

            try {
                HttpClient client = new DefaultHttpClient();
                HttpGet request = new HttpGet();
                request.setURI(new URI("http://books.example/moblie/gettext.php?qureybook="
                        + URLEncoder.encode(searchtext, "UTF-8")));
                HttpResponse response = client.execute(request);
                in = new BufferedReader
                        (new InputStreamReader(response.getEntity().getContent()));

                String stitle = in.readLine();  //record count
                if (!"0".equals(stitle)) {
                    // A non-numeric or missing first line throws NumberFormatException here, which
                    // doInBackground catches.
                    recordcount = Integer.valueOf(stitle);
                    // the rest of the reply is pairs of lines: book id, book name
                    while (true) {
                        String id = in.readLine();
                        if (id == null)
                            break;
                        else {
                            bookid.add(id);
                            // If the reply ends right after an id, the name added is null.
                            bookname.add(in.readLine());
                        }
                    }

                } else {
                    recordcount = 0;
                }

                in.close();
            } finally {
                // Closing again in finally covers the exception path; a second close of the reader
                // has no further effect.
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
