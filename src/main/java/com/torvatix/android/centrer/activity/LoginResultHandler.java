/*
 * Drives the login sequence on the UI thread by message code. Code 1 starts the user-info sync.
 * Code 3 hides the keyboard, connects XMPP, calls markWinPriceUsed, and then posts 2, which opens
 * Home and closes the login screen. Codes 0 and 4 dismiss the progress dialog and show a toast or
 * the network-settings dialog. LoginRequestTask posts 0 and 1; UserInfoSyncThread posts 3 and 4.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.torvatix.android.core.config.AppConfig;
import com.torvatix.android.centrer.util.CommonUtil;

final class LoginResultHandler extends Handler {

	LoginResultHandler(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	final LoginActivity activity;

	@Override
	public final void handleMessage(android.os.Message msg) {
		super.handleMessage(msg);
		Intent intent;
		switch (msg.what) {
		case 0:
			activity.progressDialog.dismiss();
			try {
				if (msg.getData() != null) {
					// A missing FAIL_RESULT makes get return null and equals throw, and the catch
					// only prints it. A code other than "400" or the no-connection text shows
					// nothing beyond closing the dialog.
					if (msg.getData().get("FAIL_RESULT").equals("400")) {
						Toast.makeText(activity, "用户名或密码错误", 1000).show();
					} else if ("No data connection. Turn off Airplane mode or enable Wifi."
							.equals(msg.getData().get("FAIL_RESULT"))) {
						CommonUtil.showNetworkSettingDialog(activity.context);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1:
			activity.syncUserInfo(); // 获取用户的基本信息
			break;
		case 2:
			activity.progressDialog.dismiss();
			intent = new Intent();
			intent.putExtra("login_type", 1);
			intent.setClass(activity, Home.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		case 3:
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.loginButton.getWindowToken(), 0);
			// userId is the profile name set by UserInfoSyncThread, and password is the MD5 stored
			// by LoginRequestTask, not the typed text.
			activity.connectXmpp(AppConfig.userId, AppConfig.password);
			activity.dbHelper.markWinPriceUsed(AppConfig.loginState);
			// Code 2 is queued and runs only after this branch has returned.
			activity.loginHandler.sendEmptyMessage(2);
			break;
		case 4:
			activity.progressDialog.dismiss();
			try {
				if (msg.getData() != null) {
					// UserInfoSyncThread sets FAIL_RESULT2 "1". A message without that key makes
					// equals throw, and the catch below handles it.
					if (msg.getData().get("FAIL_RESULT2").equals("1")) {
						Toast.makeText(activity, "获取个人信息失败，请重新登陆", 1000).show();
					} else if ("No data connection. Turn off Airplane mode or enable Wifi."
							.equals(msg.getData().get("FAIL_RESULT"))) { // 弹出设置网络对话框
						CommonUtil.showNetworkSettingDialog(activity.context);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
