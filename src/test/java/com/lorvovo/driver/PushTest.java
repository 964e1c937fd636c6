/*
 * Drives the app's push handling under Robolectric. Registration services are started and run by
 * hand, as the platform would run them. Push messages are handed to QuoteGCMListenerService, and
 * the notification it posts is opened into DialogActivity through its saved content intent. The
 * bid tests first make a real counter bid through the AppRun backend, so the pushed bid id matches
 * one the server knows. They then read back what the app sent to that backend.
 */
package com.lorvovo.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Parcel;
import android.os.Vibrator;

import com.lorvovo.app.R;
import com.lorvovo.driver.application.CargoApplication;
import com.lorvovo.driver.gcm.CargoInstanceIDListenerService;
import com.lorvovo.driver.gcm.GcmRegistrar;
import com.lorvovo.driver.gcm.QuoteGCMListenerService;
import com.lorvovo.driver.gcm.RegistrationIntentService;
import com.lorvovo.driver.model.CargoNotification;
import com.lorvovo.driver.model.Load;
import com.lorvovo.driver.ui.activity.DialogActivity;
import com.lorvovo.driver.ui.activity.HomeActivity;
import com.lorvovo.driver.ui.fragment.BOLFragment;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	/**
	 * The AppRun rule acts as the backend: ask sends it a request directly, and sent and requests
	 * return what has reached it so far.
	 */
	@Rule
	public final AppRun server = new AppRun();
	private final CargoApplication app = (CargoApplication) RuntimeEnvironment.getApplication();

	/** Runs the RegistrationIntentService the app started, as the platform would, until it saved a token. */
	private void runStartedService() throws Exception {
		// Consuming the queued service intent proves the app asked for registration, and it means
		// the next call sees only newer starts.
		Intent started = shadowOf(app).getNextStartedService();
		assertNotNull(started);
		assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
		// Robolectric only records started services, so the service is built from that same intent
		// and given one start command. The wait covers a token that is saved later than this call.
		Robolectric.buildService(RegistrationIntentService.class, started).create().startCommand(0, 1);
		AppRun.idleUntil(() -> !app.getPushToken().isEmpty());
	}

	@Test
	public void appRegistersForPushOnceOnStartAgainOnTokenRefreshAndAfterAnAppUpdate() throws Exception {
		runStartedService();
		String token = app.getPushToken();
		// The stored token must be the one InstanceID gives for the app's sender id with the GCM
		// scope.
		assertEquals(com.google.android.gms.iid.InstanceID.getInstance(app)
				.getToken(app.getString(R.string.gcm_defaultSenderId), "GCM", null), token);
		// A second registrar on the same version, with a token already stored, must start nothing.
		new GcmRegistrar(app);
		assertNull(shadowOf(app).getNextStartedService());

		// A token refresh only queues a new registration. It is consumed here, so the later
		// runStartedService sees the intent the registrar queues after the update.
		Robolectric.buildService(CargoInstanceIDListenerService.class).create().startCommand(0, 1);
		assertEquals(RegistrationIntentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// Raising the installed version code makes the stored token read as empty until the app
		// registers again. The final assert expects the new token to equal the first.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		assertEquals("", app.getPushToken());
		new GcmRegistrar(app);
		runStartedService();
		assertEquals(token, app.getPushToken());
	}

	/** Delivers a push message to the app's listener; returns the one notification it posts. */
	private Notification deliver(String payload) {
		Intent message = new Intent(app, QuoteGCMListenerService.class).putExtra("from", "123456789012")
				.putExtra("title", "New bid").putExtra("message", "A shipper answered your bid")
				.putExtra("payload", payload);
		Robolectric.buildService(QuoteGCMListenerService.class, message).create().startCommand(0, 1);
		// Exactly one notification must be posted. When a test delivers twice, this still holds,
		// so a later message replaces the earlier notification.
		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, posted.size());
		return posted.get(0);
	}

	/** Taps the notification: opens the screen its intent names. */
	private static DialogActivity open(Notification notification) {
		// The saved intent of the content intent is what a tap would launch; setup runs the
		// activity through to resumed.
		return Robolectric.buildActivity(DialogActivity.class, shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
	}

	/**
	 * The subject embeds the load id, so load L1001 shows as "Bid on load L1001".
	 */
	private static String payload(String bidId, String accept, String loadId) {
		return "{\"bid_id\":\"" + bidId + "\",\"accept\":\"" + accept + "\",\"load_id\":\"" + loadId + "\",\"data\":"
				+ "{\"pickup_address\":\"Chicago, IL\",\"subject\":\"Bid on load " + loadId + "\",\"pickup_time\":\"8 AM\",\"pickup_date\":\"2026-12-17\"}}";
	}

	private static String text(DialogActivity dialog, int id) {
		return AppRun.text(dialog.getWindow().getDecorView(), id);
	}

	@Test
	public void bidNotificationShowsTheLoadCountsDownAndCloses() throws Exception {
		// The device's notification sound, at a ring volume the platform plays it at.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo(1000, 0));
		((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Collects every MediaPlayer shadow the app creates, so players.get(0) is the one the
		// dialog started.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		Notification notification = deliver(payload("B9", "0", "L1001"));
		assertEquals("New bid", shadowOf(notification).getContentTitle().toString());
		assertEquals("A shipper answered your bid", shadowOf(notification).getContentText().toString());
		assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), notification.sound);
		assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals(DialogActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		DialogActivity dialog = open(notification);
		assertEquals("Bid on load L1001", text(dialog, R.id.txvNotificationBid));
		assertEquals("Chicago, IL", text(dialog, R.id.txvAddress));
		assertEquals("2026-12-17", text(dialog, R.id.txvDate));
		assertEquals("8 AM", text(dialog, R.id.txvFrom));
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		assertEquals(1000, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

		// The first tick comes after the first frames (30 ms): 58.97 s remain, shown as whole seconds.
		assertEquals("00:58", text(dialog, R.id.txvNotificationTime));
		// Idling 49 s leaves 58.97 − 49 = 9.97 s, shown truncated as 00:09.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(49));
		assertEquals("00:09", text(dialog, R.id.txvNotificationTime));
		// Back is pressed with 9.97 s left. Nine seconds later, 0.97 s remain and the dialog is
		// still open; one second more and the countdown ends and closes it, so back does not.
		dialog.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertFalse(dialog.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(dialog.isFinishing());

		// A fresh dialog from the same intent closes as soon as OK is clicked.
		DialogActivity again = Robolectric.buildActivity(DialogActivity.class, dialog.getIntent()).setup().get();
		again.findViewById(R.id.notificationOK).performClick();
		assertTrue(again.isFinishing());
	}

	/** Signs driver 1 in as a stored user and makes a counter bid of his on the load, as CounterDialog does. */
	private String counterBid(String loadId, String amount) throws Exception {
		// The counter is posted straight to the backend as the signed-in driver. The bid id comes
		// from data.bid_id of the answer.
		AppRun.signIn("482915", "5125550143");
		String answer = server.ask("bid/counter", "{\"quote_id\":\"" + loadId + "\",\"amount\":\"" + amount + "\",\"action\":\"counter\"}");
		return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data").get("bid_id").getAsString();
	}

	/** The platform's FLAG_UPDATE_CURRENT replaces the kept intent's extras; Robolectric's merges them. */
	@Implements(PendingIntent.class)
	public static class PlatformPendingIntent extends ShadowPendingIntent {
		@Implementation
		protected static PendingIntent getActivity(Context context, int requestCode, Intent intent, int flags) {
			// For FLAG_UPDATE_CURRENT, the reused pending intent's saved extras are replaced by
			// the new intent's, so a tap opens with only the latest payload.
			PendingIntent pending = ShadowPendingIntent.getActivity(context, requestCode, intent, flags);
			if ((flags & PendingIntent.FLAG_UPDATE_CURRENT) != 0) {
				shadowOf(pending).getSavedIntent().replaceExtras(intent);
			}
			return pending;
		}
	}

	@Test
	@Config(shadows = PlatformPendingIntent.class)
	public void bidPromptYesBooksTheLoadAndOpensItsBol() throws Exception {
		String bidId = counterBid("L1001", "900");
		// The prompt follows an information message whose notification was not opened.
		deliver(payload("B9", "0", "L1003"));
		// The prompt's notification replaces the L1003 one, and PlatformPendingIntent gives the
		// reused pending intent the prompt's extras.
		DialogActivity dialog = open(deliver(payload(bidId, "1", "L1001")));

		// Yes accepts the bid and opens HomeActivity with the booked load as the "load" extra:
		// L1001 at the countered 900, with the BOL screen in the container.
		dialog.findViewById(R.id.notificationYES).performClick();
		HomeActivity home = AppRun.next(dialog, HomeActivity.class);
		assertTrue(server.sent("bid/accept").get(0).contains("\"bid_id\":\"" + bidId + "\""));
		Load load = home.getIntent().getParcelableExtra("load");
		assertEquals("L1001", load.getId());
		assertEquals("900", load.getPrice());
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof BOLFragment);
	}

	@Test
	public void bidPromptNoRejectsAndOfflineSendsNothing() throws Exception {
		String bidId = counterBid("L1002", "1400");
		DialogActivity dialog = open(deliver(payload(bidId, "1", "L1002")));

		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is kept so it can be restored after the offline taps.
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// Counting requests first lets the check below prove the offline Yes and No sent nothing:
		// only the online No adds one.
		int sent = server.requests().size();
		dialog.findViewById(R.id.notificationYES).performClick();
		dialog.findViewById(R.id.notificationNO).performClick();
		assertEquals(app.getString(R.string.error_internet), ShadowToast.getTextOfLatestToast());

		shadowOf(connectivity).setActiveNetworkInfo(online);
		// Back online, No sends one reject carrying the bid id and accept "0", closes the dialog
		// and starts no other screen.
		dialog.findViewById(R.id.notificationNO).performClick();
		AppRun.idleUntil(dialog::isFinishing);
		assertEquals(sent + 1, server.requests().size());
		assertTrue(server.sent("bid/reject").get(0).contains("\"bid_id\":\"" + bidId + "\""));
		assertTrue(server.sent("bid/reject").get(0).contains("\"accept\":\"0\""));
		assertNull(shadowOf(dialog).getNextStartedActivity());
	}

	@Test
	public void notificationSurvivesAParcel() {
		Gson gson = new Gson();
		Parcel parcel = Parcel.obtain();
		// The parsed payload is written to a Parcel, read back through CREATOR after rewinding to
		// position 0, and serialized again. The exact string match needs every field kept and
		// written in the payload's key order.
		gson.fromJson(payload("B7", "1", "L1003"), CargoNotification.class).writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		assertEquals(payload("B7", "1", "L1003"), gson.toJson(CargoNotification.CREATOR.createFromParcel(parcel)));
	}
}
