package com.lorvovo.driver.ui.fragment;

import static com.lorvovo.driver.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Parcel;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvovo.app.R;
import com.lorvovo.driver.AppRun;
import com.lorvovo.driver.application.CargoApplication;
import com.lorvovo.driver.constants.IntentKeys;
import com.lorvovo.driver.model.SearchRequest;
import com.lorvovo.driver.ui.activity.CargoBaseActivity;
import com.lorvovo.driver.ui.activity.HomeActivity;
import com.lorvovo.driver.ui.activity.SplashActivity;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The load search: equipment type, then origin and destination on the map. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LoadSearchTest.PlatformGeocoder.class)
public class LoadSearchTest {

	/** The platform geocoder's answers: the known places within 0.1 degree of a point, those whose city starts with a text. */
	@Implements(Geocoder.class)
	public static class PlatformGeocoder {
		static final List<Address> PLACES = List.of(place("Congress Avenue", "Austin", "78701", 30.2672, -97.7431),
				place("Main Street", "Dallas", "75201", 32.7767, -96.7970));

		@Implementation
		protected List<Address> getFromLocation(double lat, double lng, int max) {
			List<Address> near = new ArrayList<>();
			for (Address place : PLACES) {
				if (Math.hypot(place.getLatitude() - lat, place.getLongitude() - lng) < 0.1 && near.size() < max) {
					near.add(place);
				}
			}
			return near;
		}

		@Implementation
		protected List<Address> getFromLocationName(String name, int max) {
			List<Address> named = new ArrayList<>();
			for (Address place : PLACES) {
				if (!name.isEmpty() && place.getLocality().startsWith(name) && named.size() < max) {
					named.add(place);
				}
			}
			return named;
		}
	}

	@Rule
	public final AppRun server = new AppRun();
	private CargoApplication app;

	private static Address place(String street, String city, String zip, double lat, double lng) {
		Address address = new Address(Locale.US);
		address.setThoroughfare(street);
		address.setLocality(city);
		address.setAdminArea("TX");
		address.setPostalCode(zip);
		address.setAddressLine(0, street);
		address.setAddressLine(1, city + ", TX " + zip);
		address.setCountryName("United States");
		address.setLatitude(lat);
		address.setLongitude(lng);
		return address;
	}

	@Before
	public void signIn() {
		app = AppRun.signIn("482915", "5125550143");
	}

	private LocationManager locations() {
		return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
	}

