/*
 * Follows one error report from the reader's menu through View_error to the local server. The
 * report screen must show the page it was opened from, refuse a blank report while staying usable,
 * and close with its thanks once the server has taken the report. The report must then appear in
 * the file the server writes.
 */
package com.cynetor.sutra;

import static com.cynetor.sutra.StandIn.idleUntil;
import static com.cynetor.sutra.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Reporting an error in the page that the reader shows. */
@RunWith(RobolectricTestRunner.class)
public class ErrorReportTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StandIn.start();
	}

	@Test
	public void readerMenuReportsTheShownPage() throws Exception {
		View_sutra sutra = ReaderTest.open("1002", 5).get();
		ReaderTest.showing(sutra, "5/12", "長阿含經卷第二");
		shadowOf(sutra).clickMenuItem(2);
		Intent toError = shadowOf(sutra).getNextStartedActivity();
		View_error error = Robolectric.buildActivity(View_error.class, toError).setup().get();
		assertEquals("長阿含經卷第二", text(error, R.id.textViewBookName));
		assertEquals("1002", text(error, R.id.textViewChapterID));
		assertEquals("5", text(error, R.id.textViewPageNo));

		((TextView) error.findViewById(R.id.editTextemail)).setText("reader@example.org");
		((TextView) error.findViewById(R.id.editTextError)).setText("  ");
		error.findViewById(R.id.buttonSendError).performClick();
		assertEquals("請輸入錯誤內容....", ShadowToast.getTextOfLatestToast());
		assertTrue(error.findViewById(R.id.buttonSendError).isEnabled());
		assertFalse(error.isFinishing());

		// nanoTime makes the text unique, so the contains check cannot match a report left by an
		// earlier run; the & checks that the text survives encoding.
		String report = "第 " + System.nanoTime() + " 行有錯字 & 漏字";
		((TextView) error.findViewById(R.id.editTextError)).setText(report);
		error.findViewById(R.id.buttonSendError).performClick();
		idleUntil("the thanks", error::isFinishing);
		assertEquals(error.getString(R.string.msg_thanks_error), ShadowToast.getTextOfLatestToast());
		// The path is read relative to the working directory, as stubs/SutraServer.java is in
		// StandIn.
		String reports = new String(Files.readAllBytes(Paths.get("stubs/error-reports.txt")), StandardCharsets.UTF_8);
		// Fields are tab-separated, with one report per line.
		assertTrue(reports.contains("1002\t5\treader@example.org\t" + report + "\n"));
	}
}
