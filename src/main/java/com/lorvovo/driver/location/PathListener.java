/*
 * Declares the callback that receives a route as a list of map points.
 */
package com.lorvovo.driver.location;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public interface PathListener {
	public void onPathReady(List<LatLng> path);

	}
