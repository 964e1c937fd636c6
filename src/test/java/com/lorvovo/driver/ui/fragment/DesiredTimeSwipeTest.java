/*
 * Exercises the desired-time and swipe-for-loads fragments inside a real HomeActivity against the
 * AppRun backend. Each test signs in and opens home, then places a fragment with the shared search
 * as arguments and waits for its first page. Gestures are sent as raw MotionEvents through drag.
 * settle advances the main looper so posted work and animations finish before views are read.
 * Requests the app sent are read back through sentBody.
 */
package com.lorvovo.driver.ui.fragment;

import static com.lorvovo.driver.AppRun.day;
import static com.lorvovo.driver.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvovo.app.R;
import com.lorvovo.driver.AppRun;
import com.lorvovo.driver.constants.IntentKeys;
import com.lorvovo.driver.listener.SwipeCallback;
import com.lorvovo.driver.listener.SwipeCardTouchListener;
import com.lorvovo.driver.model.Load;
import com.lorvovo.driver.model.SearchRequest;
import com.lorvovo.driver.ui.activity.HomeActivity;
import com.lorvovo.driver.ui.widget.wheel.WheelView;
import com.pelvarel.preferences.PreferenceHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.text.DecimalFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The desired-time and swipe-for-loads screens, entered as SourceDestinationFragment.submitAddress
 * hands on: a Dry Van search from Chicago to Indianapolis, signed in as driver 1.
 */
@RunWith(RobolectricTestRunner.class)
public class DesiredTimeSwipeTest {

	@Rule
	public final AppRun server = new AppRun();
	HomeActivity home;

	@Before
	public void signInAndOpenHome() {
		AppRun.signIn("482915", "5125550143");
		home = Robolectric.setupActivity(HomeActivity.class);
	}

	static Bundle chicagoToIndianapolis(String trailerType) {
		Bundle extras = new Bundle();
		// Gson reads this lenient JSON with single quotes and unquoted names, and the coordinates
		// are strings. The request goes under the key the fragments read: without it, the swipe
		// screen searches nothing.
		extras.putParcelable(IntentKeys.SWIPE_FOR_LOAD_REQUEST.toString(), new Gson().fromJson("{truck:{trailer_type:'" + trailerType + "',options:[\"53'\"]},"
				+ "origin:{address:{lat:'41.8781',lng:'-87.6298'}},destination:{address:{lat:'39.7684',lng:'-86.1581'}}}", SearchRequest.class));
		return extras;
	}

	static void assertAt(double lat, double lng, LatLng point) {
		assertEquals(lat, point.latitude, 1e-9);
		assertEquals(lng, point.longitude, 1e-9);
	}

	/** The swipe screen with the first page's five cards. */
	SwipeForLoadFragment openSwipeScreen() throws Exception {
		SwipeForLoadFragment swipe = new SwipeForLoadFragment();
		home.replaceFragment(swipe, chicagoToIndianapolis("Dry Van"), true, false, true);
		// Waiting for the active card as well as the five loads means the cards are laid out
		// before a test touches them.
		AppRun.idleUntil(() -> swipe.loads.size() == 5 && swipe.swipeView.getActiveCard() != null);
		return swipe;
	}

	/** Runs posted work and animations for a second of the clock. */
	static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** A fast finger from (x, y) moved by (dx, dy) and lifted. */
	static void drag(View view, float x, float y, float dx, float dy) {
		// All three events share one down time and are 10 ms apart, so a long move reads as a fast
		// one. settle then lets the card finish animating.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		settle();
	}

	JsonObject sentBody(String api, int index) {
		// The third space-separated field of a recorded request holds its JSON body.
		return json(server.sent(api).get(index).split(" ", 3)[2]);
	}

	static JsonObject json(String json) {
		return JsonParser.parseString(json).getAsJsonObject();
	}

	/** The empty state: the "no quotes" view, and Pass, Counter and Bid disabled. */
	static void assertNoQuotes(View screen) {
		assertEquals(View.VISIBLE, screen.findViewById(R.id.no_quotes).getVisibility());
		assertFalse(screen.findViewById(R.id.pass_textview).isEnabled() || screen.findViewById(R.id.counter_textview).isEnabled()
				|| screen.findViewById(R.id.bid_textview).isEnabled());
	}

