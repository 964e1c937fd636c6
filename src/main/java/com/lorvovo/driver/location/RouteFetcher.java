/*
 * Builds a driving-directions GET URL from two coordinates, queues it through RequestManager as a
 * DirectionRequest, and on error passes null to the PathListener. DirectionRequest is given this
 * fetcher. Because pathListener and decodePolyline are package-private, code in this package, such
 * as DirectionRequest, can reach them.
 */
package com.lorvovo.driver.location;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.model.LatLng;
import com.pelvarel.net.request.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the driving route between two points from the directions service and hands its points
 * to the pathListener.
 */
public class RouteFetcher {

	/**
	 * Read at each fetch, so runs and tests can point it at a stand-in server.
	 */
	private static final String DIRECTIONS_URL_PROPERTY = "lorvovo.directions.url";
	private static final String DEFAULT_DIRECTIONS_URL = "https://maps.googleapis.com/maps/api/directions/json";

	/**
	 * Gets the decoded points, or null when the answer could not be fetched or parsed.
	 */
	final PathListener pathListener;

	public RouteFetcher(PathListener pathListener) {
		this.pathListener = pathListener;
	}

	/**
	 * Desc - Queue a directions request from origin to destination
	 * @param origin start of the route
	 * @param destination end of the route
	 * @param requestId set as the request's tag
	 */
	public void fetchRoute(LatLng origin, LatLng destination, int requestId) {
		// Coordinates go in as Java's decimal text for double, latitude before longitude, e.g.
		// origin=40.7,-74.0.
		String url = System.getProperty(DIRECTIONS_URL_PROPERTY, DEFAULT_DIRECTIONS_URL)
				+ "?origin=" + origin.latitude + "," + origin.longitude
				+ "&destination=" + destination.latitude + "," + destination.longitude
				+ "&sensor=false&mode=driving";
		// A null body makes it a GET.
		DirectionRequest request = new DirectionRequest(this, url, null, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				pathListener.onPathReady(null);
			}
		});
		request.setTag(requestId);
		RequestManager.addToRequestQueue(request);
	}

	/**
	 * Desc - Decode a polyline in Google's encoded polyline format
	 * @param encoded polyline string
	 * @return the points, in 1e-5 degree steps
	 */
	List<LatLng> decodePolyline(String encoded) {
		// Empty input gives an empty list. Input that ends partway through a value makes charAt
		// throw StringIndexOutOfBoundsException.
		List<LatLng> points = new ArrayList<LatLng>();
		int index = 0;
		// lat and lng are running sums in units of 1e-5 degree, so each point is the previous one
		// plus its two deltas.
		int lat = 0;
		int lng = 0;
		while (index < encoded.length()) {
			// Each point is two values, latitude then longitude, each a difference from the
			// previous point.
			int[] deltas = new int[2];
			for (int i = 0; i < 2; i++) {
				// A value is 5-bit chunks, least significant first, each plus 63; 0x20 marks that
				// another chunk follows.
				int result = 0;
				int shift = 0;
				int chunk;
				do {
					chunk = encoded.charAt(index++) - 63;
					result |= (chunk & 0x1f) << shift;
					shift += 5;
				} while (chunk >= 0x20);
				// The lowest bit is the sign: negative values are stored inverted.
				deltas[i] = ((result & 1) != 0) ? ~(result >> 1) : (result >> 1);
			}
			// Trace of "A@": 'A' is 65, minus 63 gives 2, which is below 0x20, so it is one chunk;
			// 2 is even, so the delta is 1. '@' gives 1, which is odd, so the delta is ~0 = -1.
			// The point is (0.00001, -0.00001).
			lat += deltas[0];
			lng += deltas[1];
			points.add(new LatLng(lat / 1E5, lng / 1E5));
		}
		return points;
	}
}
