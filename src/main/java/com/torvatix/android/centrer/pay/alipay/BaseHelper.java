/*
 * Two static helpers for the payment screens: info-level logging through android.util.Log and a
 * one-button alert dialog.
 */
package com.torvatix.android.centrer.pay.alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

/**
 * Logging and the message dialog of the payment screens.
 */
public final class BaseHelper {

	public static void log(String tag, String info) {
		Log.i(tag, info);
	}

	public static void showDialog(Activity context, String title, String message, int icon) {
		// The positive button has a null listener, so tapping it just dismisses the dialog.
		new AlertDialog.Builder(context).setIcon(icon).setTitle(title).setMessage(message)
				.setPositiveButton("确定", null).show();
	}
}
