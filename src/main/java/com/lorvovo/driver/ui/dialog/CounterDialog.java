/*
 * Shows a title-less dialog with a cyclic wheel of prices built from the "amount" argument. The
 * values shown are stored in a parallel list. OK sends the selected price and the "quote_id"
 * argument as a counter action through CounterBidRequest, which handles the reply. Cancel only
 * dismisses.
 */
package com.lorvovo.driver.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;

import com.lorvovo.app.R;
import com.lorvovo.driver.application.CargoApplication;
import com.lorvovo.driver.constants.ApiEndpoints;
import com.lorvovo.driver.listener.OnSwipeCanceledListener;
import com.lorvovo.driver.listener.VolleyErrorListener;
import com.lorvovo.driver.model.BaseResponse;
import com.lorvovo.driver.ui.widget.wheel.WheelView;
import com.lorvovo.driver.ui.widget.wheel.adapter.WheelAdapter;
import com.pelvarel.net.request.RequestManager;
import com.pelvarel.ui.activity.BaseActivity;
import com.pelvarel.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CounterDialog extends DialogFragment implements OnClickListener
{
	WheelView priceWheel;

	String amount;
	String quoteId;
	/**
	 * Raw int values that run parallel to the wheel labels: wheel index i maps to amounts.get(i).
	 * Values are appended and never cleared.
	 */
	ArrayList amounts = new ArrayList();

	OnSwipeCanceledListener listener;

	private void setupViews(View view)
	{
		Bundle args = getArguments();
		// Both arguments default to "0", so the arguments Bundle must exist, but the keys may be
		// missing.
		amount = args.getString("amount", "0");
		quoteId = args.getString("quote_id", "0");

		view.findViewById(R.id.btnCancelDialog).setOnClickListener(this);
		view.findViewById(R.id.btnOKDialog).setOnClickListener(this);

		priceWheel = (WheelView) view.findViewById(R.id.price_wheel);
		
		int start = 0;
		
		if(!StringUtils.isNullOrEmpty(amount)) {
			// Commas are stripped before parsing, so "1,250" becomes 1250. A value that still
			// isn't a whole number throws NumberFormatException.
			start = Integer.parseInt(amount.replace(",", "").trim());
		}
		
		WheelAdapter priceAdapter = new WheelAdapter(getActivity(), createPriceOptions(start));
		priceAdapter.setTextSize(18);
		priceWheel.setViewAdapter(priceAdapter);
		priceWheel.setVisibleItems(5);
		priceWheel.setCyclic(true);
	}

	// Offers every multiple of 25 from the given amount up to nine times it
	private String[] createPriceOptions(int start)
	{
		List<String> labels = new ArrayList<String>();
		// For example, start 1250 gives a limit of 11250. The loop then walks 10,001 integers and
		// keeps 401 labels from $ 1,250 to $ 11,250. Start 0 yields the single label $ 0. A
		// negative start gives a limit below start, so the list is empty. A start that isn't a
		// multiple of 25, such as 1010, begins at 1025.
		float limit = start * 9;
		while (true)
		{
			if (start > limit)
			{
				break;
			}
			else
			{
				if (start % 25 == 0)
				{
					amounts.add(start);
					// Groups thousands, so 11250 is shown as "$ 11,250", using the default
					// locale's separator.
					labels.add("$ " + new DecimalFormat("##,###").format(start) );
				}
				start++;
			}
		}

		return labels.toArray(new String[labels.size()]);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.dialog_counter, container, false);

		setupViews(view);
		
		return view;
	}

	public void setListener(OnSwipeCanceledListener listener)
	{
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		return dialog;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btnCancelDialog:
				dismiss();
				break;
			case R.id.btnOKDialog:
				submitCounter();
				break;
		}
	}

	private void submitCounter()
	{
		// The selected index is mapped back to plain digits with no comma, so the label $ 1,275
		// sends "1275".
		amount = String.valueOf(amounts.get(priceWheel.getCurrentItem()));
		
		Map<String, String> params = new HashMap<>();
		params.put("quote_id", quoteId);
		params.put("amount", amount);
		params.put("action", "counter");

		((BaseActivity) getActivity()).showProgressDialog(getString(R.string.pleaseWait));
		// The progress dialog opened here is removed in CounterBidRequest.deliverResponse. The host
		// activity must be a BaseActivity for the cast to work.
		RequestManager.addToRequestQueue(new CounterBidRequest(this, ApiEndpoints.CounterBid.getUrl(), CargoApplication.getAuthHeaders(), new JSONObject(params).toString(), BaseResponse.class, new VolleyErrorListener()));
	}
}
