/*
 * Shows an alert with the given title and message and a single positive button. Its listener is
 * null, so the button only dismisses the dialog.
 */
package com.torvatix.android.centrer.util;

import android.app.AlertDialog;
import android.content.Context;

/**
 * @ClassName: DialogUtils
 */
public final class DialogUtils {

	/** 弹出对话框 */
	public final static void showAlert(Context context, String title,
			String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("确定", null).create().show();
	}
}
