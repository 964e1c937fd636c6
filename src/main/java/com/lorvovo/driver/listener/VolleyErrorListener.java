/*
 * Turns a Volley error into a failed RequestCallback result tagged with the request id; a parse
 * error passes a literal message, any other error passes the request_fail string resource id.
 */
package com.lorvovo.driver.listener;

import android.util.Log;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvovo.app.R;
import com.pelvarel.listener.RequestCallback;

public class VolleyErrorListener implements Response.ErrorListener
{
	private RequestCallback callback;
	private int requestId;

	/**
	 * With this constructor callback stays null, so errors are only logged.
	 */
	public VolleyErrorListener()
	{
	}

	public VolleyErrorListener(RequestCallback callback, int requestId)
	{
		this.callback = callback;
		this.requestId = requestId;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError)
	{
		Log.d("KAY 7", volleyError.toString());
		if (callback != null)
		{
			if (volleyError instanceof ParseError)
			{
				callback.onRequestComplete(false, requestId, "Response Parse Error");
			}
			else
			{
				callback.onRequestComplete(false, requestId, R.string.request_fail);
			}
		}
	}
}