	static String picked(WheelView wheel) {
		// Child 2 is the wheel's middle row, the picked one.
		return ((TextView) wheel.getChildAt(2)).getText().toString();
	}


	@Test
	public void desiredTimeShowsRouteAndContinueSearchesWithPickupDateAndTime() throws Exception {
		DesiredTimeFragment time = new DesiredTimeFragment();
		// The date wheel counts from the day the screen opens.
		AppRun.today = LocalDate.now();
		home.replaceFragment(time, chicagoToIndianapolis("Dry Van"), true, false, true);
		AppRun.idleUntil(() -> time.map != null && !time.map.getPolylines().isEmpty());

		// Markers come origin first. The camera target checked below is their midpoint: (41.8781 +
		// 39.7684) / 2 = 40.82325 and (-87.6298 + -86.1581) / 2 = -86.89395.
		List<MarkerOptions> markers = time.map.getMarkers();
		assertEquals(2, markers.size());
		assertAt(41.8781, -87.6298, markers.get(0).getPosition());
		assertAt(39.7684, -86.1581, markers.get(1).getPosition());
		// The route must start at the origin and end at the destination.
		List<LatLng> route = time.map.getPolylines().get(0).getPoints();
		assertAt(41.8781, -87.6298, route.get(0));
		assertAt(39.7684, -86.1581, route.get(route.size() - 1));
		// The camera chain ends on the middle of both points.
		assertAt(40.82325, -86.89395, time.map.getCameraPosition().target);

		// The middle row is the picked one: 14 days from today, and the time ranges.
		assertEquals(day(0, "EEE, d MMM").toUpperCase(), picked(time.dateWheel));
		// Item 99 is past the end, and the wheel stops on its last row: the fourteenth date, 13
		// days from today.
		time.dateWheel.setCurrentItem(99);
		assertEquals(day(13, "EEE, d MMM").toUpperCase(), picked(time.dateWheel));
		time.timeWheel.setCurrentItem(99);
		assertEquals("6 PM to 8 PM", picked(time.timeWheel));
		// These picks are what the search must carry: two days from today, and 8 AM to 10 AM.
		time.dateWheel.setCurrentItem(2);
		time.timeWheel.setCurrentItem(1);
		// A badge of 0 or 1 shows no text.
		for (int value : new int[] {0, 1}) {
			time.setBadge(0, value);
			assertEquals("", home.menuText.getText().toString());
		}

		// Marking the swipe instructions as seen keeps the overlay off the swipe screen that
		// Continue opens.
		PreferenceHelper.putBoolean(home, home.getString(R.string.app_name), "instruction", true);
		time.getView().findViewById(R.id.btnEqpVan).performClick();
		AppRun.idleUntil(() -> !server.sent("loads/search").isEmpty());
		JsonObject search = sentBody("loads/search", 0);
		assertEquals(day(2, "yyyy-MM-dd"), search.get("pickup_date").getAsString());
		assertEquals("8 AM", search.get("pickup_time_from").getAsString());
		assertEquals("10 AM", search.get("pickup_time_to").getAsString());
		assertTrue(home.getSupportFragmentManager().findFragmentByTag("SwipeForLoadFragment").isResumed());

		// Back builds the screen's view anew: one layout, and one date per row of the date wheel.
		AppRun.idleUntil(() -> ((SwipeForLoadFragment) home.getSupportFragmentManager().findFragmentByTag("SwipeForLoadFragment")).loads.size() == 5);
		home.onBackPressed();
		settle();
		assertTrue(time.isResumed());
		assertEquals(1, time.rootLayout.getChildCount());
		assertEquals(time.dateLabels.length, time.dates.size());
	}

