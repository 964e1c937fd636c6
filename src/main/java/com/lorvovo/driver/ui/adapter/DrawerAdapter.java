/*
 * Builds navigation drawer rows, pairing each label with the icon at the same index in a fixed
 * five-entry icon table.
 */
package com.lorvovo.driver.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvovo.app.R;

public class DrawerAdapter extends ArrayAdapter<String> {
	
	/**
	 * Icons are matched to labels by position alone, so labels must come in this order, and a
	 * sixth or later label makes getView throw for that row.
	 */
	private final int[] iconIds = {R.drawable.drawer_home_selector,R.drawable.drawer_capture_pod_selector,R.drawable.drawer_cargo_reward_selector,R.drawable.drawer_profile_selector,
			R.drawable.ic_action_exit};
	private final String[] labels;
	private final LayoutInflater inflater;  

	public DrawerAdapter(Activity context,String[] labels) {
		super(context, R.layout.adapter_drawer_list_item,labels);
		this.labels=labels;
		this.inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a new row and ignores convertView, so no recycled view is reused.
		View view=inflater.inflate(R.layout.adapter_drawer_list_item, null,true);
		TextView txt = (TextView) view.findViewById(R.id.txt);
		ImageView img=(ImageView)view.findViewById(R.id.img);
		txt.setText(labels[position]);
		img.setImageResource(iconIds[position]);
		return view;
	}
	
}
