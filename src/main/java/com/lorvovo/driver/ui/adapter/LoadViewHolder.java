/*
 * Holds a load card's views so getView looks them up once per inflated card; only the two mark
 * views are public.
 */
package com.lorvovo.driver.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class LoadViewHolder {

	ImageView mapImage;
	
	TextView weight;
	TextView pickupDate;
	
	TextView miles;
	TextView offerPrice;
	
	TextView pickupLocation;
	TextView dropOffLocation;
	TextView moreDetails;
	public ImageView tickMark;
	public ImageView crossMark;
	ImageView sourceMap;
	ImageView destMap;
	
}