	@Test
	public void swipeScreenShowsCardsWalksInstructionsCountersAndBids() throws Exception {
		SwipeForLoadFragment swipe = openSwipeScreen();
		// The first page asks for five loads from offset 0, and each card makes one directions
		// request, five in all.
		assertEquals("5", sentBody("loads/search", 0).get("limit").getAsString());
		assertEquals("0", sentBody("loads/search", 0).get("offset").getAsString());
		assertEquals(5, server.requests().stream().filter(r -> r.contains("/directions/json?")).count());
		View card = swipe.swipeView.getActiveCard();
		// Each card keeps its Load under the load_key tag, which the text checks compare against.
		Load load = (Load) card.getTag(R.id.load_key);
		assertEquals("$" + load.getPrice(), text(card, R.id.offer_price_textview));
		assertEquals(load.getTotal_weight() + " lbs", text(card, R.id.weight_textview));
		assertEquals(load.getMileage(), text(card, R.id.miles_textview));
		assertEquals(load.getPickup_time() + ", " + load.getPickup_date(), text(card, R.id.tvPickUpDate));
		assertEquals("Pick: " + load.getOrigin().getAddress().getCityState(), text(card, R.id.pickup_location));
		assertEquals("Drop: " + load.getDestination().getAddress().getCityState(), text(card, R.id.drop_off_location));

		// First visit: the overlay asks for a right, a left and a down swipe, then goes.
		View overlay = home.findViewById(R.id.rlInstruction);
		// Each drag on the overlay is 200 px. After each one, the instruction names the next swipe
		// expected, and after the third the overlay leaves the hierarchy.
		drag(overlay, 50, 200, 200, 0);
		assertEquals(home.getString(R.string.swipe_left), text(overlay, R.id.tvInstruction));
		drag(overlay, 250, 200, -200, 0);
		assertEquals(home.getString(R.string.swipe_bottom), text(overlay, R.id.tvInstruction));
		drag(overlay, 150, 100, 0, 200);
		assertNull(home.findViewById(R.id.rlInstruction));

		// Counter: the wheel runs over the multiples of 25 from the price to nine times it.
		home.findViewById(R.id.counter_textview).performClick();
		settle();
		WheelView wheel = (WheelView) swipe.bidDialog.getDialog().findViewById(R.id.price_wheel);
		int price = Integer.parseInt(load.getPrice().replace(",", ""));
		DecimalFormat dollars = new DecimalFormat("$ #,###");
		// The first row rounds the price up to a multiple of 25: for 910, (910 + 24) / 25 * 25 =
		// 925.
		assertEquals(dollars.format((price + 24) / 25 * 25), picked(wheel));
		// Item -1 is expected to show the last row, nine times the price rounded down to 25: for
		// 910, 8190 / 25 * 25 = 8175.
		wheel.setCurrentItem(-1);
		assertEquals(dollars.format(price * 9 / 25 * 25), picked(wheel));
		// Item 1 is one step of 25 above the first row; it is the amount sent, 950 for a price of
		// 910.
		wheel.setCurrentItem(1);
		swipe.bidDialog.getDialog().findViewById(R.id.btnOKDialog).performClick();
		// A sent counter removes the card, so the wait ends when a different load is on top.
		AppRun.idleUntil(() -> swipe.swipeView.getActiveCard() != null && swipe.swipeView.getActiveCard().getTag(R.id.load_key) != load);
		assertEquals(json("{quote_id: " + load.getId() + ", amount: '" + ((price + 24) / 25 * 25 + 25) + "', action: counter}"),
				sentBody("bid/counter", 0));
		assertFalse(swipe.loads.contains(load));

		// Bid on the next card books it.
		Load bid = (Load) swipe.swipeView.getActiveCard().getTag(R.id.load_key);
		// Bid sends an accept whose quote_id is the top card's load id.
		home.findViewById(R.id.bid_textview).performClick();
		AppRun.idleUntil(() -> !server.sent("bid/accept").isEmpty() && swipe.swipeView.getActiveCard() != null);
		assertEquals(bid.getId(), sentBody("bid/accept", 0).get("quote_id").getAsString());

		// The phone icon dials; the thumbnails open the map at their point; more details the BOL.
		home.findViewById(R.id.ivPhone).performClick();
		Intent call = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + home.getString(R.string.contact_number), call.getDataString());

		card = swipe.swipeView.getActiveCard();
		Load shown = (Load) card.getTag(R.id.load_key);
		// The drop-off thumbnail opens LocationMapFragment with its first marker at the load's
		// destination. Back removes it again.
		card.findViewById(R.id.dest_map_image).performClick();
		settle();
		LocationMapFragment map = (LocationMapFragment) home.getSupportFragmentManager().findFragmentByTag("LocationMapFragment");
		assertEquals(home.getString(R.string.drop_off_location), home.toolbarTitle.getText().toString());
		assertAt(Double.parseDouble(shown.getDestination().getAddress().getLat()), Double.parseDouble(shown.getDestination().getAddress().getLng()), map.map.getMarkers().get(0).getPosition());
		home.onBackPressed();
		settle();
		assertFalse(map.isAdded());

