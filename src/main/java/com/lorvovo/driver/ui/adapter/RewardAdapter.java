/*
 * Shows earned reward points as rows of date, route and points. Row views are reused through a
 * holder kept in the tag, and every other row is tinted.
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
import com.lorvovo.driver.model.PointsEarned;

import java.util.List;

public class RewardAdapter extends ArrayAdapter<PointsEarned> {
	
	private List<PointsEarned> earnings;
	private Context context;

	public RewardAdapter(Context context, List<PointsEarned> earnings) {
		super (context, R.layout.adapter_reward_item, earnings);
		this.context = context;
		this.earnings = earnings;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		RewardViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_reward_item, null, true);
			holder = new RewardViewHolder();
			holder.dateView = (TextView) convertView.findViewById(R.id.txt_date);
			holder.addressView = (TextView) convertView.findViewById(R.id.txt_address);
			holder.pointsView = (TextView) convertView.findViewById(R.id.txt_points);
			convertView.setTag(holder);
		} else {
			holder = (RewardViewHolder) convertView.getTag();
		}
		
		// Any exception while filling the row is printed and swallowed, leaving the remaining text
		// views as the recycled row had them.
		PointsEarned item = earnings.get(position);
		try {
			holder.dateView.setText(item.getDateEarned());
			// With both origin and destination present, the row shows each city and state; if
			// either is missing, it shows a fixed label instead.
			if (null != item.getOrigin() && null != item.getDestination()) {
				holder.addressView.setText(item.getOrigin().getCity().trim()+", "+item.getOrigin().getState().trim() + " - "
						+item.getDestination().getCity().trim()+", "+item.getDestination().getState().trim());
			} else {
				holder.addressView.setText("Cargo Reward Card");
			}
			// Points are converted with String.valueOf so setText gets text, not an int that would
			// be read as a resource id.
			holder.pointsView.setText(String.valueOf(item.getEarnedPoints()));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Same alternation as the history list: odd positions are tinted, even ones white.
		if (position%2!=0) {
			convertView.setBackgroundResource(R.color.row_color);
		} else {
			convertView.setBackgroundColor(Color.WHITE);
		}
		return convertView;
	}

}
