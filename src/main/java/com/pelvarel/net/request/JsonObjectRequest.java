/*
 * Turns a response body into a JSONObject, decoding the bytes with the charset named in the
 * response headers and returning decoding or JSON failures as a ParseError result rather than
 * throwing.
 */
package com.pelvarel.net.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request for retrieving a {@link JSONObject} response body at a given URL.
 */
public abstract class JsonObjectRequest extends BaseRequest<JSONObject>{
	
	public JsonObjectRequest(String url,JSONObject body,Response.ErrorListener listener) {
		// A null JSONObject gives a null body, which BaseRequest sends as GET; any other object is
		// sent as POST with its toString() text.
		super(url,(body==null)?null:body.toString(),listener);
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		Response<JSONObject> result;
		try {
			// Set before parsing, so the raw response is kept even when parsing fails.
			networkResponse = response;
			String json = new String(
					response.data,
					HttpHeaderParser.parseCharset(response.headers));
			result = Response.success(new JSONObject(json),HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		} catch (JSONException je) {
			result = Response.error(new ParseError(je));
		}
		return result;
	}
}
