/*
 * Launch step for the Welcome screen, skipped when the activity's touched flag is set. It fetches
 * the server list first. With auto-login stored, it restores the saved account into AppConfig,
 * starts the credential login on its own thread and opens Home with the user's full id. Otherwise
 * it opens the login screen. Both paths finish Welcome with a slide animation.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.core.config.AppConfig;

final class WelcomeLaunchTask implements Runnable {
	
	final Welcome welcomeActivity;

    WelcomeLaunchTask(Welcome activity) {
        this.welcomeActivity = activity;
    }

    @Override
    public final void run() {
        if (!welcomeActivity.touched) {
        	welcomeActivity.getServerList();

            if (welcomeActivity.prefs.getBoolean("loginauto", false)) {
                AppConfig.userId = welcomeActivity.prefs.getString("username", "");
                AppConfig.loginState = welcomeActivity.prefs.getString("userid", "");
                AppConfig.nickName = AppConfig.nickname = welcomeActivity.prefs.getString("usernickname", "");
                AppConfig.avatarUrl = AppConfig.avatar = welcomeActivity.prefs.getString("userphoto", "");
                AppConfig.password = welcomeActivity.prefs.getString("password", "");
                (new Thread(new WelcomeAutoLoginTask2(this))).start();
                
                Intent intent = new Intent();
                // USERID is the stored username, then "@", then XmppConnection.SERVER_NAME, e.g.
                // "alice@" followed by the server name.
                intent.putExtra("USERID", (new StringBuilder(String.valueOf(welcomeActivity.prefs
                    .getString("username", "")))).append("@").append(XmppConnection.SERVER_NAME)
                    .toString());
                // Home is opened without waiting for the login thread, so the login may still be
                // running when Home starts.
                intent.setClass(welcomeActivity, Home.class);
                welcomeActivity.startActivity(intent);
                welcomeActivity.finish();
            } else {
                Intent intent = new Intent(welcomeActivity, LoginActivity.class);
                welcomeActivity.startActivity(intent);
                welcomeActivity.finish();
            }

            // Runs after finish on either branch so the chosen transition animates.
            welcomeActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
    }
}
