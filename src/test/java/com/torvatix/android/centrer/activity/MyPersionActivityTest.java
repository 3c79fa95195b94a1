/*
 * Runs the profile screen against the local test server with an account whose password is an MD5
 * hash. It waits for the phone number loaded from the server. It then touches the nickname row to
 * start UpNickName for a result, fills in that screen, and feeds its result back by hand. It
 * checks the new nickname on screen and on the server. Finally it logs out and checks that the
 * saved credentials and the login state are cleared and that the login screen opens.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.Md5Util;
import com.torvatix.android.core.config.AppConfig;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import server.AppServer;

/** My profile: loads the own profile, changes the nickname through UpNickName, and logs out. */
@RunWith(RobolectricTestRunner.class)
public class MyPersionActivityTest {
    private AppServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loadChangeNicknameAndLogout() throws Exception {
        server = AppServer.start(0);
        // The hashed value is used as the password everywhere below, both on the server account
        // and in the app's settings.
        String password = Md5Util.md5("secret");
        AppConfig.loginState = Screens.account(server, "viewer", password);
        AppConfig.userId = "viewer";
        AppConfig.password = password;
        ContantApp app = (ContantApp) RuntimeEnvironment.getApplication();
        app.setLoginName(server.host());
        // The saved user name, password and auto-login flag are what the logout must clear.
        CommonUtil.getPreferences(app).edit().putString("username", "viewer").putString("password", password)
                .putBoolean("loginauto", true).commit();
        MyPersionActivity activity = Robolectric.buildActivity(MyPersionActivity.class).setup().get();
        TextView phone = activity.findViewById(R.id.my_persion_status_context);
        // The phone text is filled in after the server answers, so it is awaited rather than read
        // at once.
        assertTrue(Screens.await(() -> "13800138000".equals(phone.getText().toString())));

        // The nickname row acts on touch-up through onTouch, so an ACTION_UP event is passed to it
        // directly.
        activity.onTouch(activity.findViewById(R.id.nickname_layout), MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UpNickName.class.getName(), pick.intent.getComponent().getClassName());
        UpNickName nick = Robolectric.buildActivity(UpNickName.class, pick.intent).setup().get();
        ((EditText) nick.findViewById(R.id.et_nick)).setText("小明");
        nick.findViewById(R.id.bt_ok).performClick();
        // Robolectric passes no result between separately built activities, so UpNickName's result
        // code and intent are handed to the profile screen by hand.
        shadowOf(activity).receiveResult(pick.intent, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        TextView nickname = activity.findViewById(R.id.nickname_context);
        assertTrue(Screens.await(() -> "小明".equals(nickname.getText().toString())));
        // Reading the profile back from the server confirms that the change was sent, not only
        // shown.
        assertEquals("小明", new JSONArray(Screens.get(server, "get_user_info.php?userid=" + AppConfig.loginState
                + "&password=" + password)).getJSONObject(0).getString("nickname"));

        Home.instance = Robolectric.buildActivity(Home.class).get();
        activity.findViewById(R.id.exit).performClick();
        SharedPreferences prefs = CommonUtil.getPreferences(app);
        assertFalse(prefs.contains("username"));
        // The default of true would make the check fail if the key were removed, so loginauto must
        // still be present and set to false.
        assertFalse(prefs.getBoolean("loginauto", true));
        // After logout the login state must read "0".
        assertEquals("0", AppConfig.loginState);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
