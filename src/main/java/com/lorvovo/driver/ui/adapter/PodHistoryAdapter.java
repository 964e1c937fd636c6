/*
 * Lists past loads as rows showing the pickup date, the route from origin to destination, and a
 * POD or BOL badge with its number, with alternating row colours. Each row's view carries its Load
 * as the tag. Rows reuse convertView but look up their text views again on every bind.
 */
package com.lorvovo.driver.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorvovo.app.R;
import com.lorvovo.driver.model.Load;
import com.lorvovo.driver.model.OriginDestination;
import com.lorvovo.driver.ui.fragment.BaseCargoFragment;

import java.util.List;

public class PodHistoryAdapter extends ArrayAdapter<Load> {

	private Context context;
	private LayoutInflater inflater;
	private BaseCargoFragment listener;
	private List<Load> loads;
 
	public PodHistoryAdapter(Context context,BaseCargoFragment listener, List<Load> loads) {
		super (context, 0, loads);
		this.context =  context;
		this.listener = listener;
		this.loads = loads;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null) {		
			convertView = inflater.inflate(R.layout.adapter_pod_history_item, null);
		}
			
		TextView tvDate=((TextView) convertView.findViewById(R.id.tvDate));
		
		tvDate.setText(loads.get(position).getPickup_date());
		OriginDestination destination = loads.get(position).getDestination();
		OriginDestination origin = loads.get(position).getOrigin();
		
		TextView tvAddress = ((TextView) convertView.findViewById(R.id.tvAddress));
		
		
		TextView tvcategory = ((TextView) convertView.findViewById(R.id.tvCategory));
		
		
		TextView tvOrder = ((TextView) convertView.findViewById(R.id.tvOrderNo));
		
		// The origin uses getCityState, while the destination joins its trimmed city and state
		// with a comma.
		tvAddress.setText(origin.getAddress().getCityState().trim()+" - "+destination.getAddress().getCity().trim()+", "+destination.getAddress().getState().trim());
		
		// A status of "delivered", in any letter case, gives a POD badge; every other status gives
		// BOL, and both numbers use the load's BOL id.
		if(loads.get(position).getLoad_status().equalsIgnoreCase("delivered")){
			tvcategory.setText("POD");
			tvcategory.setBackgroundResource(R.drawable.pod_background);
			tvOrder.setText("POD# - "+loads.get(position).getBol_id());
		}
		else{
			tvcategory.setText("BOL");
			tvcategory.setBackgroundResource(R.drawable.bol_background);
			tvOrder.setText("BOL# - "+loads.get(position).getBol_id());
		}
		
	
		// Odd positions take row_color and even ones white, so row 0 is white and row 1 tinted.
		if (position%2!=0) {
			convertView.setBackgroundResource(R.color.row_color);
		} else {
			convertView.setBackgroundColor(Color.WHITE);
		}
		
		// The row tag is the load itself, so a row-tap handler can read the load back from the
		// view.
		convertView.setTag(loads.get(position));

		return convertView;
	}
	
}
