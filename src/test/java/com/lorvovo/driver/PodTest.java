/*
 * Checks the POD and BOL screens reached from HomeActivity against the server's data for the
 * driver signed in before each test. It then tests the model pieces those screens use: BOLFragment
 * fed directly with a Load parsed by Gson, the text forms of AddressCargo, and the Parcelable
 * round trip of Load. Screen tests reach a list by waiting on the fragment with a given tag and
 * reading rows built fresh by its adapter. BOL rows are turned into short strings so a whole list
 * compares in one assertion, and dates come from AppRun.day so expectations follow the server's
 * data relative to today.
 */
package com.lorvovo.driver;

import static com.lorvovo.driver.AppRun.day;
import static com.lorvovo.driver.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvovo.app.R;
import com.lorvovo.driver.model.AddressCargo;
import com.lorvovo.driver.model.Load;
import com.lorvovo.driver.ui.activity.HomeActivity;
import com.lorvovo.driver.ui.activity.SignatureActivity;
import com.lorvovo.driver.ui.fragment.BOLFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** POD history, bill of lading, signatures and rewards of driver 1, from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class PodTest {

	/**
	 * A new server per test; podHistoryWithoutLoadsOrOnFailedRequestShowsNoRecord stops it midway
	 * to make a request fail.
	 */
	@Rule
	public final AppRun server = new AppRun();

	@Before
	public void signIn() {
		// Every test starts signed in as the driver who has loads in the server's data; a test can
		// sign in another driver over it.
		AppRun.signIn("482915", "5125550143");
	}

	private static ListView list(HomeActivity home, String fragment) throws Exception {
		View[] root = new View[1];
		// The fragment is looked up by tag on every poll: its view exists only once it is created,
		// and its list's adapter is set only after the server replies.
		AppRun.idleUntil(() -> (root[0] = home.getSupportFragmentManager().findFragmentByTag(fragment).getView()) != null
				&& ((ListView) root[0].findViewById(R.id.listView)).getAdapter() != null);
		return (ListView) root[0].findViewById(R.id.listView);
	}

	private static View row(ListView list, int position) {
		// Builds a row fresh from the adapter with no recycled view, so the checks don't depend on
		// the list being laid out.
		return list.getAdapter().getView(position, null, list);
	}

	private static int shade(View row) {
		// Rows are expected to have a plain color background.
		return ((ColorDrawable) row.getBackground()).getColor();
	}

	/** Each BOL row as the user reads it: "title=value", "[section]" or "signer:checked". */
	private static List<String> rows(ListView bol) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < bol.getCount(); i++) {
			View row = row(bol, i);
			CheckBox box = (CheckBox) row.findViewById(R.id.cbSignature);
			// Section headers are recognised by tvListItemSection and signature rows by the
			// cbSignature box; any other row is a title and value pair. A signed shipper row, for
			// example, reads "Shipper:true".
			rows.add(row.findViewById(R.id.tvListItemSection) != null ? "[" + text(row, R.id.tvListItemSection) + "]"
					: box != null ? box.getText() + ":" + box.isChecked() : text(row, R.id.tvTitle) + "=" + text(row, R.id.tvDesc));
		}
		return rows;
	}

	private static ListView openPod(HomeActivity home) throws Exception {
		home.findViewById(R.id.layoutPOD).performClick();
		return list(home, "PodHistoryFragment");
	}

	private static ListView openBol(HomeActivity home, ListView pod, int position) throws Exception {
		// Passes the position as the id too, and drives the list's click listener as a tap on that
		// row would.
		pod.performItemClick(row(pod, position), position, position);
		return list(home, "BOLFragment");
	}

	@Test
	public void podHistoryListsLoadsAndOpensBolOrPod() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ListView pod = openPod(home);

		// This driver has two loads: the first booked, the second delivered.
		assertEquals(2, pod.getCount());
		View booked = row(pod, 0);
		View delivered = row(pod, 1);
		// The category follows the status: a booked load is listed as BOL and a delivered one as
		// POD, while the order number keeps the "BOL-" prefix in both.
		assertEquals("BOL BOL# - BOL-L2001 Chicago, IL - Columbus, OH " + day(1, "yyyy-MM-dd"),
				text(booked, R.id.tvCategory) + " " + text(booked, R.id.tvOrderNo) + " " + text(booked, R.id.tvAddress) + " " + text(booked, R.id.tvDate));
		assertEquals("POD POD# - BOL-L2000 Indianapolis, IN - Louisville, KY " + day(-6, "yyyy-MM-dd"),
				text(delivered, R.id.tvCategory) + " " + text(delivered, R.id.tvOrderNo) + " " + text(delivered, R.id.tvAddress) + " " + text(delivered, R.id.tvDate));
		// The two rows are shaded apart: the first white, the second row_color.
		assertEquals(Color.WHITE, shade(booked));
		assertEquals(home.getResources().getColor(R.color.row_color), shade(delivered));

		// The delivered load opens under the POD title and the booked one under the BOL title, so
		// the toolbar title follows the load.
		openBol(home, pod, 1);
		assertEquals(home.getString(R.string.pod_history), home.toolbarTitle.getText().toString());
		// Back returns to the history list, so the other row can be opened from it.
		home.onBackPressed();
		openBol(home, pod, 0);
		assertEquals(home.getString(R.string.bol_history), home.toolbarTitle.getText().toString());
	}

	@Test
	public void podHistoryWithoutLoadsOrOnFailedRequestShowsNoRecord() throws Exception {
		// This driver has no loads in the server's data.
		AppRun.signIn("731064", "3125550187");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.layoutPOD).performClick();
		// txvNorecord is searched for on every poll, because it exists only once the fragment's
		// view is created.
		AppRun.idleUntil(() -> home.findViewById(R.id.txvNorecord) != null && home.findViewById(R.id.txvNorecord).isShown());
		assertEquals(View.GONE, home.findViewById(R.id.listView).getVisibility());

		// With the server stopped, the next request fails at the connection.
		server.stop();
		HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
		again.findViewById(R.id.layoutPOD).performClick();
		// A failed request toasts request_fail and falls back to the same no-record text.
		AppRun.idleUntil(() -> again.getString(R.string.request_fail).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(again.findViewById(R.id.txvNorecord).isShown());
	}

	@Test
	public void bolShowsLoadRowsAndHeaderCallsAndMaps() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ListView bol = openBol(home, openPod(home), 0);

		// Nineteen rows: the header at 0, load fields at 1 to 14, then [Signatures] at 15 and the
		// three signers at 16 to 18. Departure is one day after today and delivery two days after.
		assertEquals(List.of("[Load / Shipment Details]", "BOL #=L2001", "Load Number=L2001", "Shipper's Name=Dana Kowalski",
				"Contact Name=Tom Reilly", "Shipper's Address=Chicago, IL, 60608", "Receiver's Address=Columbus, OH, 43207",
				"Contact Phone=(614) 555-0144", "Shipper's Email=shipping@lakeshorefoods.example.com", "Shipper's Phone=(312) 555-0110",
				"Total Weight (lbs)=33,400", "Total Units=24", "Freight Description=Bottled water",
				"Departure Time=8 AM - 10 AM, " + day(1, "MMM d, yyyy"), "Delivery Time=10 AM, " + day(2, "MMM d, yyyy"),
				"[Signatures]", "Shipper:false", "Carrier:false", "Receiver:false"), rows(bol));
		// Rows 7, 8 and 9 hold the contact phone, the shipper's email and the shipper's phone,
		// each linkified into exactly one URL.
		for (int linked : new int[] {7, 8, 9}) {
			assertEquals(1, ((TextView) row(bol, linked).findViewById(R.id.tvDesc)).getUrls().length);
		}

		// Row 0, the section header, carries the call and map buttons.
		View header = row(bol, 0);
		header.findViewById(R.id.ivPhone).performClick();
		Intent call = shadowOf(home).getNextStartedActivity();
		// The call goes to the app's contact_number resource, not to any number of the load.
		assertEquals(Intent.ACTION_CALL + " tel:" + home.getString(R.string.contact_number), call.getAction() + " " + call.getData());
		header.findViewById(R.id.ivMap).performClick();
		// The map intent routes from the origin's coordinates to the destination's.
		assertEquals("http://maps.google.com/maps?saddr=41.8470,-87.6660&daddr=39.9612,-82.9988",
				shadowOf(home).getNextStartedActivity().getData().toString());

		home.onBackPressed();
		// Idles so the back-stack pop is applied before the container is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("PodHistoryFragment", home.getSupportFragmentManager().findFragmentById(R.id.container).getTag());
	}

	@Test
	public void signaturesOfAllThreeMakeTheLoadPod() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ListView bol = openBol(home, openPod(home), 0);

		// Positions 16 to 18 are the Shipper, Carrier and Receiver rows, following the
		// [Signatures] header at 15.
		for (int position = 16; position <= 18; position++) {
			row(bol, position).findViewById(R.id.ivEdit).performClick();
			Intent started = shadowOf(home).getNextStartedActivity();
			SignatureActivity sign = Robolectric.buildActivity(SignatureActivity.class, started).setup().get();
			// Only for the first signer, it also checks that submitting an empty pad is refused
			// with a toast and keeps the screen open.
			if (position == 16) {
				sign.findViewById(R.id.btnSubmitSignature).performClick();
				assertEquals(sign.getString(R.string.signature_required), ShadowToast.getTextOfLatestToast());
				assertFalse(sign.isFinishing());
			}
			View pad = sign.findViewById(R.id.signatureView);
			// Down, move and up events draw one stroke across the pad, which is enough to count as
			// a signature.
			pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
			pad.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 60, 40, 0));
			pad.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 90, 20, 0));
			// The photo button is tapped as well; each upload checked below must carry a photo
			// field.
			sign.findViewById(R.id.btnTakePhoto).performClick();
			sign.findViewById(R.id.btnSubmitSignature).performClick();
			// Waits for the signature screen to finish after submitting; the upload checks below
			// rely on this wait alone.
			AppRun.idleUntil(sign::isFinishing);

			// Robolectric doesn't hand results back by itself, so the signature screen's result is
			// delivered to home by hand, along with the intent that started it.
			shadowOf(home).receiveResult(started, Activity.RESULT_OK, shadowOf(sign).getResultIntent());
			// The row is rebuilt from the adapter, so its checked state comes from the fragment's
			// data.
			assertTrue(((CheckBox) row(bol, position).findViewById(R.id.cbSignature)).isChecked());
		}

		List<String> uploads = new ArrayList<>();
		for (String request : server.sent("signature/upload")) {
			// Each log entry is "METHOD /path body", so the JSON body starts at the first brace.
			JsonObject body = JsonParser.parseString(request.substring(request.indexOf('{'))).getAsJsonObject();
			uploads.add(body.get("user_type").getAsString() + " " + body.get("load_id").getAsString() + " " + body.has("signature") + " " + body.has("photo"));
		}
		// One upload per signer, in signing order, all for load L2001 and each with a signature
		// and a photo.
		assertEquals(List.of("shipper L2001 true true", "carrier L2001 true true", "receiver L2001 true true"), uploads);
		// The images are also written to a roadfreight folder on external storage.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "roadfreight").list().length > 0);

		// Back from BOL to the history list; drawer item 1 then reopens POD history in a new
		// HomeActivity.
		home.onBackPressed();
		((ListView) home.findViewById(R.id.list_view_drawer)).performItemClick(null, 1, 1);
		ListView pod = list(AppRun.next(home, HomeActivity.class), "PodHistoryFragment");
		// Once all three have signed, the top row's order number switches from the BOL label to
		// the POD label.
		assertEquals("POD# - BOL-L2001", text(row(pod, 0), R.id.tvOrderNo));
	}

	@Test
	public void rewardsShowPointsAndEarnedList() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.layoutReward).performClick();
		ListView earned = list(home, "RewardsFragment");

		// Lifetime and available points are compared as one string: 275 and 175.
		assertEquals("275 175", text(home.getWindow().getDecorView(), R.id.txt_lifetime_points) + " " + text(home.getWindow().getDecorView(), R.id.txt_available_blnce));
		assertEquals(2, earned.getCount());
		View load = row(earned, 0);
		View card = row(earned, 1);
		// A load's entry shows its route in the address field, where a card's entry shows the
		// card's name.
		assertEquals(day(-5, "yyyy-MM-dd") + " Indianapolis, IN - Louisville, KY 25", text(load, R.id.txt_date) + " " + text(load, R.id.txt_address) + " " + text(load, R.id.txt_points));
		assertEquals(day(-40, "yyyy-MM-dd") + " Cargo Reward Card 250", text(card, R.id.txt_date) + " " + text(card, R.id.txt_address) + " " + text(card, R.id.txt_points));
		// Shaded like POD history: the first row white, the second row_color.
		assertEquals(Color.WHITE, shade(load));
		assertEquals(home.getResources().getColor(R.color.row_color), shade(card));
	}

	/** A BOLFragment as PodHistoryFragment adds it, for a load given as the server's JSON. */
	private static BOLFragment showBol(HomeActivity home, int title, String load) {
		Bundle arguments = new Bundle();
		// "title" takes a string resource id, which decides both the toolbar title and which rows
		// are shown.
		arguments.putInt("title", title);
		arguments.putParcelable("load", new Gson().fromJson(load, Load.class));
		BOLFragment bol = new BOLFragment();
		home.addFragment(bol, arguments, true);
		// Idles so the fragment transaction runs and the view exists before the fragment is
		// returned.
		shadowOf(Looper.getMainLooper()).idle();
		return bol;
	}

	@Test
	public void podRowsTakeOriginLabelsAndASingleDepartureTimeWithoutSignatures() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Gson's fromJson parses leniently, so these strings can use unquoted keys and single
		// quotes.
		String route = "origin:{address:{city:'Austin',state:'TX',zip:'78701'}},destination:{address:{city:'Waco',state:'TX'}}";
		BOLFragment pod = showBol(home, R.string.load_pod, "{id:'L9',load_status:'Delivered',pickup_date:'2026-03-05',pickup_time:'9 AM',"
				+ "pickup_time_from:'8 AM',approx_delivery_date:'2026-03-06'," + route + "}");
		// Under the POD title the stops are labelled Origin and Destination and no signature
		// section follows. A missing zip is simply left out. Departure uses pickup_time alone with
		// the date reformatted, while a delivery date with no delivery_time is shown as given.
		assertEquals(List.of("[Load / Shipment Details]", "BOL #=L9", "Load Number=L9", "Origin=Austin, TX, 78701", "Destination=Waco, TX",
				"Departure Time=9 AM, Mar 5, 2026", "Delivery Time=2026-03-06"), rows((ListView) pod.getView()));
	}

	private static Intent signed(String signer, int position) {
		// Extras as the signature screen returns them: the signer type, the load id and the row
		// position it was opened from.
		return new Intent().putExtra("mImgUserType", signer).putExtra("mLoadId", "L8").putExtra("position", position);
	}

	@Test
	public void signatureRowsStartFromTheLoadAndAResultChecksOnlyTheRowOfThatSigner() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Signature flags are strings, and "1" marks a signer done, so Shipper starts checked.
		// With empty stops only the header and the two id rows come first, which puts Shipper at
		// row 4 and Carrier at row 5.
		BOLFragment bol = showBol(home, R.string.bol_history, "{id:'L8',load_status:'booked',origin:{},destination:{},"
				+ "signature_details:{shipper:'1',carrier:'0',receiver:'0'}}");
		// A carrier result naming the Shipper row's position, and then the header's, checks
		// nothing: the position and the signer must agree.
		bol.onActivityResult(1201, Activity.RESULT_OK, signed("carrier", 4));
		bol.onActivityResult(1201, Activity.RESULT_OK, signed("carrier", 3));
		// A cancelled result without data is ignored.
		bol.onActivityResult(1201, Activity.RESULT_CANCELED, null);
		assertEquals(List.of("[Signatures]", "Shipper:true", "Carrier:false", "Receiver:false"), rows((ListView) bol.getView()).subList(3, 7));

		bol.onActivityResult(1201, Activity.RESULT_OK, signed("carrier", 5));
		assertEquals(List.of("Shipper:true", "Carrier:true", "Receiver:false"), rows((ListView) bol.getView()).subList(4, 7));
		// The check is also written, as "1", into the Load held in the fragment's arguments.
		assertEquals("1", ((Load) bol.getArguments().getParcelable("load")).getSignature_details().getCarrier());
	}

	@Test
	public void addressTextsJoinTheNonBlankParts() {
		Gson gson = new Gson();
		// Parts are trimmed and blank ones skipped, so an address2 of a single space drops out.
		AddressCargo full = gson.fromJson("{address1:' 1 Main St ',address2:' ',city:' Austin ',state:'TX',zip:'78701'}", AddressCargo.class);
		// getCityState has city and state, getShortAddress adds the zip, and toString also puts
		// the street first.
		assertEquals("Austin, TX | Austin, TX, 78701 | 1 Main St, Austin, TX, 78701", full.getCityState() + " | " + full.getShortAddress() + " | " + full);
		AddressCargo zipOnly = gson.fromJson("{city:' ',zip:'78701'}", AddressCargo.class);
		// With a blank city and no state, getCityState is null, yet the zip alone still forms the
		// other two texts.
		assertNull(zipOnly.getCityState());
		assertEquals("78701 | 78701", zipOnly.getShortAddress() + " | " + zipOnly);
		// An address with no parts gives null, not an empty string.
		assertNull(new AddressCargo().toString());
	}

	@Test
	public void loadWithAllItsPartsSurvivesAParcel() {
		Gson gson = new Gson();
		// Every field gets a distinct value, so a field dropped or swapped on the way through the
		// Parcel shows up in the JSON comparison.
		String stop = "{contact:{business_name:'B',contact_name:'C',contact_phone:'P',contact_email:'E'},"
				+ "address:{address1:'1',address2:'2',city:'Austin',state:'TX',zip:'78701',lat:'30.2',lng:'-97.7'}}";
		Load load = gson.fromJson("{pickup_date:'a',pickup_time:'b',pickup_time_to:'c',pickup_time_from:'d',total_units:'e',bol_id:'f',"
				+ "total_weight:'g',mileage:'h',id:'i',load_status:'j',price:'k',freight_description:'l',special_instruction:'m',"
				+ "approx_delivery_date:'n',delivery_time:'o',origin:" + stop + ",destination:" + stop.replace("Austin", "Waco")
				+ ",signature_details:{shipper:'1',carrier:'2',receiver:'3'}}", Load.class);
		Parcel parcel = Parcel.obtain();
		parcel.writeParcelable(load, 0);
		// Rewinds before reading, since writing leaves the position at the end of the data.
		parcel.setDataPosition(0);
		// Load's class loader lets readParcelable find its CREATOR.
		Load copy = parcel.readParcelable(Load.class.getClassLoader());
		parcel.recycle();
		// Comparing Gson output checks every field without Load needing an equals method.
		assertEquals(gson.toJson(load), gson.toJson(copy));
	}
}
