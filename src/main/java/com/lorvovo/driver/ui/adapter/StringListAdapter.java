/*
 * Binds an ArrayList of strings into checkable dialog rows. Each row's CheckedTextView is reused
 * through a StringListViewHolder kept in the view's tag.
 */
package com.lorvovo.driver.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.lorvovo.app.R;

import java.util.ArrayList;

/**
 * Shows a list of strings in checkable rows; the first row is shown checked.
 */

public class StringListAdapter extends BaseAdapter{
	
	private Context context;
	private ArrayList<String> items;
	
	public StringListAdapter(){
		
	}
	
	public StringListAdapter(ArrayList<String> items, Context context){
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null here and id 0 below for every position, so callers map positions to strings
		// themselves.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {		
		StringListViewHolder itemViewHolder = null;
		// A row is inflated and tagged with a new holder only when no recycled view is given.
		// Otherwise the holder comes from the tag.
		if (view == null) {
			itemViewHolder = new StringListViewHolder(this);
			LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
			view = inflater.inflate(R.layout.list_item_dialog, null);  
			itemViewHolder.label = (CheckedTextView) view.findViewById(R.id.txvItemName);
			view.setTag(itemViewHolder);			
		}else {
			itemViewHolder = (StringListViewHolder) view.getTag();
		}
		itemViewHolder.label.setText(items.get(position));		
		// Only position 0 is set checked here. Other positions are not changed by this method.
		if(position==0){
			itemViewHolder.label.setChecked(true);
		}
		return view;
	}
}
