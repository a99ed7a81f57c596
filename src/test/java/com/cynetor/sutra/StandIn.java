/*
 * Gives the tests a running server and a way to wait for the app's background work. start launches
 * the server process at most once per JVM and polls port 80 until it accepts connections.
 * idleUntil alternates running the main looper with short sleeps until a condition holds.
 * holdBackground and listEmptyUntilPosted block and then drain AsyncTask's serial executor, so a
 * test can see the screen before a result is posted.
 */
package com.cynetor.sutra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Starts the server stand-in (java stubs/SutraServer.java) once for all tests and stops it when
 * the test JVM ends; runs the main looper until the app's background tasks have posted their
 * results.
 */
final class StandIn {
	private static Process server;

	static synchronized void start() throws Exception {
		// Returns at once when an earlier test class has started the server or something already
		// listens on port 80.
		if (server != null || answers()) {
			return;
		}
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		server = new ProcessBuilder(java, "stubs/SutraServer.java").redirectErrorStream(true)
				.redirectOutput(new File("target/sutra-server.log")).start();
		// Destroys the child process when the test JVM exits, since nothing else stops it.
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		long deadline = System.currentTimeMillis() + 60000;
		while (!answers()) {
			// Fails at once when the process has exited, instead of waiting out the 60 s.
			if (!server.isAlive() || System.currentTimeMillis() > deadline) {
				throw new IllegalStateException("the server stand-in did not start");
			}
			Thread.sleep(100);
		}
	}

	private static boolean answers() {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress("127.0.0.1", 80), 200);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	static void idleUntil(String what, BooleanSupplier done) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 20000;
		// Idled once before the first check, so a result that is already posted counts without a
		// sleep.
		shadowOf(Looper.getMainLooper()).idle();
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Holds the app's background tasks, as a slow network would, until it is released. */
	static Semaphore holdBackground() {
		Semaphore hold = new Semaphore(0);
		// With no permits the queued task blocks, and because the serial executor runs one task at
		// a time, every AsyncTask executed after it waits too.
		AsyncTask.SERIAL_EXECUTOR.execute(hold::acquireUninterruptibly);
		return hold;
	}

	/**
	 * Lets the held background tasks run and waits until they have, without running their results
	 * on the main thread: the list's adapter must still be empty, as its rows change only there.
	 */
	static void listEmptyUntilPosted(Semaphore held, Activity activity, int listId) throws InterruptedException {
		held.release();
		CountDownLatch done = new CountDownLatch(1);
		// Queued behind the released tasks, so the latch opens only after their doInBackground has
		// finished.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		assertTrue(done.await(20, TimeUnit.SECONDS));
		assertEquals(0, ((ListView) activity.findViewById(listId)).getAdapter().getCount());
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
