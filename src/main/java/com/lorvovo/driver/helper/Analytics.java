package com.lorvovo.driver.helper;

import android.content.Context;

import com.lorvovo.driver.application.CargoApplication;
import com.google.android.gms.analytics.p;
import com.google.android.gms.analytics.s;
import com.google.android.gms.analytics.v;

/**
 * Static helpers around the tracker from CargoApplication.getTracker(); nothing is cached here, so
 * each call fetches the tracker again.
 */
public class Analytics
{

	/**
	 * sends analytics to Google servers
	 *
	 * @param screenName name of the screen to send
	 */
	public static void trackScreen(String screenName)
	{
		v mTracker = CargoApplication.getTracker();

		mTracker.a(screenName);
		mTracker.a(new s().a());
	}

	/**
	 * sends analytics to Google servers
	 *
	 * @param activityId name of the activity that fires the event (not sent)
	 * @param category   event category
	 * @param action     action done
	 * @param label      label or description of the event
	 * @param value      value attached to the action (not sent)
	 * @param context    context of the caller (not used)
	 */
	public static void trackEvent(String activityId, String category, String action, String label, Long value, Context context)
	{
		v mTracker = CargoApplication.getTracker();
		// A new builder per call keeps fields from one event out of the next.
		p builder = new p();

		mTracker.a(builder.a(category).b(action).c(label).a());
	}
}
