/*
 * Shows the start screen and, through openOnClick, wires each of its seven buttons to start one
 * screen with an explicit intent.
 */
package com.cynetor.sutra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The launcher: each button opens one of the app's screens.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		openOnClick(R.id.button_catalog, View_catalog.class);
		openOnClick(R.id.button_next, View_search.class);
		openOnClick(R.id.button_bookmark, View_bookmarks.class);
		openOnClick(R.id.button_showdictsearch, View_dictsearch.class);
		openOnClick(R.id.button_aboutus, View_aboutus.class);
		openOnClick(R.id.button_why, View_why.class);
		openOnClick(R.id.button3, note_Credit.class);
	}

	/**
	 * screen is final so the anonymous listener can capture it, and each listener keeps its own
	 * class.
	 */
	private void openOnClick(int buttonId, final Class<?> screen) {
		findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getBaseContext(), screen));
			}
		});
	}
}
