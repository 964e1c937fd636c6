/*
 * Parcelable BOL row type; isSectionHeader decides header versus detail rendering.
 */
package com.lorvovo.driver.ui.adapter;

import android.os.Parcelable;

public interface IBOL extends Parcelable{	
	
	public boolean isSectionHeader();
}
