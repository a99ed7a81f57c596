/*
 * Lists the bookmarks kept in the local database and lets the user open or delete them.
 * getallbookmarks reads every row through DBAdapter into two parallel lists: listeddata holds the
 * full records, and chname holds only the chapter names that back the adapter. onStart calls it,
 * so the list is rebuilt each time the screen becomes visible, including on return from
 * View_sutra. A tap sends the record's chapter name, id and page to View_sutra. A long press asks
 * for confirmation, deletes by chapter id and reloads, and each database use is bracketed by
 * openDatabase and closeDatabase.
 */
package com.cynetor.sutra;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class View_bookmarks extends Activity
{
	ListView lv_bookmarks;
	DBAdapter myDb;
	bookmarksAdapter adapter_bookmarks;
	/**
	 * Backs the adapter and so sets the row count; it must stay the same length as listeddata,
	 * because getView and both click handlers index listeddata by the same position.
	 */
	public ArrayList<String> chname  = new ArrayList<String>();
	public ArrayList<bookmarkdata> listeddata = new ArrayList<bookmarkdata>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmarks);
        
        lv_bookmarks = (ListView)findViewById(R.id.listView_mybookmark);
        // The adapter gets chname only for its count; getView draws every row from listeddata
        // instead.
        adapter_bookmarks = new bookmarksAdapter(this,R.layout.listview_bookmarks,chname);
        lv_bookmarks.setAdapter(adapter_bookmarks);
        lv_bookmarks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> myAdapter,View myView,int myItemInt,long mylng) 
            {
             // Position indexes listeddata, which getallbookmarks fills in the same order as
             // chname, so the tapped row and the record match.
             String chaptername = listeddata.get(myItemInt).chaptername;
             // Id and page are turned into strings and sent under the same keys View_chapter uses,
             // but here the stored page goes instead of "1".
             String chapterid = String.valueOf(listeddata.get(myItemInt).chapterid);
             String pageno = String.valueOf(listeddata.get(myItemInt).pageno);
             Intent intent_sutra = new Intent(getBaseContext(),View_sutra.class);
    	     intent_sutra.putExtra("CHAPTERNAME",chaptername);
    	     intent_sutra.putExtra("CHAPTERIDID", chapterid);
    	     intent_sutra.putExtra("PAGENO", pageno);
    	     startActivity(intent_sutra);
            } 
        });
        
        
        lv_bookmarks.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent,View view,int pos, long id) {
            	   Areyousure("¨是否要刪除這個書籤 ?",pos);
            	   
            	// Returning true consumes the long press, so the tap handler does not also run and
            	// open the chapter.
            	return true;
               }
            });
        
        
    }
    
    
    
/**
 * Shows a modal confirmation for the bookmark at Mypos, which is final so the button listener can
 * capture it; only the positive button changes anything.
 */
