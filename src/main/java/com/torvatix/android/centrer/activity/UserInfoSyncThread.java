/*
 * Fetches the user profile off the UI thread and copies it into LoginActivity fields and AppConfig
 * statics. It saves the profile to preferences when auto-login is on, and writes the user's own
 * entry to dataStore as an XMPP friend record. The store result decides the reply to loginHandler:
 * code 3 on success, or code 4 with FAIL_RESULT2 "1" on failure. A null profile or any exception
 * sends no message.
 */
package com.torvatix.android.centrer.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;

import com.torvatix.android.core.config.AppConfig;
import com.torvatix.android.centrer.model.PersonalObj;
import com.torvatix.android.centrer.model.XmppUserInfo;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;

/**
 * 信息同步查询
 */
final class UserInfoSyncThread extends Thread {

	UserInfoSyncThread(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	final LoginActivity activity;

	@Override
	public final void run() {
		try {
			PersonalObj userInfo = activity.buildUserInfoRequest();
			if (userInfo != null) {
				activity.unusedText1 = userInfo.getName();
				activity.unusedText3 = userInfo.getPhonenum();
				activity.unusedText4 = userInfo.getSex();
				activity.unusedText2 = userInfo.getArea();
				activity.unusedText5 = userInfo.getNickname();
				activity.unusedText6 = userInfo.getImageUrl();
				activity.unusedText7 = userInfo.getLevel();
				
				// 保存登录ID
				AppConfig.loginState = userInfo.getId();
				// userId is the profile name, which LoginResultHandler passes to connectXmpp as
				// the XMPP account.
				AppConfig.userId = activity.unusedText1;
				AppConfig.nickName = AppConfig.nickname = activity.unusedText5;
				AppConfig.area = activity.unusedText2;
				AppConfig.avatarUrl = AppConfig.avatar = activity.unusedText6;
				// level must be numeric text. Otherwise parseInt throws here, after the earlier
				// fields are already set, and the catch sends nothing.
				AppConfig.level = Integer.parseInt(activity.unusedText7);
				// rememberChecked follows the auto-login checkbox through AutoLoginCheckListener,
				// and commit writes synchronously on this worker thread.
				if (activity.rememberChecked) {
					SharedPreferences.Editor editor = CommonUtil.getPreferences(
							activity).edit();
					editor.putString("userphoto", activity.unusedText6);
					editor.putString("usernickname", activity.unusedText5);
					editor.putInt("level",
							Integer.parseInt(activity.unusedText7));
					editor.putBoolean("loginauto", true);
					editor.putString("username", AppConfig.userId);
					editor.putString("userid", AppConfig.loginState);
					// AppConfig.password already holds the MD5 stored by LoginRequestTask, so that
					// hash is what gets saved.
					editor.putString("password", AppConfig.password);
					editor.commit();
				}
				// friendId and userId are both the user's own name@SERVER_NAME, a static that
				// XmppLoginTask overwrites with the connection's service name.
				XmppUserInfo xmppUserInfo = new XmppUserInfo();
				xmppUserInfo
						.setFriendId(AppConfig.userId
								+ "@"
								+ XmppConnection.SERVER_NAME);
				xmppUserInfo.setUserId(AppConfig.userId
						+ "@"
						+ XmppConnection.SERVER_NAME);
				xmppUserInfo.setFriendImageUrl(activity.unusedText6);
				xmppUserInfo.setFriendNickName(activity.unusedText5);
				xmppUserInfo.setFriendName(activity.unusedText5);
				boolean saveState = activity.dataStore
						.updateFriendProfile(xmppUserInfo);
				// Code 3 moves LoginResultHandler on to the XMPP connect and the Home screen; code
				// 4 shows the profile-failure toast.
				if (saveState) {
					activity.loginHandler.sendEmptyMessage(3);
				} else {
					Message msg = new Message();
					msg.what = 4;
					Bundle data = new Bundle();
					data.putString("FAIL_RESULT2", "1");
					msg.setData(data);
					activity.loginHandler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
