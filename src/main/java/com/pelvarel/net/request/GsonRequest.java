package com.pelvarel.net.request;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * A request for retrieving a T type object from the response body of a JSON response.
 * @param <T> Type of the object parsed from the response body
 */
public abstract class GsonRequest<T> extends BaseRequest<T> {

	private final Gson gson;
	private final Class<T> responseClass;

	/**
	 * Make a request to the given URL with the given body.
	 * @param url URL of the request to make
	 * @param body Body for request
	 * @param responseClass Relevant class object, for Gson's reflection
	 * @param listener Listener to receive the T response
	 */
	public GsonRequest(String url, String body, Class<T> responseClass, Response.ErrorListener listener) {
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
	public GsonRequest(String url,Map<String,String> headers, String body , Class<T> responseClass, Response.ErrorListener listener) {
		// When no Gson instance is passed, a new one is built for this request.
		this(url,headers, body,responseClass, listener,new Gson());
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
	public GsonRequest(String url,Map<String,String> headers, String body , Class<T> responseClass, Response.ErrorListener listener, Gson gson) {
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
	public GsonRequest(int method,String url,Map<String,String> headers, String body , Class<T> responseClass, Response.ErrorListener listener, Gson gson) {
		super(method,url,headers,body,listener);
		this.responseClass = responseClass;
		this.gson = gson;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		Response<T> result;
		try {
			// Stored before decoding so it is kept even when parsing fails below.
			networkResponse = response;
			String json = new String(
					response.data,
					HttpHeaderParser.parseCharset(response.headers));
			// Only JsonSyntaxException is caught from the Gson call. Any other runtime exception propagates out of
			// this method.
			result = Response.success(gson.fromJson(json, responseClass),HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			// Both failures are wrapped in ParseError and returned as a result, never thrown.
			result = Response.error(new ParseError(e));
		} catch (JsonSyntaxException je) {
			// This log decodes the bytes with the platform default charset, not the one used for
			// parsing.
			Log.d("GsonObjectRequest", "Response: " + new String(response.data));
			result = Response.error(new ParseError(je));
		}
		return result;
	}
}
