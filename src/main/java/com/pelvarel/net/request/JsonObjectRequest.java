package com.pelvarel.net.request;

import com.a.a.a.j;
import com.a.a.m;
import com.a.a.o;
import com.a.a.t;
import com.a.a.u;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request for retrieving a {@link JSONObject} response body at a given URL.
 */
public abstract class JsonObjectRequest extends BaseRequest<JSONObject>{
	
	public JsonObjectRequest(String url,JSONObject body,u listener) {
		// A null body stays null, which makes BaseRequest use method 0. Any other body is
		// serialized and sent with method 1.
		super(url,(body==null)?null:body.toString(),listener);
	}

	@Override
	protected t<JSONObject> a(m response) {
		t<JSONObject> result;
		try {
			// Kept even if the JSON below fails to parse.
			networkResponse = response;
			String json = new String(
					response.b,
					j.a(response.c));
			result = t.a(new JSONObject(json),j.a(response));
		} catch (UnsupportedEncodingException e) {
			result = t.a(new o(e));
		} catch (JSONException je) {
			result = t.a(new o(je));
		}
		return result;
	}
}
