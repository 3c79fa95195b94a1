/*
 * Checks that a failed sign-in ends in a toast with the server's error text. The user name is one
 * the local test server does not know. The login host is pointed at the test server after setup
 * and before the button is pressed, since only the click sends the request.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.application.ContantApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private AppServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void wrongPasswordShowsTheLoginMessage() throws Exception {
        server = AppServer.start(0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((ContantApp) login.getApplication()).setLoginName(server.host());
        ((EditText) login.findViewById(R.id.loginactivity_et_username)).setText("nobody");
        ((EditText) login.findViewById(R.id.loginactivity_et_password)).setText("wrong");
        login.findViewById(R.id.loginactivity_btn_login).performClick();
        // The toast comes after the server answers, so the test polls with Screens.await rather
        // than reading it right after the click.
        assertTrue(Screens.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast())));
    }
}
