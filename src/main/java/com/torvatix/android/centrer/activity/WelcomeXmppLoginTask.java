/*
 * Logs in to the XMPP server with the given credentials and records the logged-in user as a
 * contact in the local store. It reports to the Welcome handler with message 1 on success or
 * message 2 on any failure escaping the outer try. The server's service name is saved into
 * XmppConnection.SERVER_NAME before login, so the full ids built here use it.
 */
package com.torvatix.android.centrer.activity;

import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.model.XmppUserInfo;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import org.jivesoftware.smack.aw;
import org.jivesoftware.smack.XMPPConnection;

final class WelcomeXmppLoginTask implements Runnable {
	
	final Welcome welcomeActivity;

    private final String username;
    private final String password;

    WelcomeXmppLoginTask(Welcome welcomeActivity, 
            String username, String password) {
        this.welcomeActivity = welcomeActivity;
        this.username = username;
        this.password = password;
    }

    public final void run() {
        try {
            aw.a(welcomeActivity);
            XMPPConnection connection = XmppConnection.getConnection();
            XmppConnection.SERVER_NAME = connection.getServiceName();
            connection.login(username, password);
            
            ContantApp contantApp = (ContantApp) welcomeActivity.getApplication();
            // A successful login resets the application's unread counter to zero.
            contantApp.unreadCount = 0;
            
            XmppUserInfo userInfo = new XmppUserInfo();
            userInfo.setUserId((new StringBuilder(String.valueOf(username))).append("@")
                    .append(XmppConnection.SERVER_NAME).toString());
            userInfo.setFriendId((new StringBuilder(String.valueOf(username))).append("@")
                    .append(XmppConnection.SERVER_NAME).toString());
            userInfo.setFriendImageUrl(welcomeActivity.prefs.getString("userphoto", ""));
            userInfo.setFriendName(welcomeActivity.prefs.getString("usernickname", ""));
            userInfo.setFriendNickName(welcomeActivity.prefs.getString("usernickname", ""));
            // The alias is the pinyin form of the stored nickname.
            userInfo.setFriendAlias(CommonUtil.toPinyin(welcomeActivity.prefs.getString("usernickname", "")));
            
            // A value of -1 means no row was inserted. An exception from insertFriend also leaves
            // it at -1, so both cases fall through to updateFriendProfile.
            long insertId = -1L;
            try {
                insertId = welcomeActivity.dbHelper.insertFriend(userInfo);
            } catch (Exception e) {
            }
            
            // insert failed: update the existing contact instead
            if (insertId == -1L)
                try {
                    welcomeActivity.dbHelper.updateFriendProfile(userInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            // Sent even when the update failed, because that exception is caught and only logged
            // above.
            welcomeActivity.handler.sendEmptyMessage(1);
        } catch (Exception e) {
            e.printStackTrace();
            // Covers connection, login and any other failure not caught by the inner blocks.
            welcomeActivity.handler.sendEmptyMessage(2);
        }
    }
}
