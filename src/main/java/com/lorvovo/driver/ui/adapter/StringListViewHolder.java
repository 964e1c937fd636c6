/*
 * Holds a row's CheckedTextView so recycled rows skip findViewById, plus its owning adapter.
 */
package com.lorvovo.driver.ui.adapter;

import android.widget.CheckedTextView;

class StringListViewHolder{
	
	CheckedTextView label;	
	
	final StringListAdapter adapter;
	
	StringListViewHolder(StringListAdapter adapter){
		this.adapter = adapter;
	}
	
}
