/*
 * Checks the dictionary screens against the local server. It covers reaching the search from the
 * reader's menu, listing matches with their sources, passing the chosen word to the entry screen,
 * the toasts for blank and unknown words, and the entry screen's fetched explanation. search types
 * a word and presses the button without waiting, so each test decides whether and how long to run
 * the main looper.
 */
package com.cynetor.sutra;

import static com.cynetor.sutra.BrowseTest.listed;
import static com.cynetor.sutra.BrowseTest.tap;
import static com.cynetor.sutra.StandIn.holdBackground;
import static com.cynetor.sutra.StandIn.idleUntil;
import static com.cynetor.sutra.StandIn.listEmptyUntilPosted;
import static com.cynetor.sutra.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Semaphore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The dictionary search, from the reader's menu, and one entry. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StandIn.start();
	}

	static void search(View_dictsearch dictsearch, String word) {
		((TextView) dictsearch.findViewById(R.id.editText_dictsearch)).setText(word);
		dictsearch.findViewById(R.id.button_dictsearch).performClick();
	}

	@Test
	public void readerMenuOpensTheSearchWhoseResultsOpenAnEntry() throws Exception {
		View_sutra sutra = ReaderTest.open("1002", 1).get();
		ReaderTest.showing(sutra, "1/12", "長阿含經卷第二");
		// Menu item 1 of the reader starts the dictionary search; item 0 bookmarks and item 2
		// reports an error.
		shadowOf(sutra).clickMenuItem(1);
		Intent toSearch = shadowOf(sutra).getNextStartedActivity();
		assertEquals(View_dictsearch.class.getName(), toSearch.getComponent().getClassName());

		View_dictsearch dictsearch = Robolectric.buildActivity(View_dictsearch.class, toSearch).setup().get();
		// Held before the click, because the click starts the background search.
		Semaphore slowNetwork = holdBackground();
		search(dictsearch, "般若");
		listEmptyUntilPosted(slowNetwork, dictsearch, R.id.listView_dictlist);
		ListView list = listed(dictsearch, R.id.listView_dictlist, 2);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("般若波羅蜜", ((TextView) row.findViewById(R.id.textView_title)).getText().toString());
		// The row's subtitle gets the same 來源 prefix that View_showdict puts before the source.
		assertEquals("來源 : 佛學大辭典", ((TextView) row.findViewById(R.id.textView_subtitle)).getText().toString());

		Intent toEntry = tap(dictsearch, R.id.listView_dictlist, 1);
		assertEquals(View_showdict.class.getName(), toEntry.getComponent().getClassName());
		assertEquals("般若波羅蜜", toEntry.getStringExtra("WORDTEXT"));
		assertEquals("佛學大辭典", toEntry.getStringExtra("WORDFROM"));
		// The id travels as a string, which View_showdict URL-encodes into its request.
		assertEquals("2", toEntry.getStringExtra("WORDID"));
	}

	@Test
	public void emptyOrUnknownWordShowsItsToast() throws Exception {
		View_dictsearch dictsearch = Robolectric.buildActivity(View_dictsearch.class).setup().get();
		search(dictsearch, " ");
		// Read without idling, because the blank check and its toast happen inside the click.
		assertEquals("請輸入辭句....", ShadowToast.getTextOfLatestToast());
		search(dictsearch, "無此辭");
		idleUntil("the not-found toast", () -> "找不到相關的辭句 !".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void entryShowsWordSourceAndExplanation() throws Exception {
		Intent intent = new Intent().putExtra("WORDTEXT", "涅槃").putExtra("WORDFROM", "佛學常見辭彙").putExtra("WORDID", "3");
		View_showdict showdict = Robolectric.buildActivity(View_showdict.class, intent).setup().get();
		// The explanation comes from the task started in onStart, so the main looper runs until
		// text appears.
		idleUntil("the explanation", () -> text(showdict, R.id.textView_showtextcontent).length() > 0);
		assertEquals("涅槃", text(showdict, R.id.textView_showdicttext));
		assertEquals("來源 : 佛學常見辭彙", text(showdict, R.id.textView_showsourcefrom));
		// The trailing newline comes from the read loop appending '\n' after each line.
		assertEquals("梵語 nirvana，意為寂滅，煩惱永盡之境。\n", text(showdict, R.id.textView_showtextcontent));
	}
}
