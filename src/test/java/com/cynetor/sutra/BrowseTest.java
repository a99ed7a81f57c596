/*
 * Checks the three screens that lead to the reader, each of which loads its rows from the local
 * server in the background. Each loading test takes holdBackground before the screen starts so
 * that its task queues behind the hold. listEmptyUntilPosted then proves the list stays empty
 * until the result reaches the main thread, and listed waits for the rows. tap clicks a row and
 * returns the intent it started, whose extras carry the chosen ids and names on to the next
 * screen.
 */
package com.cynetor.sutra;

import static com.cynetor.sutra.StandIn.holdBackground;
import static com.cynetor.sutra.StandIn.idleUntil;
import static com.cynetor.sutra.StandIn.listEmptyUntilPosted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Semaphore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The catalog, the book search and the chapter list, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StandIn.start();
	}

	static Intent tap(Activity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		list.performItemClick(null, position, list.getItemIdAtPosition(position));
		// Takes the oldest started intent off Robolectric's queue, so each call sees a new one,
		// and gives null when the click started nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	static ListView listed(Activity activity, int listId, int count) throws InterruptedException {
		ListView list = (ListView) activity.findViewById(listId);
		// The rows come from a background task's posted result, so the main looper runs until the
		// count is reached or the wait times out after 20 s.
		idleUntil(count + " rows", () -> list.getCount() == count);
		return list;
	}

	@Test
	public void catalogSectionListsItsBooksAndABookOpensItsChapters() throws Exception {
		View_catalog catalog = Robolectric.buildActivity(View_catalog.class).setup().get();
		Intent toBooklist = tap(catalog, R.id.listView_catalog, 0);
		assertEquals("1", toBooklist.getStringExtra("CATALOGID"));
		assertEquals("阿含部", toBooklist.getStringExtra("CATALOGNAME"));

		// Taken before the screen is built, since building it starts the load that must wait.
		Semaphore slowNetwork = holdBackground();
		View_booklist booklist = Robolectric.buildActivity(View_booklist.class, toBooklist).setup().get();
		listEmptyUntilPosted(slowNetwork, booklist, R.id.listView_catbook);
		ListView books = listed(booklist, R.id.listView_catbook, 2);
		// The item compares equal to a String, so the adapter's items are the plain book names.
		assertEquals("中阿含經", books.getItemAtPosition(1));
		Intent toChapter = tap(booklist, R.id.listView_catbook, 1);
		assertEquals(View_chapter.class.getName(), toChapter.getComponent().getClassName());
		assertEquals("中阿含經", toChapter.getStringExtra("BOOKNAME"));
		assertEquals("102", toChapter.getStringExtra("BOOKID"));
		// The catalog name chosen by the first tap, 阿含部, rides along into the chapter screen's
		// intent.
		assertEquals("阿含部", toChapter.getStringExtra("CATALOGNAME"));
	}

	@Test
	public void searchListsTheBooksWhoseNameHoldsTheText() throws Exception {
		View_search search = Robolectric.buildActivity(View_search.class).setup().get();
		((TextView) search.findViewById(R.id.searchtext)).setText(" 般若 ");
		// The text set above is padded with spaces and still finds the two books; the hold is
		// taken before the click, which starts the search.
		Semaphore slowNetwork = holdBackground();
		search.findViewById(R.id.button_next).performClick();
		listEmptyUntilPosted(slowNetwork, search, R.id.listsutra);
		ListView books = listed(search, R.id.listsutra, 2);
		assertEquals("般若波羅蜜多心經", books.getItemAtPosition(1));
		Intent toChapter = tap(search, R.id.listsutra, 1);
		assertEquals("302", toChapter.getStringExtra("BOOKID"));
		assertEquals("般若波羅蜜多心經", toChapter.getStringExtra("BOOKNAME"));
	}

	@Test
	public void searchWithBlankOrUnmatchedTextShowsItsToast() throws Exception {
		View_search search = Robolectric.buildActivity(View_search.class).setup().get();
		TextView text = (TextView) search.findViewById(R.id.searchtext);
		text.setText("   ");
		search.findViewById(R.id.button_next).performClick();
		assertEquals("請輸入有效經名....", ShadowToast.getTextOfLatestToast());
		// no request is under way: the button is enabled again at once
		assertTrue(search.findViewById(R.id.button_next).isEnabled());

		text.setText("無此經");
		search.findViewById(R.id.button_next).performClick();
		// The not-found answer arrives from the background, so the test waits for the toast
		// instead of reading it at once.
		idleUntil("the not-found toast", () -> "找不到相關的經書 !".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, ((ListView) search.findViewById(R.id.listsutra)).getCount());
	}

	@Test
	public void chapterListOpensTheReaderAtPageOne() throws Exception {
		Intent intent = new Intent().putExtra("BOOKID", "101").putExtra("BOOKNAME", "長阿含經");
		Semaphore slowNetwork = holdBackground();
		View_chapter chapter = Robolectric.buildActivity(View_chapter.class, intent).setup().get();
		listEmptyUntilPosted(slowNetwork, chapter, R.id.listchapter);
		ListView chapters = listed(chapter, R.id.listchapter, 3);
		assertEquals("長阿含經卷第三", chapters.getItemAtPosition(2));
		Intent toSutra = tap(chapter, R.id.listchapter, 1);
		assertEquals(View_sutra.class.getName(), toSutra.getComponent().getClassName());
		assertEquals("長阿含經卷第二", toSutra.getStringExtra("CHAPTERNAME"));
		assertEquals("1002", toSutra.getStringExtra("CHAPTERIDID"));
		// The chapter opens at page "1", passed as a string like its id.
		assertEquals("1", toSutra.getStringExtra("PAGENO"));
	}
}
