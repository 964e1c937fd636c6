/*
 * A layout that sees touch-down events before its children, such as a map, do; two downs within
 * the system double-tap timeout move the map camera to the stored position two zoom levels closer
 * and consume the second down. setMap must be called before a double tap, and setLatLng replaces
 * the target, which starts as CargoBaseActivity.currentLocation read at construction.
 */
package com.lorvovo.driver.listener;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.lorvovo.driver.ui.activity.CargoBaseActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * This class is used only to intercept touch events on the map and implement double touch zoom.
 *
 */
public class MapViewGroup extends RelativeLayout
{

	private GoogleMap map;
	private long lastTapTime = -1; // Initialise the last tap time to an invalid time.
	private LatLng latLng = CargoBaseActivity.currentLocation;

	public MapViewGroup(Context context)
	{
		super(context);
	}

	public MapViewGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MapViewGroup(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}



	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			long currentTime = System.currentTimeMillis();

			// With lastTapTime at -1 the difference is the whole current time, so a first tap
			// never counts.
			if (currentTime - lastTapTime < ViewConfiguration.getDoubleTapTimeout())
			{
				// Trigger the double tap listener here.
				lastTapTime = -1;
				Log.i("MapViewGroup", "onInterceptTouchEvent: " + latLng.toString());

				// Zoom is relative: a camera at zoom 12 moves to 14.
				float currentZoom = map.getCameraPosition().zoom;
				CameraPosition newCamPos = new CameraPosition.Builder()
						.target(latLng)
						.zoom(currentZoom + 2).build();
				map.moveCamera(CameraUpdateFactory.newCameraPosition(newCamPos));
				return true;
			}
			// Any down that is not the second of a pair starts a new pair.
			lastTapTime = currentTime;
		}

		return super.onInterceptTouchEvent(ev);
	}

	public void setLatLng(LatLng latLng)
	{
		this.latLng = latLng;
		Log.i("MapViewGroup", " setLatLng: " + latLng);
	}

	public void setMap(GoogleMap map)
	{
		this.map = map;
	}
}
