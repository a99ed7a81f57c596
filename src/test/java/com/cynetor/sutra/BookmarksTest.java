/*
 * Checks bookmarks from end to end against the local server: saving from the reader's menu through
 * its confirmation dialog, then the bookmarks list showing, opening and deleting them. stored
 * reads the table back through DBAdapter so each test can compare it with what it expects. answer
 * clicks a dialog button and runs the main looper so the button's work is done before the next
 * assertion.
 */
package com.cynetor.sutra;

import static com.cynetor.sutra.ReaderTest.click;
import static com.cynetor.sutra.ReaderTest.open;
import static com.cynetor.sutra.ReaderTest.showing;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Bookmarking a page from the reader, and the bookmarks screen. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StandIn.start();
	}

	/** Each stored bookmark as "chapter id, chapter name, group name, page". */
	static List<String> stored() {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		List<String> rows = new ArrayList<String>();
		Cursor cursor = db.getAllRows();
		while (cursor.moveToNext()) {
			// Reads the columns by their getAllRows indexes and skips 3, the save time, which
			// changes on every run.
			rows.add(cursor.getInt(0) + "," + cursor.getString(1) + "," + cursor.getString(2) + "," + cursor.getInt(4));
		}
		cursor.close();
		db.close();
		return rows;
	}

	static void answer(int button) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(button).performClick();
		// Idling runs whatever the click posted to the main looper before the caller checks the
		// table or the list.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void menuItemZeroBookmarksTheChapterOnceAtItsLatestPage() throws Exception {
		View_sutra sutra = open("1002", 3).get();
		showing(sutra, "3/12", "長阿含經卷第二");
		shadowOf(sutra).clickMenuItem(0);
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(0, stored().size());

		shadowOf(sutra).clickMenuItem(0);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(List.of("1002,阿含部,長阿含經,3"), stored());

		click(sutra, R.id.button_next);
		showing(sutra, "4/12", "長阿含經卷第二");
		shadowOf(sutra).clickMenuItem(0);
		answer(AlertDialog.BUTTON_POSITIVE);
		// Saving again for the same chapter replaces its row, so there is still one row, now at
		// page 4.
		assertEquals(List.of("1002,阿含部,長阿含經,4"), stored());
	}

	@Test
	public void bookmarksListOpenTheReaderAndDeleteOnLongPress() throws Exception {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		db.MyUpdate("阿含部", "長阿含經", 1002, 7);
		db.MyUpdate("般若部", "金剛般若波羅蜜經", 3011, 2);
		db.close();

		View_bookmarks bookmarks = Robolectric.buildActivity(View_bookmarks.class).setup().get();
		ListView list = (ListView) bookmarks.findViewById(R.id.listView_mybookmark);
		assertEquals(2, list.getCount());
		// Position 1 is 3011, the second row inserted; the check relies on the table keeping
		// insertion order, since getAllRows asks for no order.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("般若部", ((TextView) row.findViewById(R.id.myviewlist_chaptername)).getText().toString());
		assertEquals("金剛般若波羅蜜經", ((TextView) row.findViewById(R.id.myviewlist_groupname)).getText().toString());
		assertEquals("經卷編號 : 3011", ((TextView) row.findViewById(R.id.myviewlist_chapterid)).getText().toString());
		assertEquals("頁: 2", ((TextView) row.findViewById(R.id.myviewlist_pageno)).getText().toString());

		list.performItemClick(null, 1, list.getItemIdAtPosition(1));
		Intent toSutra = shadowOf(bookmarks).getNextStartedActivity();
		assertEquals(View_sutra.class.getName(), toSutra.getComponent().getClassName());
		// The reader gets both the chapter id and the page as strings, under CHAPTERIDID and
		// PAGENO.
		assertEquals("3011", toSutra.getStringExtra("CHAPTERIDID"));
		assertEquals("2", toSutra.getStringExtra("PAGENO"));

		// Long-pressing position 0, chapter 1002, and confirming removes it from the list and from
		// the table.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, list.getItemIdAtPosition(0));
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, list.getCount());
		assertEquals(List.of("3011,般若部,金剛般若波羅蜜經,2"), stored());
	}
}