	private static Location fix(double lat, double lng) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		return location;
	}

	private static Fragment shown(HomeActivity home) throws InterruptedException {
		AppRun.idleUntil(() -> true);
		return home.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	/** Taps the home tile and waits for the trailer buttons. */
	private static LinearLayout trailerButtons(HomeActivity home) throws InterruptedException {
		home.findViewById(R.id.layoutSwipeLoad).performClick();
		return buttons(home);
	}

	private static LinearLayout buttons(HomeActivity home) throws InterruptedException {
		AppRun.idleUntil(() -> home.findViewById(R.id.lnrButtonContainer) != null
				&& ((LinearLayout) home.findViewById(R.id.lnrButtonContainer)).getChildCount() > 0);
		return (LinearLayout) home.findViewById(R.id.lnrButtonContainer);
	}

	private static SearchRequest request(Fragment fragment) {
		return fragment.getArguments().getParcelable(IntentKeys.SWIPE_FOR_LOAD_REQUEST.toString());
	}

	/** Taps the tile, takes the trailer without options and confirms the info dialog. */
	private static SourceDestinationFragment openMap(HomeActivity home) throws InterruptedException {
		trailerButtons(home).getChildAt(4).performClick();
		DialogFragment info = (DialogFragment) shown(home).getFragmentManager().findFragmentByTag("EquipmentTypeFragment");
		assertEquals("You have selected Power Only", text(info.getView(), R.id.alert_text));
		info.getView().findViewById(R.id.btnOKDialog).performClick();
		return (SourceDestinationFragment) shown(home);
	}

	private static void assertAt(SourceDestinationFragment map, double lat, double lng, float zoom) {
		CameraPosition camera = map.map.getCameraPosition();
		assertEquals(lat, camera.target.latitude, 1e-9);
		assertEquals(lng, camera.target.longitude, 1e-9);
		assertEquals(zoom, camera.zoom, 0);
	}

	@Test
	public void trailerAndOptionOpenOriginWithThatTruck() throws Exception {
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		LinearLayout buttons = trailerButtons(home);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < buttons.getChildCount(); i++) {
			names.add(((TextView) buttons.getChildAt(i)).getText().toString());
		}
		assertEquals(Arrays.asList("Dry Van", "Reefer", "Flatbed", "Step Deck", "Power Only"), names);

		buttons.getChildAt(2).performClick();
		Dialog options = ShadowDialog.getLatestDialog();
		// OK with no option chosen warns and stays.
		options.findViewById(R.id.btnOKDialog).performClick();
		assertEquals(home.getString(R.string.carrier_warn), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(options.isShowing() && shown(home) instanceof EquipmentTypeFragment);
		ListView list = (ListView) options.findViewById(R.id.list_dialogue);
		assertEquals(3, list.getAdapter().getCount());
		list.performItemClick(null, 2, 0);
		options.findViewById(R.id.btnOKDialog).performClick();

		Fragment origin = shown(home);
		assertTrue(origin instanceof SourceDestinationFragment);
		assertEquals("{\"truck\":{\"trailer_type\":\"Flatbed\",\"options\":[\"With Tarps\"]}}", request(origin).getPayload());

		// A second visit builds the buttons from the types kept under "carrier".
		home.onBackPressed();
		assertEquals(5, buttons(home).getChildCount());
		assertEquals(Arrays.asList("GET /tomahawk/api/equipment/types"), server.requests());

		// An option picked in a list closed with back does not go with a trailer without options.
		buttons(home).getChildAt(2).performClick();
		options = ShadowDialog.getLatestDialog();
		((ListView) options.findViewById(R.id.list_dialogue)).performItemClick(null, 2, 0);
		options.onBackPressed();
		buttons(home).getChildAt(4).performClick();
		((DialogFragment) shown(home).getFragmentManager().findFragmentByTag("EquipmentTypeFragment")).getView().findViewById(R.id.btnOKDialog).performClick();
		assertEquals("{\"truck\":{\"trailer_type\":\"Power Only\",\"options\":[null]}}", request(shown(home)).getPayload());
	}

	@Test
	public void originThenDestinationOpenDesiredTime() throws Exception {
		shadowOf(locations()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(30.2672, -97.7431));
		SplashActivity.splashDelayMillis = 0;
		HomeActivity home = AppRun.next(Robolectric.setupActivity(SplashActivity.class), HomeActivity.class);
		assertEquals("Austin, TX, 78701", CargoApplication.address);
		assertEquals(30.2672, CargoBaseActivity.currentLocation.latitude, 1e-9);

		SourceDestinationFragment map = openMap(home);
		TextView address = (TextView) map.getView().findViewById(R.id.etSourceDesti);
		AppRun.idleUntil(() -> address.getText().toString().equals("Congress Avenue, Austin, TX, 78701"));
		assertAt(map, 30.2672, -97.7431, 5);
		assertEquals(home.getString(R.string.desired_orign), home.toolbarTitle.getText().toString());
		assertEquals(home.getString(R.string.ok_continue), home.menuText.getText().toString());

		home.menuText.performClick();
		assertEquals(home.getString(R.string.desired_destination), home.toolbarTitle.getText().toString());
		home.onBackPressed();
		assertEquals(home.getString(R.string.desired_orign), home.toolbarTitle.getText().toString());
		home.menuText.performClick();
		assertEquals(home.getString(R.string.desired_destination), home.toolbarTitle.getText().toString());

		address.performClick();
		View search = shown(home).getView();
		ListView list = (ListView) search.findViewById(R.id.list_view);
		AppRun.idleUntil(() -> list.getAdapter() != null);
		((EditText) search.findViewById(R.id.inputSearch)).setText("Dallas");
		AppRun.idleUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals("Main Street\nDallas, TX 75201\nUnited States", text(list.getAdapter().getView(0, null, list), R.id.tvLoaction));
		list.performItemClick(null, 0, 0);
		assertSame(map, shown(home));
		assertEquals("Main Street, Dallas, TX, 75201", address.getText().toString());
		assertAt(map, 32.7767, -96.797, 5);

		home.menuText.performClick();
		Fragment time = shown(home);
		assertTrue(time instanceof DesiredTimeFragment);
		assertEquals("{\"truck\":{\"trailer_type\":\"Power Only\",\"options\":[null]},"
				+ "\"origin\":{\"address\":{\"address1\":\"Congress Avenue\",\"address2\":\"Austin, TX 78701\",\"city\":\"Austin\",\"state\":\"TX\",\"zip\":\"78701\",\"lng\":\"-97.7431\",\"lat\":\"30.2672\"}},"
				+ "\"destination\":{\"address\":{\"address1\":\"Main Street\",\"address2\":\"Dallas, TX 75201\",\"city\":\"Dallas\",\"state\":\"TX\",\"zip\":\"75201\",\"lng\":\"-96.797\",\"lat\":\"32.7767\"}}}",
				request(time).getPayload());
	}

	/** Continue before the lookup for a new point is back stores that point alone, not the last point's address. */
	@Test
	public void continueBeforeTheAddressIsFoundStoresThePointAlone() throws Exception {
		shadowOf(locations()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(30.2672, -97.7431));
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		SourceDestinationFragment map = openMap(home);
		AppRun.idleUntil(() -> map.map != null);
		map.onAddressFound(PlatformGeocoder.PLACES.get(1));
		home.menuText.performClick();
		home.menuText.performClick();
		assertEquals("{\"truck\":{\"trailer_type\":\"Power Only\",\"options\":[null]},"
				+ "\"origin\":{\"address\":{\"address1\":\"Main Street\",\"address2\":\"Dallas, TX 75201\",\"city\":\"Dallas\",\"state\":\"TX\",\"zip\":\"75201\",\"lng\":\"-96.797\",\"lat\":\"32.7767\"}},"
				+ "\"destination\":{\"address\":{\"lng\":\"-97.7431\",\"lat\":\"30.2672\"}}}", request(shown(home)).getPayload());
	}

	/** No tracker fix: the map takes the fused fix; a double tap zooms two steps; no point and no text asks for the source. */
	@Test
	public void mapFromFusedFixZoomsOnDoubleTapAndAsksForSource() throws Exception {
		shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(locations()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		shadowOf(locations()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(32.7767, -96.797));
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		assertNull(CargoBaseActivity.currentLocation);

		SourceDestinationFragment map = openMap(home);
		TextView address = (TextView) map.getView().findViewById(R.id.etSourceDesti);
		AppRun.idleUntil(() -> address.getText().toString().equals("Main Street, Dallas, TX, 75201"));
		assertAt(map, 32.7767, -96.797, 5);

		// Two taps within the double-tap time of the wall clock zoom in by two (more taps only if the
		// machine stalled between two); one more tap starts a new double tap.
		for (int tap = 0; tap < 6 && map.map.getCameraPosition().zoom == 5; tap++) {
			map.mapContainer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		}
		map.mapContainer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertAt(map, 32.7767, -96.797, 7);

		// Through the fragment's own callbacks: no point, and an address without parts shows no text.
		map.setLatLng(null);
		map.onAddressChosen(new Address(Locale.US));
		home.menuText.performClick();
		assertEquals(home.getString(R.string.source_required), ShadowToast.getTextOfLatestToast());
		assertTrue(map.isOrigin);
		assertSame(map, shown(home));
	}

	@Test
	public void searchRequestSurvivesParcelAndSendsServerFields() {
		String sent = "{\"truck\":{\"trailer_type\":\"Reefer\",\"options\":[\"53\\u0027\"]},"
				+ "\"origin\":{\"address\":{\"city\":\"Austin\",\"state\":\"TX\",\"zip\":\"78701\",\"lng\":\"-97.7431\",\"lat\":\"30.2672\"}},"
				+ "\"pickup_date\":\"2024-05-02\",\"pickup_time_from\":\"08:00\",\"pickup_time_to\":\"12:00\",\"limit\":\"5\",\"offset\":\"0\"}";
		Parcel parcel = Parcel.obtain();
		new Gson().fromJson(sent, SearchRequest.class).writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		assertEquals(sent, ((SearchRequest) SearchRequest.CREATOR.createFromParcel(parcel)).getPayload());
	}
}
