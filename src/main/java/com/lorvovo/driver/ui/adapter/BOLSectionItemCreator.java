/*
 * Acts as the Parcelable creator for BOLSectionItem: createFromParcel delegates to its Parcel
 * constructor, and newArray returns a typed array of nulls of the requested size.
 */
package com.lorvovo.driver.ui.adapter;

import android.os.Parcel;
import android.os.Parcelable;

final class BOLSectionItemCreator implements Parcelable.Creator<BOLSectionItem>{

	@Override
	public BOLSectionItem createFromParcel(Parcel source) {
		return new BOLSectionItem(source);
	}

	@Override
	public BOLSectionItem[] newArray(int size) {
		return new BOLSectionItem[size];
	}	
}
