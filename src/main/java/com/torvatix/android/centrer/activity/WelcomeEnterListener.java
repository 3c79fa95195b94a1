/*
 * Handles a tap on the Welcome screen and does nothing once the activity's touched flag is set.
 * With auto-login stored in preferences, it first copies the saved account into the shared
 * AppConfig fields. It then starts the credential login on a new thread, queues a download keyed
 * by the server info, and opens the screen chosen by the server info's weight. Without auto-login,
 * it opens the login screen and finishes Welcome.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.util.DownloadTask;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.core.config.AppConfig;

final class WelcomeEnterListener implements View.OnClickListener {
	
	final Welcome welcomeActivity;

    WelcomeEnterListener(Welcome welcomeActivity) {
        this.welcomeActivity = welcomeActivity;
    }

    public void onClick(View v) {
        if (welcomeActivity.touched == true) {
            return;
        }
        // The stored "username" goes to AppConfig.userId and "userid" goes to
        // AppConfig.loginState, the same mapping the launch task uses. Each missing key reads as
        // an empty string.
        if (welcomeActivity.prefs.getBoolean("loginauto", false)) {
            AppConfig.userId = welcomeActivity.prefs.getString("username", "");
            AppConfig.loginState = welcomeActivity.prefs.getString("userid", "");
            AppConfig.nickName = AppConfig.nickname = welcomeActivity.prefs.getString("usernickname", "");
            AppConfig.avatarUrl = AppConfig.avatar = welcomeActivity.prefs.getString("userphoto", "");
            AppConfig.password = welcomeActivity.prefs.getString("password", "");
            (new Thread(new WelcomeAutoLoginClickTask(this))).start();

            // The weight both picks the target screen below and forms part of the download key.
            // For example, weight 2 with duration 15 gives "hd_0_2_15".
            int type = welcomeActivity.serverInfo.getWeight();
            String str = (new StringBuilder("hd_0_")).append(type).append("_")
                .append(welcomeActivity.serverInfo.getDuration()).toString();
            ThreadPools.execute(new DownloadTask(str, welcomeActivity, false));

            // Only weights 1, 2, 101 and 103 open a screen, each passing the duration as the
            // string extra "programid". Any other weight starts nothing, leaves Welcome open and
            // keeps hideTask on hideHandler.
            Intent intent = new Intent();
            switch (type) {
                case 1:
                    intent.setClass(welcomeActivity.getApplicationContext(), LeaveMessageActivity3.class);
                    intent.putExtra("programid", (new StringBuilder()).append(welcomeActivity.serverInfo.getDuration()).toString());
                    welcomeActivity.startActivity(intent);
                    // Drops any pending post of hideTask on hideHandler so it does not run after
                    // the new screen has been opened.
                    welcomeActivity.hideHandler.removeCallbacks(welcomeActivity.hideTask);
                    // Called right after startActivity so the slide animation applies to this
                    // transition.
                    welcomeActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    break;

                case 103:
                    intent.setClass(welcomeActivity.getApplicationContext(), GameEggActivity.class);
                    intent.putExtra("programid", (new StringBuilder()).append(welcomeActivity.serverInfo.getDuration()).toString());
                    welcomeActivity.startActivity(intent);
                    welcomeActivity.hideHandler.removeCallbacks(welcomeActivity.hideTask);
                    welcomeActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    break;

                case 2:
                    intent.setClass(welcomeActivity.getApplicationContext(), VoteActivity.class);
                    intent.putExtra("programid", (new StringBuilder()).append(welcomeActivity.serverInfo.getDuration()).toString());
                    welcomeActivity.startActivity(intent);
                    welcomeActivity.hideHandler.removeCallbacks(welcomeActivity.hideTask);
                    welcomeActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    break;

                default:
                    break;

                case 101:
                    intent.setClass(welcomeActivity.getApplicationContext(), MainActivity.class);
                    intent.putExtra("programid", (new StringBuilder()).append(welcomeActivity.serverInfo.getDuration()).toString());
                    welcomeActivity.startActivity(intent);
                    welcomeActivity.hideHandler.removeCallbacks(welcomeActivity.hideTask);
                    welcomeActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    break;
            }
        } else {
            // Finishing Welcome here means the back button on the login screen does not return to
            // it.
            Intent intent = new Intent(welcomeActivity, LoginActivity.class);
            welcomeActivity.startActivity(intent);
            welcomeActivity.finish();
        }
    }
}
