/*
 * Drives the driver app's account flows end to end under Robolectric, against the server that
 * AppRun starts for each test. It types into the sign-in form, follows started activities with
 * AppRun.next, and checks the screens, the local UserInfoTable and FavoriteLaneTable, and the
 * server's request log. The helpers wait with AppRun.idleUntil for replies and for wait dialogs to
 * close, rather than sleeping a fixed time. Most tests sign in as the first driver in the server's
 * data.
 */
package com.lorvovo.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.lorvovo.driver.AppRun.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorvovo.app.R;
import com.lorvovo.driver.application.CargoApplication;
import com.lorvovo.driver.database.FavoriteLaneTable;
import com.lorvovo.driver.database.UserInfoTable;
import com.lorvovo.driver.gcm.RegistrationIntentService;
import com.lorvovo.driver.persistence.FavoriteLane;
import com.lorvovo.driver.ui.activity.HomeActivity;
import com.lorvovo.driver.ui.activity.LoginActivity;
import com.lorvovo.driver.ui.activity.SplashActivity;
import com.lorvovo.driver.ui.fragment.EquipmentTypeFragment;
import com.lorvovo.driver.ui.fragment.HomeFragment;
import com.lorvovo.driver.ui.fragment.PodHistoryFragment;
import com.lorvovo.driver.ui.fragment.ProfileFragment;
import com.lorvovo.driver.ui.fragment.RewardsFragment;
import com.squareup.picasso.Picasso;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The account jobs: sign in, home and drawer, profile with favourite lanes, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * The rule starts a fresh server before each test. After the test it clears the signed-in
	 * driver and the app's static state, so tests don't see each other's sign-ins.
	 */
	@Rule
	public final AppRun server = new AppRun();
	/**
	 * The Robolectric application of the running test, also used to open the tables directly.
	 */
	private final CargoApplication app = (CargoApplication) RuntimeEnvironment.getApplication();

	/**
	 * Fills both fields and taps sign in. Validation and the request happen in the app, so callers
	 * wait or check toasts afterward.
	 */
	private static void signIn(LoginActivity login, String mc, String phone) {
		((EditText) login.findViewById(R.id.etMcNumber)).setText(mc);
		((EditText) login.findViewById(R.id.etPhoneNumber)).setText(phone);
		login.findViewById(R.id.btnSignIn).performClick();
	}

	/** Signs in the data file's first driver and returns the home screen reached. */
	private static HomeActivity signedIn() throws Exception {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		signIn(login, "482915", "5125550143");
		// Fails the test if the login doesn't start HomeActivity within AppRun's 10 s wait.
		return AppRun.next(login, HomeActivity.class);
	}

	/** Registers for push as the app's service does; the token getPushToken then returns. */
	private String pushToken() {
		// Runs the registration service on this thread, so the token is stored before getPushToken
		// reads it.
		Robolectric.buildIntentService(RegistrationIntentService.class).create().handleIntent();
		String token = app.getPushToken();
		// A non-empty token is needed for the later checks of request bodies to mean anything.
		assertFalse(token.isEmpty());
		return token;
	}

	/** Waits until the screen's request has been answered (its wait dialog is gone). */
	private static Fragment shown(HomeActivity home) throws Exception {
		// No dialog at all means no request showed one; a dialog still showing means the reply
		// hasn't arrived yet.
		AppRun.idleUntil(() -> {
			Dialog wait = ShadowDialog.getLatestDialog();
			return wait == null || !wait.isShowing();
		});
		// The fragment in R.id.container is the screen now displayed.
		return home.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	private String request(String start) throws Exception {
		// Requests go out asynchronously, so the log is polled until an entry starts with the
		// given method and path. The first such entry is returned, body included.
		AppRun.idleUntil(() -> server.requests().stream().anyMatch(r -> r.startsWith(start)));
		return server.requests().stream().filter(r -> r.startsWith(start)).findFirst().get();
	}

	/** Opens the drawer as the edge swipe does and taps the item at position. */
	private static void drawerItem(HomeActivity home, int position) {
		// Opens the drawer directly instead of by a gesture, then idles so the drawer's list is
		// laid out before the click.
		home.drawerLayout.openDrawer(home.leftDrawer);
		shadowOf(Looper.getMainLooper()).idle();
		// The shadow's performItemClick goes through the list's item click listener, as a tap
		// does.
		shadowOf((ListView) home.findViewById(R.id.list_view_drawer)).performItemClick(position);
	}

	@Test
	public void signInFromLauncherStoresDriverAndShowsItInDrawer() throws Exception {
		// Picasso keeps one instance per JVM; an earlier test's one holds that test's deleted cache.
		Field picasso = Picasso.class.getDeclaredField("singleton");
		// With the field set to null, Picasso builds a new instance for this test's application on
		// its next use.
		picasso.setAccessible(true);
		picasso.set(null, null);
		// The token is fetched before sign-in so that the login request can carry it.
		String token = pushToken();
		// A zero delay lets the splash move on at the next looper idle instead of after the 2000
		// ms that AppRun restores.
		SplashActivity.splashDelayMillis = 0;
		LoginActivity login = AppRun.next(Robolectric.setupActivity(SplashActivity.class), LoginActivity.class);

		signIn(login, "482915", "5125550143");
		HomeActivity home = AppRun.next(login, HomeActivity.class);

		// The login body is JSON carrying the push token under device_reg_token.
		assertTrue(request("POST /tomahawk/api/login").contains("\"device_reg_token\":\"" + token + "\""));
		// The driver returned by the login must be both stored in the local table and shown in the
		// drawer header.
		assertEquals("Maria Alvarez", new UserInfoTable(app).loadUser().getName());
		assertEquals("Maria Alvarez", text(home.getWindow().getDecorView(), R.id.userNameTxt));
		// The server's picture of the driver is 32 px wide, the placeholder 48.
		ImageView picture = (ImageView) home.findViewById(R.id.profileImg);
		// Picasso decodes off the main thread and delivers results in delayed batches, so the
		// bitmap lands only as idleUntil moves the clock on.
		AppRun.idleUntil(() -> picture.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 32);
	}

	@Test
	public void homeTilesAndDrawerOpenTheirScreens() throws Exception {
		HomeActivity home = signedIn();
		// Parallel lists: tile i must open screen i.
		int[] tiles = {R.id.layoutSwipeLoad, R.id.layoutPOD, R.id.layoutReward, R.id.layoutProfile};
		List<Class<?>> screens = Arrays.asList(EquipmentTypeFragment.class, PodHistoryFragment.class, RewardsFragment.class, ProfileFragment.class);
		for (int i = 0; i < tiles.length; i++) {
			home.findViewById(tiles[i]).performClick();
			assertEquals(screens.get(i), shown(home).getClass());
			// Each tile is checked from the home screen, so back must return to HomeFragment
			// before the next tile is tried.
			home.onBackPressed();
			assertEquals(HomeFragment.class, shown(home).getClass());
		}

		ListView drawer = (ListView) home.findViewById(R.id.list_view_drawer);
		List<String> labels = new ArrayList<>();
		for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
			// Labels are read from item views built fresh by the adapter, so the check doesn't
			// depend on the drawer being laid out.
			labels.add(text(drawer.getAdapter().getView(i, null, drawer), R.id.txt));
		}
		assertEquals(Arrays.asList("Home", "Capture POD", "Cargo Reward", "Profile", "Logout"), labels);
		// Only the first four items are opened here; position 4, Logout, is covered by the log-out
		// test.
		List<Class<?>> drawerScreens = Arrays.asList(HomeFragment.class, PodHistoryFragment.class, RewardsFragment.class, ProfileFragment.class);
		for (int i = 0; i < drawerScreens.size(); i++) {
			drawerItem(home, i);
			// A drawer item starts a new HomeActivity instead of swapping the fragment in place,
			// so each one is followed through AppRun.next.
			assertEquals(drawerScreens.get(i), shown(AppRun.next(home, HomeActivity.class)).getClass());
		}

		// Without an active network the app must treat the device as offline.
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Only the first three tiles are tried offline. Each must toast the no-connection message
		// and leave HomeFragment in place.
		for (int i = 0; i < 3; i++) {
			// Reset so the assertion reads this tap's toast, not one from an earlier tap.
			ShadowToast.reset();
			home.findViewById(tiles[i]).performClick();
			assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
			assertEquals(HomeFragment.class, shown(home).getClass());
		}
	}

	@Test
	public void profileShowsDriverAndKeepsFavouriteLanes() throws Exception {
		HomeActivity home = signedIn();
		home.findViewById(R.id.layoutProfile).performClick();
		// Waits for the profile request to be answered before reading the fields.
		shown(home);

		// The toolbar belongs to HomeActivity; the profile screen must configure it when it shows.
		assertEquals(View.VISIBLE, home.toolbar.getVisibility());
		assertEquals("Profile", home.toolbarTitle.getText().toString());
		assertEquals("Save", home.menuText.getText().toString());
		View screen = home.getWindow().getDecorView();
		assertEquals("Maria Alvarez", text(screen, R.id.txvProfileName));
		assertEquals("maria.alvarez@example.com", text(screen, R.id.txvProfileEmailTv));
		// The phone number is shown formatted, although the driver's stored number is plain
		// digits.
		assertEquals("(512) 555-0143", text(screen, R.id.linkifyTxvProfileNumber));
		assertEquals("482915", text(screen, R.id.txvProfileMCNumberTv));
		assertEquals("53' Dry Van", text(screen, R.id.profileTypeTv));

		// Each tap adds one empty lane row to the container.
		home.findViewById(R.id.rltPlusImg).performClick();
		home.findViewById(R.id.rltPlusImg).performClick();
		LinearLayout rows = (LinearLayout) home.findViewById(R.id.lnrContainer);
		assertEquals(2, rows.getChildCount());
		((EditText) rows.getChildAt(0).findViewById(R.id.etFromCity)).setText("Austin, TX");
		((EditText) rows.getChildAt(0).findViewById(R.id.etToCity)).setText("Dallas, TX");
		((EditText) rows.getChildAt(1).findViewById(R.id.etFromCity)).setText("Houston, TX");
		// The first row is complete and the second lacks its destination, so Save faces one good
		// row and one incomplete row.
		home.menuText.performClick();

		// The empty field is flagged with an error, yet the complete lane is still stored, so one
		// bad row doesn't block the others.
		assertEquals("Enter the details", ((EditText) rows.getChildAt(1).findViewById(R.id.etToCity)).getError().toString());
		List<FavoriteLane> saved = new FavoriteLaneTable(app).loadLanes();
		assertEquals(1, saved.size());
		assertEquals("Austin, TX", saved.get(0).getFromLocation());
		assertEquals("Dallas, TX", saved.get(0).getToLocation());

		// Reopening the profile through the drawer starts a new activity, so the rows shown come
		// from FavoriteLaneTable, not from the old views.
		drawerItem(home, 3);
		HomeActivity again = AppRun.next(home, HomeActivity.class);
		shown(again);
		rows = (LinearLayout) again.findViewById(R.id.lnrContainer);
		// Only the saved lane comes back; the incomplete row was not kept.
		assertEquals(1, rows.getChildCount());
		assertEquals("Austin, TX", text(rows, R.id.etFromCity));
		assertEquals("Dallas, TX", text(rows, R.id.etToCity));

		// Removing a row deletes its lane from the table at once, without pressing Save.
		rows.getChildAt(0).findViewById(R.id.ivClose).performClick();
		assertEquals(0, rows.getChildCount());
		assertTrue(new FavoriteLaneTable(app).loadLanes().isEmpty());
	}

	@Test
	public void logOutFromDrawerReturnsThroughSplashToSignIn() throws Exception {
		// The token is taken before signing in, so the logout request can be checked for the same
		// token.
		String token = pushToken();
		HomeActivity home = signedIn();
		// A zero delay lets the splash pass on to sign-in without waiting.
		SplashActivity.splashDelayMillis = 0;

		// Position 4 is Logout.
		drawerItem(home, 4);
		SplashActivity splash = AppRun.next(home, SplashActivity.class);

		// The logout body holds exactly the push token and nothing else.
		assertEquals("POST /tomahawk/api/logout {\"device_reg_token\":\"" + token + "\"}", request("POST /tomahawk/api/logout"));
		// Logging out clears both the driver in memory and the stored one.
		assertNull(app.getUserInfo());
		assertNull(new UserInfoTable(app).loadUser());
		// With no stored driver, the splash leads to sign-in.
		AppRun.next(splash, LoginActivity.class);
	}

	@Test
	public void signInRefusedOrWithEmptyFieldStaysOnSignIn() throws Exception {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		// An empty MC number is refused with a toast before any request is made.
		signIn(login, "", "5125550143");
		assertEquals("Please enter your MC number", ShadowToast.getTextOfLatestToast());
		// A phone number of a single space is refused as empty too, so blank input counts as
		// missing.
		signIn(login, "482915", " ");
		assertEquals("Please enter your phone number", ShadowToast.getTextOfLatestToast());
		// Neither refusal reached the server.
		assertTrue(server.requests().isEmpty());

		// Both fields are well formed, but the server knows no driver with this pair, so the
		// refusal comes back as the server's message in a toast.
		signIn(login, "482915", "5125550000");
		AppRun.idleUntil(() -> "No driver with this MC number and phone number".equals(ShadowToast.getTextOfLatestToast()));
		// No activity starts, sign-in stays open, and no driver is stored.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
		assertNull(new UserInfoTable(app).loadUser());
	}

	@Test
	public void requestForDriverUnknownToServerShowsServerMessage() throws Exception {
		// Stores a driver the server doesn't know, skipping the sign-in screen and its request.
		AppRun.signIn("100100", "5125550143");
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);

		// The rewards request goes out for that driver, and the server's error text is shown as it
		// came.
		home.findViewById(R.id.layoutReward).performClick();
		AppRun.idleUntil(() -> "Unknown driver: please sign in again".equals(ShadowToast.getTextOfLatestToast()));
	}
}
