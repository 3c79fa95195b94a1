/*
 * Handles code 2 for the login screen by dismissing the progress dialog and showing a
 * login-failure alert; other codes are ignored. An exception from either call is printed rather
 * than thrown out of handleMessage.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;

import com.torvatix.android.centrer.util.DialogUtils;

final class LoginFailureHandler extends Handler {

	LoginFailureHandler(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	final LoginActivity activity;

	@Override
	public final void handleMessage(android.os.Message msg) {
		switch (msg.what) {
		case 2:
			try {
				// 登录处理
				activity.progressDialog.dismiss();
				DialogUtils.showAlert(activity, "登录提示", "登录失败，请重新登录！");
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
}
