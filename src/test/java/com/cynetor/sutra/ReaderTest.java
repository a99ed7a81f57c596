/*
 * Drives View_sutra against the local server, on which chapter 1002 has 12 pages, 1003 has 25 and
 * comes next, and 9999 does not exist. open builds the reader the way the chapter and bookmark
 * screens start it, and showing waits until the counter reads page/total and the server's chapter
 * name appears. click presses a button only if it is enabled. The tests cover the first page,
 * turning by one and by ten, crossing into neighbouring chapters, pages the server lacks, and
 * recreation.
 */
package com.cynetor.sutra;

import static com.cynetor.sutra.StandIn.idleUntil;
import static com.cynetor.sutra.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.ImageView;

import java.util.List;
import java.util.concurrent.Semaphore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Reading a chapter, turning pages and keeping the place, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StandIn.start();
	}

	/** View_sutra started as View_chapter and View_bookmarks start it. */
	static ActivityController<View_sutra> open(String chapterId, int page) {
		// The name is left empty, because the name the tests expect is the one fetched from the
		// server.
		Intent intent = new Intent().putExtra("CHAPTERNAME", "").putExtra("CHAPTERIDID", chapterId)
				.putExtra("PAGENO", String.valueOf(page));
		// setup runs create, start and resume, so the reader's loads are already under way when
		// this returns.
		return Robolectric.buildActivity(View_sutra.class, intent).setup();
	}

	static void showing(View_sutra sutra, String page, String chapterName) throws InterruptedException {
		idleUntil(page + " " + chapterName, () -> text(sutra, R.id.pageno).equals(page)
				&& chapterName.equals(text(sutra, R.id.chaptername)));
	}

	static void click(View_sutra sutra, int buttonId) {
		Button button = (Button) sutra.findViewById(buttonId);
		// Checked first so a test cannot press a button that the user could not.
		assertTrue(button.isEnabled());
		button.performClick();
	}

	@Test
	public void showsPageCountChapterNameAndPage() throws Exception {
		View_sutra sutra = open("1002", 1).get();
		showing(sutra, "1/12", "長阿含經卷第二");
		Bitmap page = ((BitmapDrawable) ((ImageView) sutra.findViewById(R.id.imageView1)).getDrawable()).getBitmap();
		// the page image was drawn over the blank, transparent one
		assertEquals(255, Color.alpha(page.getPixel(5, 5)));
	}

	static void assertButton(View_sutra sutra, int buttonId, boolean enabled, String label) {
		Button button = (Button) sutra.findViewById(buttonId);
		assertEquals(enabled, button.isEnabled());
		if (label != null) {
			assertEquals(label, button.getText().toString());
		}
	}

	@Test
	public void turnsPagesClampedAndEnablesButtonsAsSetButtonEnableSays() throws Exception {
		View_sutra sutra = open("1002", 7).get();
		showing(sutra, "7/12", "長阿含經卷第二");
		// 7 - 10 would be page -3, so the jump stops at page 1.
		click(sutra, R.id.button_10pre);
		showing(sutra, "1/12", "長阿含經卷第二");
		// page 1 with a previous chapter: previous turns to it, -10 has nowhere to go
		assertButton(sutra, R.id.button_pre, true, "上一卷");
		assertButton(sutra, R.id.button_10pre, false, null);
		assertButton(sutra, R.id.button_next, true, "下一頁");
		click(sutra, R.id.button_next);
		showing(sutra, "2/12", "長阿含經卷第二");
		assertButton(sutra, R.id.button_pre, true, "上一頁");
		// From page 2, +10 lands exactly on 12, the last page.
		click(sutra, R.id.button_10next);
		showing(sutra, "12/12", "長阿含經卷第二");
		assertButton(sutra, R.id.button_next, true, "下一卷");
		assertButton(sutra, R.id.button_10next, false, null);
		click(sutra, R.id.button_pre);
		showing(sutra, "11/12", "長阿含經卷第二");
	}

	@Test
	public void lastAndFirstPagesTurnToTheNeighbouringChapters() throws Exception {
		View_sutra sutra = open("1002", 12).get();
		showing(sutra, "12/12", "長阿含經卷第二");
		click(sutra, R.id.button_next);
		showing(sutra, "1/25", "長阿含經卷第三");
		// Going back from page 1 of 1003 opens 1002 at page 1, not at its last page.
		click(sutra, R.id.button_pre);
		showing(sutra, "1/12", "長阿含經卷第二");
	}

	@Test
	public void lastPageOfTheLastChapterTurnsNoFurther() throws Exception {
		View_sutra sutra = open("1003", 25).get();
		showing(sutra, "25/25", "長阿含經卷第三");
		assertButton(sutra, R.id.button_next, false, null);
		assertButton(sutra, R.id.button_10next, false, null);
		assertButton(sutra, R.id.button_pre, true, "上一頁");
	}

	@Test
	public void pageOrChapterThatTheServerLacksShowsNoPageInsteadOfCrashing() throws Exception {
		// Page 26 of a 25-page chapter keeps the counter at 26/25; an unknown chapter shows 1/0
		// and no name.
		showing(open("1003", 26).get(), "26/25", "長阿含經卷第三");
		showing(open("9999", 1).get(), "1/0", "");
	}

	@Test
	public void recreateKeepsTheChapterAndPage() throws Exception {
		// recreated while the page count and names are still loading: they are fetched again
		Semaphore slowNetwork = StandIn.holdBackground();
		ActivityController<View_sutra> controller = open("1002", 12);
		controller.recreate();
		slowNetwork.release();
		showing(controller.get(), "12/12", "長阿含經卷第二");
		// so are the next chapter's, which stays the chapter shown, not the intent's
		slowNetwork = StandIn.holdBackground();
		click(controller.get(), R.id.button_next);
		controller.recreate();
		slowNetwork.release();
		showing(controller.get(), "1/25", "長阿含經卷第三");
		click(controller.get(), R.id.button_next);
		showing(controller.get(), "2/25", "長阿含經卷第三");
		// No hold this time: everything has loaded, so the recreated reader restores page 2 with
		// the next button as it is on any middle page.
		controller.recreate();
		View_sutra again = controller.get();
		showing(again, "2/25", "長阿含經卷第三");
		assertButton(again, R.id.button_next, true, "下一頁");
		// the names that a bookmark keeps are kept too
		shadowOf(again).clickMenuItem(0);
		BookmarksTest.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(List.of("1003,阿含部,長阿含經,2"), BookmarksTest.stored());
	}
}
