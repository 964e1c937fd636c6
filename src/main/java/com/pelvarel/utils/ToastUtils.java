/*
 * Shows a short toast with the given text through the context passed.
 */
package com.pelvarel.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast helper.
 */
public class ToastUtils {

	/**
	 * Shows the message in a short toast.
	 */
	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
