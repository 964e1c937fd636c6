/*
 * Holds header row data for the BOL list: a title, source and destination coordinates as strings,
 * and signature data, which BOLAdapter reads from the position-0 header. It is parcelable through
 * CREATOR.
 */
package com.lorvovo.driver.ui.adapter;

import android.os.Parcel;
import android.os.Parcelable;

public class BOLSectionItem implements IBOL{
	
	public String title;
	public String sourceLatitude;
	public String sourceLongitude;
	public String destinationLatitude;
	public String destinationLongitude;
	public String signatureData;
	
	public BOLSectionItem(String title, String sourceLatitude, String sourceLongitude, String destinationLatitude, String destinationLongitude,
			String signatureData){
		this.title=title;
		this.sourceLatitude=sourceLatitude;
		this.sourceLongitude=sourceLongitude;		
		this.destinationLatitude=destinationLatitude;
		this.destinationLongitude=destinationLongitude;	
		this.signatureData = signatureData;
	}
	
	public BOLSectionItem(){
		
	}
	
	/**
	 * Reads the fields in the same order that writeToParcel writes them. Changing one order
	 * without the other shifts every later field.
	 */
	public BOLSectionItem(Parcel source){
		title=source.readString();
		sourceLatitude=source.readString();
		sourceLongitude = source.readString();
		destinationLatitude=source.readString();
		destinationLongitude = source.readString();
		signatureData=source.readString();
	}

	@Override
	public boolean isSectionHeader() {
		// Always true, which is what lets BOLAdapter cast this item to BOLSectionItem.
		return true;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);	
		dest.writeString(sourceLatitude);
		dest.writeString(sourceLongitude);
		dest.writeString(destinationLatitude);
		dest.writeString(destinationLongitude);
		dest.writeString(signatureData);
	}

	public static final Parcelable.Creator<BOLSectionItem> CREATOR = new BOLSectionItemCreator();
	
}