		// More details opens the BOL screen, whose second row shows the load id.
		card.findViewById(R.id.more_details).performClick();
		settle();
		assertEquals(home.getString(R.string.load_pod), home.toolbarTitle.getText().toString());
		ListView bol = (ListView) home.findViewById(R.id.listView);
		assertEquals(shown.getId(), text(bol.getAdapter().getView(1, null, bol), R.id.tvDesc));
		home.onBackPressed();
		settle();

		// The instructions are not shown again.
		SwipeForLoadFragment again = openSwipeScreen();
		assertNull(home.findViewById(R.id.rlInstruction));

		// A counter on a load booked meanwhile fails: its message shows, the dialog and the card stay.
		Load taken = (Load) again.swipeView.getActiveCard().getTag(R.id.load_key);
		// Booking the top load directly on the backend makes the app's counter on it fail.
		server.ask("bid/accept", "{\"quote_id\":\"" + taken.getId() + "\",\"action\":\"yes\"}");
		home.findViewById(R.id.counter_textview).performClick();
		settle();
		again.bidDialog.getDialog().findViewById(R.id.btnOKDialog).performClick();
		// Waits for either a toast or the dialog closing, so the asserts can tell which happened.
		AppRun.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null || !again.bidDialog.isAdded());
		assertEquals("Load " + taken.getId() + " is not available", ShadowToast.getTextOfLatestToast());
		assertTrue(again.bidDialog.isAdded());
		assertSame(taken, again.swipeView.getActiveCard().getTag(R.id.load_key));
	}

	@Test
	public void cardLeavesOnlyPastThresholdsAndBidSendsAmountWithoutSeparators() throws Exception {
		PreferenceHelper.putBoolean(home, home.getString(R.string.app_name), "instruction", true);
		SwipeForLoadFragment swipe = openSwipeScreen();
		float width = swipe.swipeView.getWidth();
		View card = swipe.swipeView.getActiveCard();
		float x = card.getX();
		float center = x + card.getWidth() / 2f;
		// The card's centre must end left of a sixth of the width, or right of five sixths.
		drag(card, 10, 10, width / 6 - center + 1, 0);
		drag(card, 10, 10, width * 5 / 6 - center - 1, 0);
		assertSame(card, swipe.swipeView.getActiveCard());
		assertEquals(x, card.getX(), 0.01);
		// Left swipes pass until a price with a thousands separator is on top.
		do {
			// Here dx = 100 − 300 − 1 = −201 ends the centre at 99, past the left threshold, so
			// the card passes. The loop stops on a price such as 1,250.
			drag(card, 10, 10, width / 6 - center - 1, 0);
			AppRun.idleUntil(() -> swipe.swipeView.getActiveCard() != null);
			assertNotSame(card, card = swipe.swipeView.getActiveCard());
		} while (!((Load) card.getTag(R.id.load_key)).getPrice().contains(","));
		assertTrue(server.sent("bid/accept").isEmpty());
		Load load = (Load) card.getTag(R.id.load_key);
		// A right swipe past five sixths bids. The amount goes out without separators (1,250 as
		// 1250), while the BOL read afterwards still shows the price with its comma.
		drag(card, 10, 10, width * 5 / 6 - center + 1, 0);
		AppRun.idleUntil(() -> !server.sent("bid/accept").isEmpty());
		assertEquals(json("{quote_id: " + load.getId() + ", amount: '" + load.getPrice().replace(",", "") + "', action: yes}"),
				sentBody("bid/accept", 0));
		assertTrue(server.ask("bol/current/" + load.getId(), null).contains("\"price\":\"" + load.getPrice() + "\""));
	}

	@Test
	public void cancelledDragPutsCardsBackAndOnlyAStillReleaseIsATap() throws Exception {
		PreferenceHelper.putBoolean(home, home.getString(R.string.app_name), "instruction", true);
		SwipeForLoadFragment swipe = openSwipeScreen();
		View card = swipe.swipeView.getActiveCard();
		View below = swipe.swipeView.getChildAt(swipe.swipeView.getChildCount() - 2);
		float x = card.getX(), y = card.getY(), belowY = below.getY();
		// A parent takes the gesture over mid-drag, past the right threshold and well down.
		long t = SystemClock.uptimeMillis();
		card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// The move goes a full width right and 290 px down, past the right threshold. The card
		// below shifts while the top one is dragged.
		card.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10 + swipe.swipeView.getWidth(), 300, 0));
		assertNotEquals(belowY, below.getY(), 0.01);
		// A cancel must restore the card's position and rotation and the card below. It must not
		// bid, even though the finger ended past the threshold.
		card.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_CANCEL, 10 + swipe.swipeView.getWidth(), 300, 0));
		settle();
		assertEquals(x, card.getX(), 0.01);
		assertEquals(y, card.getY(), 0.01);
		assertEquals(0, card.getRotation(), 0.01);
		assertEquals(belowY, below.getY(), 0.01);
		assertSame(card, swipe.swipeView.getActiveCard());
		assertTrue(server.sent("bid/accept").isEmpty());

		// A drag straight down and back is no tap; a release where the finger went down is.
		List<String> calls = new ArrayList<>();
		// The callback proxy records the name of each method called, so a tap can be told apart
		// from swipe callbacks.
		card.setOnTouchListener(new SwipeCardTouchListener(card, card, swipe.swipeView, 45f, (SwipeCallback) Proxy.newProxyInstance(
				SwipeCallback.class.getClassLoader(), new Class<?>[] {SwipeCallback.class}, (proxy, method, args) -> calls.add(method.getName()))));
		// Lifting 300 px below the down point is not a tap.
		drag(card, 10, 10, 0, 300);
		assertFalse(calls.contains("onItemTapped"));
		// Lifting where the finger went down is.
		drag(card, 10, 10, 0, 0);
		assertTrue(calls.contains("onItemTapped"));
	}

	@Test
	public void nextPagesAdvanceOffsetByLoadsReceivedUntilNoQuotesAsAnEmptySearchShows() throws Exception {
		PreferenceHelper.putBoolean(home, home.getString(R.string.app_name), "instruction", true);
		SwipeForLoadFragment swipe = openSwipeScreen();
		View pass = home.findViewById(R.id.pass_textview);
		// Five loads at offset 0, then the sixth and last at offset 5, then none at offset 6.
		for (int left : new int[] {5, 4, 3, 2, 1}) {
			pass.performClick();
			AppRun.idleUntil(() -> swipe.loads.size() == left && swipe.swipeView.getActiveCard() != null);
		}
		pass.performClick();
		AppRun.idleUntil(() -> server.sent("loads/search").size() == 6);
		// The offset grows by the loads each answer brought (0 + 5 = 5, then 5 + 1 = 6) and stays
		// at 6 once an answer brings none.
		assertEquals(Arrays.asList("0", "5", "6", "6", "6", "6"), server.sent("loads/search").stream()
				.map(r -> json(r.split(" ", 3)[2]).get("offset").getAsString()).collect(Collectors.toList()));
		assertNoQuotes(swipe.getView());

		// The server answers a search with no Step Deck loads without a load list.
		SwipeForLoadFragment empty = new SwipeForLoadFragment();
		home.replaceFragment(empty, chicagoToIndianapolis("Step Deck"), true, false, true);
		// An answer without a load list gives no count to wait on, so the wait is on the view
		// itself.
		AppRun.idleUntil(() -> empty.getView() != null && empty.getView().findViewById(R.id.no_quotes).getVisibility() == View.VISIBLE);
		assertNoQuotes(empty.getView());
		assertNull(empty.swipeView.getActiveCard());

		// Arguments without a search request search nothing and show the empty state.
		SwipeForLoadFragment none = new SwipeForLoadFragment();
		home.replaceFragment(none, new Bundle(), true, false, true);
		settle();
		assertNoQuotes(none.getView());
		// Six searches from the first screen plus one Step Deck search make seven; the screen
		// without a request added none.
		assertEquals(7, server.sent("loads/search").size());
	}

}
