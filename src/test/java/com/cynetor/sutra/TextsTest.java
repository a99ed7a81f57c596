/*
 * Checks that the about-us and why screens each show the whole text of their file in stubs/data,
 * and that the credits screen lists one row per name and amount. StandIn.start runs once before
 * all tests. Each test then builds its activity through Robolectric, waits with idleUntil until
 * the view has content, and compares what it shows.
 */
package com.cynetor.sutra;

import static com.cynetor.sutra.StandIn.holdBackground;
import static com.cynetor.sutra.StandIn.idleUntil;
import static com.cynetor.sutra.StandIn.listEmptyUntilPosted;
import static com.cynetor.sutra.StandIn.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Semaphore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The texts that the stand-in serves from stubs/data. */
@RunWith(RobolectricTestRunner.class)
public class TextsTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StandIn.start();
	}

	static void showsServedText(Class<? extends Activity> screen, int textId, String file) throws Exception {
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		// Files.readAllLines drops every line ending, so the expected text puts "\n\r" after each
		// line, the last one included: a file holding the lines "a" and "b" gives "a\n\rb\n\r".
		String served = String.join("\n\r", Files.readAllLines(Paths.get("stubs/data", file), StandardCharsets.UTF_8)) + "\n\r";
		idleUntil(file, () -> text(activity, textId).length() > 0);
		assertEquals(served, text(activity, textId));
	}

	@Test
	public void aboutUsShowsItsText() throws Exception {
		showsServedText(View_aboutus.class, R.id.textView_aboutus, "aboutus.txt");
	}

	@Test
	public void whyShowsItsText() throws Exception {
		showsServedText(View_why.class, R.id.textView_whycontent, "why.txt");
	}

	@Test
	public void creditsListOneRowPerNameAndAmount() throws Exception {
		Semaphore slowNetwork = holdBackground();
		note_Credit credit = Robolectric.buildActivity(note_Credit.class).setup().get();
		listEmptyUntilPosted(slowNetwork, credit, R.id.credit_viewlist);
		ListView list = (ListView) credit.findViewById(R.id.credit_viewlist);
		idleUntil("3 credits", () -> list.getCount() == 3);
		// Each row is expected as name, then "\n\r", then amount; only rows 0 and 2 of the three
		// are checked.
		assertEquals("陳大文\n\r500", list.getItemAtPosition(0));
		assertEquals("王善信\n\r200", list.getItemAtPosition(2));
	}
}
