/*
 * Loads the user's profile off the main thread and copies it to the activity, AppConfig, shared
 * preferences and the local friend database. It then sends code 1 to MyPersionHandler, which reads
 * those activity fields to fill the views. A null profile or any exception sends code 0 instead.
 */
package com.torvatix.android.centrer.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;

import com.torvatix.android.centrer.model.PersonalObj;
import com.torvatix.android.centrer.model.XmppUserInfo;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.core.config.AppConfig;

final class MyPersionLoadThread extends Thread  {
	final MyPersionActivity activity;

	MyPersionLoadThread(final MyPersionActivity activity){
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void run() {
		try {
			PersonalObj pobj = activity.fetchUserInfo();
			// A null profile is reported to the handler as a failure, like an exception.
			if (pobj != null) {
				activity.userName = pobj.getName();
				activity.userId = pobj.getPhonenum();
				activity.userPhoto = pobj.getSex();
				activity.areaName = pobj.getArea();
				activity.nickName = pobj.getNickname();
				activity.photoUrl = pobj.getImageUrl();
				activity.userToken = pobj.getLevel();

				AppConfig.loginState = pobj.getId();

				AppConfig.userId = activity.userName;
				AppConfig.nickName = AppConfig.nickname = activity.nickName;
				AppConfig.area = activity.areaName;
				AppConfig.avatarUrl = AppConfig.avatar = activity.photoUrl;
				// The level must be an integer string. A non-numeric value throws here after some
				// AppConfig fields are already set, and the catch then sends code 0.
				AppConfig.level = Integer.parseInt(activity.userToken);

				SharedPreferences.Editor editor = CommonUtil.getPreferences(activity.context).edit();
				editor.putString("userphoto", activity.photoUrl);
				editor.putString("usernickname", activity.nickName);
				editor.putInt("level", Integer.parseInt(activity.userToken));
				editor.commit();

				// The user is stored as their own friend entry, with id userId@SERVER_NAME and the
				// nickname used as both nickname and name.
				XmppUserInfo objXmppBase = new XmppUserInfo();
				objXmppBase.setFriendId(AppConfig.userId+"@"+XmppConnection.SERVER_NAME);
				objXmppBase.setUserId(AppConfig.userId+"@"+XmppConnection.SERVER_NAME);
				objXmppBase.setFriendImageUrl(activity.photoUrl);
				objXmppBase.setFriendNickName(activity.nickName);
				objXmppBase.setFriendName(activity.nickName);
				activity.dbHelper.insertFriend(objXmppBase);

				
				activity.handler.sendEmptyMessage(1);
			} else {
				sendFailure();
			}
		} catch (Exception e) {
			sendFailure();
		}
	}

	/**
	 * Sends code 0 with FAIL_RESULT "100" in its data bundle; MyPersionHandler's case 0 shows only
	 * a toast and does not read the bundle.
	 */
	private void sendFailure() {
		Bundle bundle = new Bundle();
		bundle.putString("FAIL_RESULT", "100");
		Message msg = new Message();
		msg.setData(bundle);
		msg.what =0;
		activity.handler.sendMessage(msg);
	}
}
