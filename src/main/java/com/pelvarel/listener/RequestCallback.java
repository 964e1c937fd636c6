package com.pelvarel.listener;

/**
 * Receives the outcome of a request.
 */
public interface RequestCallback {

	/**
	 * @param success whether the request succeeded
	 * @param requestId id the request was made with
	 * @param result the response, or on failure a message String or a string resource id
	 */
	void onRequestComplete(boolean success, int requestId, Object result);
}
