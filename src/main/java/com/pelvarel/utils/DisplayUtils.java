/*
 * Converts dp to pixels using the display metrics of the context's resources.
 */
package com.pelvarel.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Display unit helper.
 */
public class DisplayUtils {

	/**
	 * Converts density-independent pixels to pixels of this display.
	 */
	public static float dpToPx(Context context, float dp) {
		// For example, 8 dp at density 2 gives 16.0 px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}
}
