package com.pelvarel.net.request;

import android.util.Log;

import com.a.a.m;
import com.a.a.o;
import com.a.a.t;
import com.a.a.u;
import com.google.a.aa;
import com.google.a.j;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * A request for retrieving a T type object from the response body of a JSON response.
 * @param <T> Type of the object parsed from the response body
 */
public abstract class GsonRequest<T> extends BaseRequest<T> {

	private final j gson;
	private final Class<T> responseClass;

	/**
	 * Make a request to the given URL with the given body.
	 * @param url URL of the request to make
	 * @param body Body for request
	 * @param responseClass Relevant class object, for Gson's reflection
	 * @param listener Listener to receive the T response
	 */
	public GsonRequest(String url, String body, Class<T> responseClass, u listener) {
		// Each request gets its own mutable map, so headers can be added later through the
		// protected field.
		this(url,new HashMap<String,String>(), body, responseClass, listener);
	}

	/**
	 * Make a request to the given URL with the given headers and body.
	 * @param url URL of the request to make
	 * @param headers Headers to be included in request
	 * @param body Body for request
	 * @param responseClass Relevant class object, for Gson's reflection
	 * @param listener Listener to receive the T response
	 */
	public GsonRequest(String url,Map<String,String> headers, String body , Class<T> responseClass, u listener) {
		// When no Gson instance is passed, a new one is built for this request.
		this(url,headers, body,responseClass, listener,new j());
	}
	
	/**
	 * Make a request to the given URL with the given headers and body.
	 * @param url URL of the request to make
	 * @param headers Headers to be included in request
	 * @param body Body for request
	 * @param responseClass Relevant class object, for Gson's reflection
	 * @param listener Listener to receive the T response
	 * @param gson GSON object
	 */
	public GsonRequest(String url,Map<String,String> headers, String body , Class<T> responseClass, u listener, j gson) {
		// BaseRequest picks the method from the body: 0 when body is null, otherwise 1.
		super(url,headers,body,listener);
		this.responseClass = responseClass;
		this.gson = gson;
	}

	/**
	 * Make a request with the given parameters.
	 * @param method The HTTP method to use
	 * @param url URL of the request to make
	 * @param headers Headers to be included in request
	 * @param body Body for request
	 * @param responseClass Relevant class object, for Gson's reflection
	 * @param listener Listener to receive the T response
	 * @param gson GSON object
	 */
	public GsonRequest(int method,String url,Map<String,String> headers, String body , Class<T> responseClass, u listener, j gson) {
		super(method,url,headers,body,listener);
		this.responseClass = responseClass;
		this.gson = gson;
	}

	@Override
	protected t<T> a(m response) {
		t<T> result;
		try {
			// Stored before decoding so it is kept even when parsing fails below.
			networkResponse = response;
			String json = new String(
					response.b,
					com.a.a.a.j.a(response.c));
			// Only aa is caught from the Gson call. Any other runtime exception propagates out of
			// this method.
			result = t.a(gson.a(json, responseClass),com.a.a.a.j.a(response));
		} catch (UnsupportedEncodingException e) {
			// Both failures are wrapped in o and returned as a result, never thrown.
			result = t.a(new o(e));
		} catch (aa je) {
			// This log decodes the bytes with the platform default charset, not the one used for
			// parsing.
			Log.d("GsonObjectRequest", "Response: " + new String(response.b));
			result = t.a(new o(je));
		}
		return result;
	}
}
