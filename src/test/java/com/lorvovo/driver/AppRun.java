package com.lorvovo.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lorvovo.server.StubServer;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/**
 * Runs the app as a user does under Robolectric: the stand-in server from stubs/server on
 * loopback, the main looper driven until a step is done, and started activities followed.
 */
public final class AppRun {

	private AppRun() {
	}

	/** Starts the stand-in server and points the app's base and directions URLs at it. */
	public static StubServer startServer() throws Exception {
		StubServer server = StubServer.start(0);
		System.setProperty("lorvovo.api.base", server.baseUrl());
		System.setProperty("lorvovo.directions.url", server.directionsUrl());
		return server;
	}

	/** Runs the main looper (Volley replies, posted work) until done holds, for at most 10 s. */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int waited = 0; waited < 10000; waited += 20) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** Waits for the activity that from starts, checks its class and starts it. */
	public static <T extends Activity> T next(Activity from, Class<T> expected) throws InterruptedException {
		Intent[] started = new Intent[1];
		idleUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(expected.getName(), started[0].getComponent().getClassName());
		T activity = Robolectric.buildActivity(expected, started[0]).setup().get();
		assertNotNull(activity);
		return activity;
	}
}
