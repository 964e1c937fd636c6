/*
 * Rebuilds BOLItem objects from a Parcel through BOLItem's Parcel constructor and creates typed
 * arrays for unparceling.
 */
package com.lorvovo.driver.ui.adapter;

import android.os.Parcel;
import android.os.Parcelable;

final class BOLItemCreator implements Parcelable.Creator<BOLItem> {

	@Override
	public BOLItem createFromParcel(Parcel source) {
		return new BOLItem(source);
	}

	@Override
	public BOLItem[] newArray(int size) {
		return new BOLItem[size];
	}
}
