package com.lorvovo.driver.location;

import android.util.Log;

import com.android.volley.Response;
import com.pelvarel.net.request.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request to fetch direction points between location and destination
 *
 */
//A convenience call to get list of way points for google directions api.
class DirectionRequest extends JsonObjectRequest {

	/**
	 * Supplies the pathListener to notify and the polyline decoder.
	 */
	final RouteFetcher owner;

	/**
	 * Desc - Set direction request properties
	 * @param routeFetcher object
	 * @param url of the directions request
	 * @param body of the request, null for a GET
	 * @param listener to send response to
	 * @see JsonObjectRequest
	 */
	DirectionRequest(RouteFetcher routeFetcher, String url, JSONObject body,
			Response.ErrorListener listener) {
		super(url, body, listener);
		this.owner = routeFetcher;
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		// Only the first route's overview polyline is used. A response with no routes, an empty
		// array or missing keys throws JSONException, and the listener then gets null.
		try {
			JSONArray routeArray = response.getJSONArray("routes");
			JSONObject route = routeArray.getJSONObject(0);
			JSONObject overviewPolylines = route
					.getJSONObject("overview_polyline");
			String encodedString = overviewPolylines.getString("points");
			owner.pathListener.onPathReady(owner.decodePolyline(encodedString));
		} catch (JSONException e) {
			Log.e("GMapV2Direction", "Direction overview path parsing failed.");
			owner.pathListener.onPathReady(null);
		}
	}
					}
