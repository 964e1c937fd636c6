package com.pelvarel.net.request;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

/**
 * Base class for network requests with a JSON body.
 * @param <T> The type of parsed response this request expects. {@link Request} implementing
 *      class must define specific <T> for handling <T> type response  
 */
public abstract class BaseRequest<T> extends Request<T> {

	/**
	 * Always declares utf-8, matching the encoding getBody() uses for the body.
	 */
	private static final String contentType =
			String.format("application/json; charset=%s", "utf-8");
	protected Map<String,String> headers;
	private final String body;
	/**
	 * Subclasses assign this while parsing, before any decoding error can occur.
	 */
	protected NetworkResponse networkResponse;
	private Cache.Entry cacheEntry;
	
	/**
	 * Creates a new request with the given URL and default parameters.
	 * @param url URL of the request to make
	 * @param body Body of request
	 * @param listener
	 */
	public BaseRequest(String url,String body, Response.ErrorListener listener){
		// Collections.emptyMap is immutable, so a subclass must replace headers rather than put
		// into it.
		this(url,Collections.<String,String>emptyMap(),body,listener);
	}

	/**
	 * Creates a new request with the given URL, headers, Body content and Listener.
	 * The method depends on whether a body is given.
	 * @param url URL of the request to make
	 * @param headers Headers to be included in request
	 * @param body Request body
	 * @param listener
	 */
	public BaseRequest(String url,Map<String,String> headers,String body,Response.ErrorListener listener) {
		// Only null selects method 0. An empty string still counts as a body and selects 1.
		this((body==null)?Request.Method.GET:Request.Method.POST, url, headers,body,listener);
	}

	/**
	 * Creates a new request with the given method, URL, and headers, Body content , Listener
	 * @param method The request method to use
	 * @param url URL to fetch the stream at
	 * @param headers Headers to be included in request
	 * @param body Request body
	 * @param listener
	 */
	public BaseRequest(int method, String url, Map<String,String> headers, String body,
			Response.ErrorListener listener) {
		super(method, url,listener);
		this.body = body;
		// Stored by reference, so later changes to the caller's map show up in getHeaders().
		this.headers = headers;
	}

	@Override
	public Map<String,String> getHeaders(){
		return headers;
	}

	@Override
	public String getBodyContentType() {
		return contentType;
	}

	@Override
	public byte[] getBody() {
		byte[] byteBody = null;
		try {
			// A null body yields null. An empty string yields a zero-length array.
			byteBody = (body == null) ? null : body.getBytes("utf-8");
		} catch (UnsupportedEncodingException uee) {
			// On failure the error is logged and null is returned, the same as having no body.
			VolleyLog.d("Unsupported Encoding while trying to get the bytes of %s using %s", body, "utf-8");
		}
		return byteBody;
	}
	
	@Override
	public Request<?> setCacheEntry(Cache.Entry entry) {
		cacheEntry = entry;
		return super.setCacheEntry(entry);
	}

	@Override
	public Cache.Entry getCacheEntry() {
		return cacheEntry;
	}
}
