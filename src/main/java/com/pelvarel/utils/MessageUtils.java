/*
 * Shows a plain message dialog whose OK button only closes it.
 */
package com.pelvarel.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Message dialog helper.
 */
public class MessageUtils {

	/**
	 * Shows the message in a dialog with an OK button.
	 * @param context an activity
	 * @param message text to show
	 */
	public static void showMessage(Context context, String message) {
		// Even with a null click listener, the positive button still dismisses the dialog.
		new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
