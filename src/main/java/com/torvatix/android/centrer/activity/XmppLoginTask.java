/*
 * Logs the user into XMPP off the UI thread and stores their own profile as a friend record in
 * dataStore, taking photo and nickname from the "userphoto" and "usernickname" preferences. It
 * posts code 1 to uiHandler on success. On any failure it closes the connection first and then
 * posts code 2. dataStore is closed afterwards whenever it is not null.
 */
package com.torvatix.android.centrer.activity;

import org.jivesoftware.smack.aw;
import org.jivesoftware.smack.XMPPConnection;

import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.model.XmppUserInfo;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;

final class XmppLoginTask implements Runnable {

	XmppLoginTask(LoginActivity activity, String username, String password) {
		super();
		this.activity = activity;
		this.username = username;
		this.password = password;
	}

	final LoginActivity activity;

	private final String username;

	private final String password;

	@Override
	public final void run() {
		try {
			aw.a(activity);
			XMPPConnection con = XmppConnection.getConnection();
			// 获取服务器
			XmppConnection.SERVER_NAME = con.getServiceName();
			// 连接并登录xmpp
			con.login(username, password);
			((ContantApp) activity.getApplication()).unreadCount = 0;
			// The same id in userId and friendId marks the user's own entry; the alias is
			// CommonUtil.toPinyin of the nickname.
			XmppUserInfo xmppUserInfo = new XmppUserInfo();
			xmppUserInfo.setUserId(username + "@"
					+ XmppConnection.SERVER_NAME);
			xmppUserInfo.setFriendId(username + "@"
					+ XmppConnection.SERVER_NAME);
			xmppUserInfo.setFriendImageUrl(activity.prefs.getString("userphoto",
					""));
			xmppUserInfo.setFriendName(activity.prefs.getString("usernickname",
					""));
			xmppUserInfo.setFriendNickName(activity.prefs.getString(
					"usernickname", ""));
			xmppUserInfo.setFriendAlias(CommonUtil.toPinyin(activity.prefs
					.getString("usernickname", "")));
			// findRecord starts at -1, so an insert that throws is treated like one that returned
			// -1: both fall back to updateFriendProfile.
			long findRecord = -1;
			try {
				findRecord = activity.dataStore.insertFriend(xmppUserInfo);
			} catch (Exception e) {

			}

			// 插入失败时改为更新
			if (findRecord == -1) {
				try {
					activity.dataStore.updateFriendProfile(xmppUserInfo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Sent only after the login and the store write. A failed update is printed but does
			// not stop code 1.
			activity.uiHandler.sendEmptyMessage(1);
		} catch (Exception e1) {
			// A failure anywhere in the try, including the login, closes the connection before
			// code 2 is sent.
			XmppConnection.closeConnection();
			activity.uiHandler.sendEmptyMessage(2);
		} finally {
			// Runs on both paths, so dataStore is not left open by this task.
			if (activity.dataStore != null) {
				activity.dataStore.close();
			}
		}
	}
}
