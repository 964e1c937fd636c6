/*
 * A parcelable BOL list row. The two constructors fill different fields, and the Parcel
 * constructor, used by BOLItemCreator, reads back all six fields in writeToParcel's order.
 */
package com.lorvovo.driver.ui.adapter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A row of the BOL list under a section header. type picks the row layout in BOLAdapter; status
 * is read only by signature rows (0 unsigned, 1 signed). secondTitle and secondDescription fill
 * the second half of a POD time row.
 */
public class BOLItem implements IBOL{
	
	public String title;
	public String description;
	public String type;
	public int status;
	public String secondTitle;
	public String secondDescription;
	
	/**
	 * Text row: status stays 0, which a signature row would read as unsigned.
	 */
	public BOLItem(String title, String description, String type){
		this.title=title;
		this.description=description;
		this.type=type;
	}
	
	/**
	 * Signature row: description stays null.
	 */
	public BOLItem(String title, String type, int status){
		this.title=title;
		this.type=type;
		this.status=status;
	}
	
	/**
	 * Fields must be read in the same order writeToParcel writes them.
	 */
	public BOLItem(Parcel source){
		title=source.readString();
		description=source.readString();
		type=source.readString();
		status=source.readInt();
		secondTitle=source.readString();
		secondDescription=source.readString();
	}

	@Override
	public boolean isSectionHeader() {
		// Always false, which tells these rows apart from section headers in a list of IBOL.
		return false;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Null strings are written as null and read back as null, so unset second fields survive
		// the round trip.
		dest.writeString(title);
		dest.writeString(description);
		dest.writeString(type);
		dest.writeInt(status);
		dest.writeString(secondTitle);
		dest.writeString(secondDescription);
	}

	public static final Parcelable.Creator<BOLItem> CREATOR = new BOLItemCreator();
	
}
