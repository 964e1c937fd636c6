package com.pelvarel.net.request;

import android.content.Context;

import com.a.a.a.o;
import com.a.a.f;
import com.a.a.p;
import com.a.a.s;

/**
 * Manages all requests through a shared request queue.
 * Must be initialized by calling initializeWith(..) before requests are added.
 */
public class RequestManager {

	private Context context;
	private static RequestManager instance=null;
	private s requestQueue;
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
	 * @return {@link s} object
	 */
	private synchronized s getRequestQueue() {
		// Built lazily on the first add, under the instance lock, so a() runs once per queue.
		if (requestQueue == null) {
			// getApplicationContext() is key, it keeps you from leaking the
			// Activity or BroadcastReceiver if someone passes one in.
			requestQueue = o.a(context.getApplicationContext());
			requestQueue.a();
		}
		return requestQueue;
	}

	/**
	 * Add a request to the dispatch queue.
	 * @param req {@link p} request object
	 */
	public static <T> void addToRequestQueue(p<T> req) {

		// Adding before initializeWith always throws.
		if (instance == null) {
			throw new IllegalStateException(RequestManager.class.getSimpleName() + 
					" is not initialized, call "+"initializeWith(..) method first.");
		}
		if(req.b() == null){
			new IllegalArgumentException("Request Object Tag is not specified.");
		}

		// Every request added here gets these fixed values. Nothing here reads RequestConfig.
		f retryPolicy = new f(75000,1,1);
		req.a(retryPolicy);
		
		instance.getRequestQueue().a(req);
	}
}
