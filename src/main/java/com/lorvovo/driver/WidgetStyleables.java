package com.lorvovo.driver;

import com.lorvovo.app.R;

/**
 * Attribute sets of the app's own widgets, in the form obtainStyledAttributes takes.
 */
public class WidgetStyleables {

	/**
	 * Attributes of CargoSwipeView, read by index: 1 is the maximum card rotation and 3 the number
	 * of visible cards. obtainStyledAttributes needs ascending ids, and res/values/attrs.xml
	 * declares the four in this order, which aapt numbers upward.
	 */
	public static final int[] CargoSwipeView = {
			R.attr.minAdapterStack,
			R.attr.maxRotation,
			R.attr.cardSpacing,
			R.attr.maxVisible
	};
}
