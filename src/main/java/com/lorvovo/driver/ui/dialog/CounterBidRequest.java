/*
 * Sends a counter-bid body and parses the reply as a BaseResponse for its owning CounterDialog. On
 * delivery it closes the host activity's progress dialog. On success it also dismisses the dialog
 * and calls the dialog's listener, if one is set.
 */
package com.lorvovo.driver.ui.dialog;

import com.android.volley.Response;
import com.lorvovo.driver.model.BaseResponse;
import com.pelvarel.net.request.GsonRequest;
import com.pelvarel.ui.activity.BaseActivity;
import com.pelvarel.utils.ToastUtils;

import java.util.Map;

class CounterBidRequest extends GsonRequest<BaseResponse>
{
	final CounterDialog dialog;
	
	CounterBidRequest(CounterDialog dialog, String url, Map<String, String> headers, String body, Class<BaseResponse> responseClass, Response.ErrorListener errorListener)
	{
		super(url, headers, body, responseClass, errorListener);
		this.dialog = dialog;
	}
	
	@Override
	protected void deliverResponse(BaseResponse response)
	{
		// A failed counter bid shows the server's message and leaves the dialog open.
		if(!response.isSuccess())
		{
			((BaseActivity) dialog.getActivity()).removeProgressDialog();
			ToastUtils.showToast(dialog.getActivity(), response.getMsg());
			return;
		}
		// Success dismisses the dialog before the progress dialog is removed through the same
		// activity.
		dialog.dismiss();
		((BaseActivity) dialog.getActivity()).removeProgressDialog();
		// The listener is optional; when it is null, the dialog just closes.
		if(dialog.listener != null)
		{
			dialog.listener.onSwipeCanceled();
		}
	}
	
}
