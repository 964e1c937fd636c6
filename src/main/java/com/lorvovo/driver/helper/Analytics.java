package com.lorvovo.driver.helper;

import android.content.Context;

import com.lorvovo.driver.application.CargoApplication;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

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
		Tracker tracker = CargoApplication.getTracker();

		tracker.setScreenName(screenName);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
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
		Tracker tracker = CargoApplication.getTracker();
		// A new builder per call keeps fields from one event out of the next.
		HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();

		tracker.send(builder.setCategory(category).setAction(action).setLabel(label).build());
	}
}
