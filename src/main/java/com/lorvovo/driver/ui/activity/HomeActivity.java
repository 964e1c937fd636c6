/*
 * Hosts the navigation drawer and a single fragment container, and picks the starting fragment in
 * onCreate from intent extras. An IS_NOTIFICATION launch, as sent by DialogActivity, opens
 * BOLFragment with the intent bundle. Otherwise the HOME_ACTIVITY_FRAGMENT name selects a screen,
 * and HomeFragment is the fallback. Drawer taps do not swap fragments in place: each starts a new
 * HomeActivity carrying a fragment name, except logout, which queues a request, clears stored user
 * info and opens SplashActivity. The toolbar menu text and the back key both act according to the
 * fragment currently in the container.
 */
package com.lorvovo.driver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.squareup.picasso.Picasso;
import com.lorvovo.app.R;
import com.lorvovo.driver.application.CargoApplication;
import com.lorvovo.driver.constants.ApiEndpoints;
import com.lorvovo.driver.constants.IntentKeys;
import com.lorvovo.driver.helper.FormatHelper;
import com.lorvovo.driver.listener.VolleyErrorListener;
import com.lorvovo.driver.location.GpsTracker;
import com.lorvovo.driver.model.BaseResponse;
import com.lorvovo.driver.ui.adapter.DrawerAdapter;
import com.lorvovo.driver.ui.fragment.BOLFragment;
import com.lorvovo.driver.ui.fragment.DesiredTimeFragment;
import com.lorvovo.driver.ui.fragment.EquipmentTypeFragment;
import com.lorvovo.driver.ui.fragment.HomeFragment;
import com.lorvovo.driver.ui.fragment.PodHistoryFragment;
import com.lorvovo.driver.ui.fragment.ProfileFragment;
import com.lorvovo.driver.ui.fragment.RewardsFragment;
import com.lorvovo.driver.ui.fragment.SourceDestinationFragment;
import com.lorvovo.driver.ui.widget.SwipeReleaseListener;
import com.google.gson.Gson;
import com.google.android.gms.maps.model.LatLng;
import com.pelvarel.net.request.RequestManager;
import com.pelvarel.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HomeActivity extends CargoBaseActivity implements OnItemClickListener, SwipeReleaseListener
{
	private TextView userNameText;
	private ImageView profileImage;
	public Toolbar toolbar;
	public TextView toolbarTitle;
	public TextView menuText;
	private String[] drawerItems;
	public DrawerLayout drawerLayout;
	private ListView drawerList;
	public RelativeLayout leftDrawer;
	/**
	 * Each one is assigned only on the onCreate branch that creates it and stays null otherwise.
	 */
	HomeFragment homeFragment;
	BOLFragment bolFragment;

	/**
	 * Stays empty unless the intent carries a non-empty HOME_ACTIVITY_FRAGMENT extra. An empty or
	 * unmatched name falls through to HomeFragment.
	 */
	private String fragmentName = "";

	/**
	 * True only when the extras hold IS_NOTIFICATION set to true. It also makes onResume skip
	 * location handling.
	 */
	private boolean isNotification;
	
	/**
	 * Static, so it is shared by all instances. It goes up in onCreate and down in onDestroy and
	 * is used only in log lines. Drawer taps other than home start new instances without clearing,
	 * so the count can climb above 1.
	 */
	private static int instanceCount = 0;

	/**
	 * Needs profileImage, userNameText and drawerList already bound, which is why onCreate calls
	 * it after its findViewById calls. Without stored user info, only the item list is filled.
	 */
	private void setupDrawer()
	{
		CargoApplication application = (CargoApplication) getApplication();
		drawerItems = getResources().getStringArray(R.array.nav_item_drawer);

		if (application.getUserInfo() != null)
		{
			// Shows profile_normal while loading and profile_selected if the load fails.
			Picasso.with(this).load(application.getUserInfo().getProfile_img_file()).placeholder(R.mipmap.profile_normal).error(R.mipmap.profile_selected).into(profileImage);
			userNameText.setText(application.getUserInfo().getName());
		}
		drawerList.setAdapter(new DrawerAdapter(this, drawerItems));
	}

	/**
	 * Adds on top of whatever the container already holds. The fragment is tagged with its simple
	 * class name, and a failed commit, such as one after state is saved, is printed rather than
	 * thrown.
	 */
	public void addFragment(Fragment fragment, Bundle bundle, boolean addToBackstack)
	{
		if (bundle != null)
		{
			fragment.setArguments(bundle);
		}

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		String s = fragment.getClass().getSimpleName();
		ft.add(R.id.container, fragment, s);

		if (addToBackstack)
		{
			ft.addToBackStack(s);
		}

		try
		{
			ft.commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Swaps out the container's contents and tags the new fragment with its simple class name.
	 * onSwipeReleased depends on that tag to find SourceDestinationFragment.
	 */
	public void replaceFragment(Fragment fragment, Bundle bundle, boolean addToBackstack, boolean clearStack, boolean reload)
	{
		if (bundle != null)
		{
			fragment.setArguments(bundle);
		}

		String s = fragment.getClass().getSimpleName();

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.container, fragment, s);
		// The reload flag becomes the fragment's user-visible hint; every call in this file passes
		// true.
		fragment.setUserVisibleHint(reload);
		if (addToBackstack)
		{
			ft.addToBackStack(s);
		}
		try
		{
			ft.commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setupToolbarNavigation()
	{
		toolbar.setNavigationOnClickListener(new HomeBackClickListener(this));
	}

	@Override
	public void onSwipeReleased()
	{
		// First checks the container's current fragment type, then fetches it again by its
		// simple-name tag before reverse geocoding.
		Fragment f = getSupportFragmentManager().findFragmentById(R.id.container);

		if (f instanceof SourceDestinationFragment)
		{
			((SourceDestinationFragment) getSupportFragmentManager().findFragmentByTag(SourceDestinationFragment.class.getSimpleName())).reverseGeocode(true);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed()
	{
		Fragment f = getSupportFragmentManager().findFragmentById(R.id.container);

		// An open drawer takes the back press and nothing else runs.
		if (drawerLayout.isDrawerOpen(leftDrawer))
		{
			drawerLayout.closeDrawer(leftDrawer);
			return;
		}

		if (f instanceof SourceDestinationFragment)
		{
			SourceDestinationFragment fragment = (SourceDestinationFragment) f;

			// When isOrigin is false, back returns to origin selection instead of leaving. Only on
			// the origin step does the normal back handling run.
			if (!fragment.isOrigin)
			{
				fragment.startOriginSelection();
				return;
			}
		}

		super.onBackPressed();
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.hamburger:
			{
				// Opens the drawer only when it is closed; tapping the hamburger while it is open
				// does nothing.
				if (!drawerLayout.isDrawerOpen(leftDrawer))
				{
					drawerLayout.openDrawer(leftDrawer);
					drawerLayout.setFocusableInTouchMode(false);
					drawerLayout.setFocusable(false);
				}

				break;
			}
			case R.id.toolBartvMenu:
				Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
				// These are separate if checks, not else-if, so the action depends only on the
				// current fragment's type. A fragment that matches none of them makes the tap do
				// nothing.
				if (fragment instanceof SourceDestinationFragment)
				{
					((SourceDestinationFragment) fragment).submitAddress();
				}
				if (fragment instanceof EquipmentTypeFragment || fragment instanceof RewardsFragment || fragment instanceof PodHistoryFragment)
				{
					FormatHelper.dialNumber(getString(R.string.contact_number), this);
				}
				if (fragment instanceof DesiredTimeFragment)
				{
					((DesiredTimeFragment) fragment).requestRoute();
				}
				if (fragment instanceof ProfileFragment)
				{
					((ProfileFragment) fragment).saveLanes();
				}
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The pre-increment logs the new count, for example 1 for the first live instance.
		Log.i("HomeActivity", "count: " + ++instanceCount);
		
		super.onCreate(savedInstanceState);
		Log.i("HomeActivity", "Home activity created");
		setContentView(R.layout.activity_home);

		Bundle bundle = getIntent().getExtras();
		// Only a non-empty HOME_ACTIVITY_FRAGMENT extra replaces the empty default.
		if (bundle != null && !StringUtils.isNullOrEmpty(bundle.getString(IntentKeys.HOME_ACTIVITY_FRAGMENT.toString())))
		{
			fragmentName = bundle.getString(IntentKeys.HOME_ACTIVITY_FRAGMENT.toString());
		}

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.mipmap.ic_action_previous_item);

		toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbarTitle);
		menuText = (TextView) toolbar.findViewById(R.id.toolBartvMenu);
		menuText.setOnClickListener(this);

		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle((CharSequence) null);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		leftDrawer = (RelativeLayout) findViewById(R.id.left_drawer);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.list_view_drawer);
		drawerList.setOnItemClickListener(this);

		profileImage = (ImageView) findViewById(R.id.profileImg);
		userNameText = (TextView) findViewById(R.id.userNameTxt);

		TextView verText = (TextView) findViewById(R.id.txtAppVersion);
		verText.setText("Cargo Chief Carrier App - v1.1");

		setupDrawer();

		// Without extras, b stays null and isNotification stays false.
		Bundle b = null;
		if (getIntent().getExtras() != null)
		{
			b = getIntent().getExtras();
			isNotification = b.getBoolean("IS_NOTIFICATION", false);
		}

		// The notification check wins over any fragment name. The names below are compared against
		// string resources, which must match what onItemClick writes. The home name matches none
		// of them, so it reaches the HomeFragment branch.
		if (isNotification)
		{
			bolFragment = new BOLFragment();
			bolFragment.setArguments(b);
			replaceFragment(bolFragment, null, false, false, true);

		}
		else if (fragmentName.equals(getString(R.string.swipe)))
		{

			replaceFragment(new EquipmentTypeFragment(), null, false, false, true);

		}
		else if (fragmentName.equals(getString(R.string.capture_pod)))
		{

			replaceFragment(new PodHistoryFragment(), null, false, false, true);

		}
		else if (fragmentName.equals(getString(R.string.cargo_reward)))
		{

			replaceFragment(new RewardsFragment(), null, false, false, true);

		}
		else if (fragmentName.equals(getString(R.string.profile)))
		{

			replaceFragment(new ProfileFragment(), null, false, false, true);

		}
		else
		{
			homeFragment = new HomeFragment();
			replaceFragment(homeFragment, null, false, false, true);
			// Only the home path creates a GpsTracker. onResume touches location only when
			// one exists.
			gpsTracker = new GpsTracker(this);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		Log.i("HomeActivity", "count: " + --instanceCount);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// position indexes drawerItems, the same array handed to DrawerAdapter, so each label
		// lines up with its row.
		String lblItem = drawerItems[position];

		drawerLayout.closeDrawer(leftDrawer);
		Intent intent = new Intent(this, HomeActivity.class);
		// CLEAR_TOP clears the activities above an existing HomeActivity, and the home name then
		// leads onCreate to HomeFragment.
		if (lblItem.equals(getString(R.string.home)))
		{
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra(IntentKeys.HOME_ACTIVITY_FRAGMENT.toString(), getString(R.string.home));
		}
		else if (lblItem.equals(getString(R.string.capture_pod)))
		{
			intent.putExtra(IntentKeys.HOME_ACTIVITY_FRAGMENT.toString(), getString(R.string.capture_pod));
		}
		else if (lblItem.equals(getString(R.string.cargo_reward)))
		{
			intent.putExtra(IntentKeys.HOME_ACTIVITY_FRAGMENT.toString(), getString(R.string.cargo_reward));
		}
		else if (lblItem.equals(getString(R.string.logout)))
		{
			// The push token is sent so the server can match this device's registration on logout.
			Map<String, String> params = new HashMap<String, String>();
			params.put("device_reg_token", getCargoApplication().getPushToken());
			
			Log.i("HomeActivity", "Logging out");
			Log.i("HomeActivity", " logout map: " + new Gson().toJson(params));
			Log.i("HomeActivity", " url: " + ApiEndpoints.Logout.getUrl());

			// The request's auth headers are read as it is built, before clearUserInfo runs. The
			// return then skips the startActivity at the end of the method.
			RequestManager.addToRequestQueue(new HomeResponseRequest(this, Request.Method.POST, ApiEndpoints.Logout.getUrl(), CargoApplication.getAuthHeaders(), new JSONObject(params).toString(), BaseResponse.class, new VolleyErrorListener(this,
					ApiEndpoints.Logout.getRequestType()), new Gson()));

			getCargoApplication().clearUserInfo();
			startActivity(new Intent(getApplicationContext(), SplashActivity.class));
			finish();
			return;
		}
		else
		{
			// Any label not matched above, profile included, opens ProfileFragment.
			intent.putExtra(IntentKeys.HOME_ACTIVITY_FRAGMENT.toString(), getString(R.string.profile));
		}
		startActivity(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean retValue = false;
		// The toolbar's up arrow goes through onBackPressed, so the drawer and origin-step
		// handling apply to it as well.
		switch (item.getItemId())
		{
			case android.R.id.home:
			{
				onBackPressed();
				retValue = true;
				break;
			}
			default:
				return super.onOptionsItemSelected(item);
		}

		return retValue;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// A notification launch skips location handling entirely.
		if (!isNotification)
		{
			if (gpsTracker != null)
			{
				// stopTracking runs before the position is read. The last available position, if
				// any, is then copied into currentLocation.
				gpsTracker.stopTracking();
			}

			if (gpsTracker != null && gpsTracker.isLocationAvailable())
			{
				currentLocation = new LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude());
			}
		}
	}

}
