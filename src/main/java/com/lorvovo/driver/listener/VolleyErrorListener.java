package com.lorvovo.driver.listener;

import android.util.Log;

import com.a.a.o;
import com.a.a.u;
import com.a.a.z;
import com.lorvovo.app.R;
import com.pelvarel.listener.RequestCallback;

/**
 * Reports every request failure to the callback as unsuccessful, tagged with requestId.
 */
public class VolleyErrorListener implements u
{
	private RequestCallback callback;
	private int requestId;

	public VolleyErrorListener()
	{
	}

	public VolleyErrorListener(RequestCallback callback, int requestId)
	{
		this.callback = callback;
		this.requestId = requestId;
	}

	@Override
	public void a(z volleyError)
	{
		Log.d("KAY 7", volleyError.toString());
		// With the no-argument constructor callback is null, so errors are only logged.
		if (callback != null)
		{
			if (volleyError instanceof o)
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