private void Areyousure(String msg ,final int Mypos) {
	AlertDialog.Builder dialog = new AlertDialog.Builder(View_bookmarks.this);
    dialog.setTitle(R.string.app_name);
    dialog.setMessage(msg);
    dialog.setIcon(android.R.drawable.ic_dialog_alert);
    // The back key cannot dismiss it, so the user must pick one of the two buttons.
    dialog.setCancelable(false);
    dialog.setPositiveButton(R.string.msg_sure,new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) 
                          {
                    	  	// bookmark rows are deleted by chapter id
                    	  	int chapterid = listeddata.get(Mypos).chapterid;
                    	    openDatabase();
                    	    myDb.deleteRow(chapterid);
                    	    closeDatabase();
                    	    
                    	    // Reloading makes listeddata, chname and the visible list drop the
                    	    // deleted row together; without it, later positions would still point
                    	    // at the removed record.
                    	    getallbookmarks();
                    	    
                          }
                      });
    // The handler is empty because the dialog closes by itself on a button press and nothing needs
    // changing.
    dialog.setNegativeButton(R.string.msg_cancel,new DialogInterface.OnClickListener() {

                                 @Override
                                 public void onClick(DialogInterface dialog, int which) {
                                   }
                                 });
                               
    dialog.show();
}
    
    
    
	/**
	 * Rebuilds both lists from every cursor row. Reading the constructor call gives the column
	 * mapping: 0 chapter id, 1 chapter name, 2 group name, 3 date/time, 4 page number.
	 */
	private void getallbookmarks() {
		openDatabase();
        // Clearing both first keeps them equal in length; on an empty table moveToFirst returns
        // false, both stay empty and the list shows no rows.
        listeddata.clear();
    	chname.clear();
        Cursor cursor = myDb.getAllRows();
        if (cursor.moveToFirst()) {
            do {
            	listeddata.add(new bookmarkdata(cursor.getString(1),cursor.getString(2),cursor.getInt(0),cursor.getInt(4),cursor.getString(3)));
            	chname.add(cursor.getString(1));
            	
            } while (cursor.moveToNext());
            
        }
        cursor.close();
        closeDatabase();
        // The adapter holds the chname list itself, so notifying is enough to redraw it with the
        // new contents.
        adapter_bookmarks.notifyDataSetChanged();
        
	}
	
	private class bookmarkdata
	{
		public String chaptername;
		public String groupname;
		public String mdatetime;
		public int chapterid;
		public int pageno;
		public bookmarkdata(String chaptername,String groupname,int chapterid,int pageno,String mdatetime)
		{
			this.chaptername = chaptername;
			this.groupname = groupname;
			this.chapterid = chapterid;
			this.mdatetime = mdatetime;
		    this.pageno = pageno;
		}
	}

    /**
     * Row count comes from chname through the superclass, while getView ignores that String and
     * reads the matching bookmarkdata.
     */
    private class bookmarksAdapter extends ArrayAdapter<String>
	{
		
		int layoutResourceId;    
		Context context;
		public bookmarksAdapter(Context context, int layoutResourceId, ArrayList<String> chname)
		{
			super(context, layoutResourceId, chname);
			this.layoutResourceId = layoutResourceId;
			this.context = context;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			BookmarkHolder holder = null;
			// A recycled row already carries its holder in its tag, so the five findViewById
			// lookups run only when a row is first inflated.
			if(row == null)
			{
				// The cast needs an Activity context; onCreate passes this activity.
				LayoutInflater inflater = ((Activity)context).getLayoutInflater();
				row = inflater.inflate(layoutResourceId, parent, false);
				holder = new BookmarkHolder();
				holder.chaptername = (TextView)row.findViewById(R.id.myviewlist_chaptername);
				holder.groupname = (TextView)row.findViewById(R.id.myviewlist_groupname);
				holder.chapterid = (TextView)row.findViewById(R.id.myviewlist_chapterid);
				holder.mdatetime = (TextView)row.findViewById(R.id.myviewlist_datetime);
				holder.pageno = (TextView)row.findViewById(R.id.myviewlist_pageno);
				row.setTag(holder);
			}
			else 
			{
				holder = (BookmarkHolder)row.getTag();
			}
			
			bookmarkdata rowdata = listeddata.get(position);
			
			
			
			
			holder.chaptername.setText(rowdata.chaptername);
			holder.groupname.setText(rowdata.groupname);
			holder.chapterid.setText("經卷編號 : "+String.valueOf(rowdata.chapterid)  );
			holder.mdatetime.setText("日期 : "+rowdata.mdatetime);
			holder.pageno.setText("頁: "+ String.valueOf(rowdata.pageno));
			return row;
		}
		class BookmarkHolder
		{
			TextView chaptername;
			TextView groupname;
			TextView mdatetime;
			TextView pageno;
			TextView chapterid;
		}
	}
    
    
    
    //db
    private void openDatabase()
	{
	   //Open DataBase Connection
	   myDb = new DBAdapter(this);
	   // A new DBAdapter is made on every call and replaces myDb, so closeDatabase has to run
	   // before the next openDatabase or the earlier adapter is never closed.
	   myDb.open();		
	}
	
	private void closeDatabase()
	{
	   //Close DataBase Connection
	   myDb.close();	
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reloading here, not in onCreate, picks up bookmarks added or removed while another
		// screen was in front.
		getallbookmarks();
	}
    
}
