/*
 * Static helpers for display: picking a density folder for static map marker icons, formatting
 * phone numbers, converting a date string between patterns and placing a phone call.
 */
package com.lorvovo.driver.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorvovo.driver.constants.ApiEndpoints;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatHelper
{

	public static String getDensityFolder(Context context)
	{
		String densityFolder;

		float density = context.getResources().getDisplayMetrics().density;

		// Only exact densities 0.75 and 1 match; 2.0 or 3.0 fall under mipmap-hdpi, while 1.25 or
		// 0.5 fall back to drawable.
		if (density == 0.75)
		{
			densityFolder = "mipmap-ldpi";
		}
		else if (density == 1)
		{
			densityFolder = "mipmap-mdpi";
		}
		else if (density >= 1.5)
		{
			densityFolder = "mipmap-hdpi";
		}
		else
		{
			densityFolder = "drawable";
		}

		return densityFolder;
	}
	public static String getMarkerUrl(Context context, boolean destination)
	{
		// The destination marker begins with & so it can follow other parameters; %7C is an
		// encoded | separating the icon URL from what the caller appends.
		return destination ? "&markers=icon:"+ ApiEndpoints.MapMarkers.getUrl()+ getDensityFolder(context) + "/desireddestination.png%7C" : "markers=icon:"+ ApiEndpoints.MapMarkers.getUrl() + getDensityFolder(context) + "/flaggreen.png%7C";
	}

	/**
	 * Formats a phone number as (xxx) xxx-xxxx
	 * @param phone raw phone string
	 * @return formatted phone
	 */
	public static String formatPhone(String phone)
	{
		if(phone!=null&&!phone.trim().isEmpty())
		{
			// E.g. 5551234567 becomes (555) 123-4567; the last part takes every character from
			// index 6 on.
			phone = "("+ phone.substring(0,3) +") "+
					phone.substring(3,6) + "-" + phone.substring(6);
			return phone;
		}
		else
		{
			return phone;
		}
	}
	public static String reformatDate(String oldDateFormat, String newDateFormat, String dateToFormat)
	{
		SimpleDateFormat oldDateFormatter = new SimpleDateFormat(oldDateFormat);
		Date date;
		String newDate = dateToFormat;
		try
		{
			// On a ParseException the original string is returned unchanged.
			date = oldDateFormatter.parse(dateToFormat);
			SimpleDateFormat newDateFormatter = new SimpleDateFormat(newDateFormat);
			newDate = newDateFormatter.format(date);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		return newDate;
	}

	public static void dialNumber(String phoneNumber, Context context)
	{
		Intent i = new Intent(Intent.ACTION_CALL,
				Uri.parse("tel:" + phoneNumber));
		context.startActivity(i);
	}
}
