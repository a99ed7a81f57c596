/*
 * Shows a fixed list of 29 category names and opens View_booklist for the one tapped. onCreate
 * fills two parallel lists: catname for display, and catid holding the matching id strings "1" to
 * "29" in the same order. An ArrayAdapter shows catname with the platform's one-line item layout.
 * The click handler reads the name from the list and the id from catid at the same position, and
 * sends both as extras.
 */
package com.cynetor.sutra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class View_catalog extends Activity {
	ArrayAdapter<String> Adaptercat;
    ListView catlist;
    ArrayList<String> catname = new ArrayList<String>();
    ArrayList<String> catid  = new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalog);
        // Each line adds a name and its id together, so index i of catname pairs with index i of
        // catid; entries have to be added or removed in pairs.
        catname.add("阿含部"); catid.add("1");
        catname.add("本緣部"); catid.add("2");
        catname.add("般若部"); catid.add("3");
        catname.add("法華部"); catid.add("4");
        catname.add("華嚴部"); catid.add("5");
        catname.add("寶積部"); catid.add("6");
        catname.add("涅槃部"); catid.add("7");
        catname.add("大集部"); catid.add("8");
        catname.add("經集部"); catid.add("9");
        catname.add("密教部"); catid.add("10");
        catname.add("律部"); catid.add("11");
        catname.add("釋經論部"); catid.add("12");
        catname.add("毘曇部"); catid.add("13");
        catname.add("中觀部"); catid.add("14");
        catname.add("瑜伽部"); catid.add("15");
        catname.add("論集部"); catid.add("16");
        catname.add("經疏部"); catid.add("17");
        catname.add("律疏部"); catid.add("18");
        catname.add("論疏部"); catid.add("19");
        catname.add("諸宗部"); catid.add("20");
        catname.add("史傳部"); catid.add("21");
        catname.add("事彙部"); catid.add("22");
        catname.add("目錄部"); catid.add("23");
        catname.add("續經疏部"); catid.add("24");
        catname.add("續律疏部"); catid.add("25");
        catname.add("續論疏部"); catid.add("26");
        catname.add("續諸宗部"); catid.add("27");
        catname.add("疑似部"); catid.add("28");
        catname.add("古逸部全"); catid.add("29");
        
        catlist = (ListView)findViewById(R.id.listView_catalog);
        Adaptercat = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, catname); 
        catlist.setAdapter(Adaptercat);
        catlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> myAdapter,View myView,int myItemInt,long mylng) 
             {
             // getItemAtPosition returns the adapter's string from catname, so this equals
             // catname.get(myItemInt); the fourth row, position 3, pairs with id "4".
             String catalogname = (String)(catlist.getItemAtPosition(myItemInt));
             String catalogid = catid.get(myItemInt);
             Intent intent_booklist = new Intent(getBaseContext(),View_booklist.class);
             intent_booklist.putExtra("CATALOGNAME",catalogname);
             intent_booklist.putExtra("CATALOGID",catalogid);
             startActivity(intent_booklist);
             } 
        });
        
        
    }
    /**
     * Does nothing beyond the superclass; the list is built once in onCreate and never reloaded.
     */
    protected void onStart() {
		super.onStart();
		
	}
}
