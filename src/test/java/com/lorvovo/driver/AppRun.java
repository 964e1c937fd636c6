/*
 * Holds the helpers the test classes share. idleUntil polls a condition while advancing the main
 * looper, and next turns the intent an activity started into a set-up activity of the expected
 * class. signIn, ask and day prepare a driver, query the server directly and build dates relative
 * to the server's start. Server URLs reach the app through system properties set before any
 * activity is built, so each test's requests go to that test's own server.
 */
package com.lorvovo.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorvovo.driver.application.CargoApplication;
import com.lorvovo.driver.database.UserInfoTable;
import com.lorvovo.driver.persistence.UserInfo;
import com.lorvovo.driver.ui.activity.CargoBaseActivity;
import com.lorvovo.driver.ui.activity.SplashActivity;
import com.lorvovo.server.StubServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * Runs the app as a user does under Robolectric: the stand-in server from stubs/server on
 * loopback, the main looper driven until a step is done, and started activities followed.
 * As a test class's @Rule it starts a server for each test and, after it, stops the server and
 * resets the static state the app keeps between tests in one JVM.
 */
public final class AppRun extends ExternalResource {

	/** The day the last server started, which its data's dates count from. */
	public static LocalDate today;

	/**
	 * Set in before and used by requests, sent, ask and stop. The static startServer returns its
	 * server to the caller instead.
	 */
	private StubServer server;

	/** Starts the stand-in server and points the app's base and directions URLs at it. */
	public static StubServer startServer() throws Exception {
		// Port 0 lets the system pick a free port, which baseUrl then reflects.
		StubServer server = StubServer.start(0);
		// Tests build their expected dates with day, which reads this field.
		today = LocalDate.now();
		// Set before any activity is built, since the app takes its request URLs from these
		// properties.
		System.setProperty("lorvovo.api.base", server.baseUrl());
		System.setProperty("lorvovo.directions.url", server.directionsUrl());
		return server;
	}

	@Override
	protected void before() throws Exception {
		server = startServer();
	}

	@Override
	protected void after() {
		server.stop();
		((CargoApplication) RuntimeEnvironment.getApplication()).clearUserInfo();
		SplashActivity.splashDelayMillis = 2000;
		CargoBaseActivity.currentLocation = null;
		CargoApplication.address = null;
	}

	public void stop() {
		server.stop();
	}

	/** The requests the server has handled so far, each "METHOD /path body". */
	public List<String> requests() {
		return server.requests();
	}

	/** The requests so far to the app's api path (e.g. "bid/accept") that carried a body. */
	public List<String> sent(String api) {
		// The trailing space after the api name keeps a longer path that merely starts with it
		// from matching; log entries read "METHOD /path body".
		return requests().stream().filter(r -> r.contains("/api/" + api + " ")).collect(Collectors.toList());
	}

	/** What the server answers the signed-in driver on api: to a GET, or to a POST of body. */
	public String ask(String api, String body) throws IOException {
		// baseUrl is joined to "api/" directly, so it is expected to end with a slash.
		HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "api/" + api).openConnection();
		// Sends the same authentication headers as the app, so the server answers for the
		// signed-in driver.
		CargoApplication.getAuthHeaders().forEach(connection::setRequestProperty);
		if (body != null) {
			// setDoOutput with a body makes HttpURLConnection send a POST; with a null body the
			// request stays a GET.
			connection.setDoOutput(true);
			connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
		}
		// getInputStream throws an IOException on an error status, so a refused request fails the
		// calling test rather than returning the error body.
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Stores a driver with this MC number and phone as the signed-in one. */
	public static CargoApplication signIn(String mc, String phone) {
		CargoApplication app = (CargoApplication) RuntimeEnvironment.getApplication();
		// Clears the previous driver first, so loadUserInfo picks up only the one saved here.
		app.clearUserInfo();
		UserInfo driver = new UserInfo();
		driver.setMc_number(mc);
		driver.setPhone_number(phone);
		new UserInfoTable(app).saveUser(driver);
		// Loads the saved row into the application, so screens built afterward see a signed-in
		// driver.
		app.loadUserInfo();
		return app;
	}

	/** The date so many days after today, in pattern. */
	public static String day(int days, String pattern) {
		// Locale.ENGLISH keeps month names in English whatever the machine's locale, e.g. for the
		// "MMM d, yyyy" pattern.
		return today.plusDays(days).format(DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH));
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Runs the main looper (Volley replies, posted work) until done holds, for at most 10 s. The
	 * clock moves on with the wait, so delayed messages, as Picasso's batches, are delivered too.
	 */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// 500 rounds of 20 ms make the 10 s limit. The condition is checked only after an idle, so
		// even one that already holds costs one 20 ms step.
		for (int waited = 0; waited < 10000; waited += 20) {
			// idleFor moves the looper's clock on by 20 ms and runs whatever falls due, which is
			// what releases delayed messages.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (done.getAsBoolean()) {
				return;
			}
			// The real sleep gives background threads, such as network calls, wall time to finish
			// and post their replies.
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** Waits for the activity that from starts, checks its class and starts it. */
	public static <T extends Activity> T next(Activity from, Class<T> expected) throws InterruptedException {
		// A one-element array lets the lambda hand the intent out, since a local captured by a
		// lambda must be effectively final.
		Intent[] started = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so the intent is kept from the
		// same call that found it.
		idleUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(expected.getName(), started[0].getComponent().getClassName());
		// setup runs create, start and resume with the started intent, as the system would.
		T activity = Robolectric.buildActivity(expected, started[0]).setup().get();
		assertNotNull(activity);
		return activity;
	}
}
