/*
 * Background thread that fetches the user's profile through the Welcome activity. When a profile
 * comes back, it copies it into the activity's extraText fields, the shared AppConfig fields, the
 * preferences file and the local friend-profile store under the user's own full id. A null profile
 * changes nothing. Any exception ends the thread quietly, possibly after only some of these
 * writes.
 */
package com.torvatix.android.centrer.activity;

import android.content.SharedPreferences;

import com.torvatix.android.centrer.model.PersonalObj;
import com.torvatix.android.centrer.model.XmppUserInfo;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.core.config.AppConfig;

final class WelcomeUserInfoThread extends Thread {
	
	final Welcome welcomeActivity;

    WelcomeUserInfoThread(Welcome welcome) {
        this.welcomeActivity = welcome;
    }

    public final void run() {
        try
        {
            PersonalObj personalObj = welcomeActivity.getUserInfo();
            if (personalObj != null)
            {
                // The numbering is 1 name, 2 area, 3 phone, 4 sex, 5 nickname, 6 image URL and 7
                // level; later steps read these fields back.
                welcomeActivity.extraText1 = personalObj.getName();
                welcomeActivity.extraText3 = personalObj.getPhonenum();
                welcomeActivity.extraText4 = personalObj.getSex();
                welcomeActivity.extraText2 = personalObj.getArea();
                welcomeActivity.extraText5 = personalObj.getNickname();
                welcomeActivity.extraText6 = personalObj.getImageUrl();
                welcomeActivity.extraText7 = personalObj.getLevel();
                AppConfig.loginState = personalObj.getId();
                // The profile name becomes AppConfig.userId and the profile id becomes
                // AppConfig.loginState, matching the "username" and "userid" keys stored below.
                AppConfig.userId = welcomeActivity.extraText1;
                AppConfig.nickName = AppConfig.nickname = welcomeActivity.extraText5;
                AppConfig.area = welcomeActivity.extraText2;
                AppConfig.avatarUrl = AppConfig.avatar = welcomeActivity.extraText6;
                // The level must be an integer string, e.g. "3" gives 3. Null or non-numeric text
                // throws here, so the preferences and the friend store are not written.
                AppConfig.level = Integer.parseInt(welcomeActivity.extraText7);
                SharedPreferences sharedpreferences = CommonUtil.getPreferences(welcomeActivity);
                android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("userphoto", welcomeActivity.extraText6);
                editor.putString("usernickname", welcomeActivity.extraText5);
                editor.putInt("level", Integer.parseInt(welcomeActivity.extraText7));
                editor.putString("username", AppConfig.userId);
                editor.putString("userid", AppConfig.loginState);
                // commit writes synchronously, which blocks only this background thread.
                editor.commit();
                // The password is not part of the profile, so it is read back from the
                // preferences.
                AppConfig.password = sharedpreferences.getString("password", "");
                XmppUserInfo xmppuserinfo = new XmppUserInfo();
                // Friend id and user id are both the user's own full id, so the updated row
                // describes the user.
                xmppuserinfo.setFriendId((new StringBuilder(String.valueOf(AppConfig.userId))).append("@").append(XmppConnection.SERVER_NAME).toString());
                xmppuserinfo.setUserId((new StringBuilder(String.valueOf(AppConfig.userId))).append("@").append(XmppConnection.SERVER_NAME).toString());
                xmppuserinfo.setFriendImageUrl(welcomeActivity.extraText6);
                xmppuserinfo.setFriendNickName(welcomeActivity.extraText5);
                xmppuserinfo.setFriendName(welcomeActivity.extraText5);
                welcomeActivity.dbHelper.updateFriendProfile(xmppuserinfo);
            }
        }
        catch (Exception exception)
        {
            return;
        }
    }
}
