package com.pelvarel.net.request;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Manages all requests through a shared request queue.
 * Must be initialized by calling initializeWith(..) before requests are added.
 */
public class RequestManager {

	private Context context;
	private static RequestManager instance=null;
	private RequestQueue requestQueue;
	private RequestConfig config;

	private RequestManager(Context context, RequestConfig config) {
		this.context = context;
		this.config = config;
	}

	/**
	 * Call this method to initialize the manager.
	 * @param context Application context
	 * @param config {@link RequestConfig} request configuration
	 */
	public static synchronized void initializeWith(Context context, RequestConfig config) {
		// Only the first call takes effect. Later context and config arguments are ignored.
		if(instance==null){
			instance = new RequestManager(context, config);
		}
	}

	/**
	 * Create RequestQueue
	 * @return {@link RequestQueue} object
	 */
	private synchronized RequestQueue getRequestQueue() {
		// Built lazily on the first add, under the instance lock, so start() runs once per queue.
		if (requestQueue == null) {
			// getApplicationContext() is key, it keeps you from leaking the
			// Activity or BroadcastReceiver if someone passes one in.
			requestQueue = Volley.newRequestQueue(context.getApplicationContext());
			requestQueue.start();
		}
		return requestQueue;
	}

	/**
	 * Add a request to the dispatch queue.
	 * @param req {@link Request} request object
	 */
	public static <T> void addToRequestQueue(Request<T> req) {

		// Adding before initializeWith always throws.
		if (instance == null) {
			throw new IllegalStateException(RequestManager.class.getSimpleName() + 
					" is not initialized, call "+"initializeWith(..) method first.");
		}
		if(req.getTag() == null){
			new IllegalArgumentException("Request Object Tag is not specified.");
		}

		// Every request added here gets these fixed values. Nothing here reads RequestConfig.
		req.setRetryPolicy(new DefaultRetryPolicy(75000,1,1));
		
		instance.getRequestQueue().add(req);
	}
}
