/*
 * Walks a new account through RegisterActivity and then LoginActivity against the local test
 * server. The register screen sends its activation text through the phone's SMS composer. The test
 * hands that message to the server's receiveSms, as the gateway would, and waits for the
 * confirmation to replace the progress dialog. It then logs in with the same name and password and
 * expects Home to start with login_type 1.
 */
package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.util.CommonUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private AppServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void registerWithSmsActivationThenLogin() throws Exception {
        server = AppServer.start(0);
        // The chat-account step is replaced with one that does nothing, so registration involves
        // only the HTTP server.
        server.chatAccountCreator = (name, password) -> { };
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity register = controller.get();
        ((ContantApp) register.getApplication()).setLoginName(server.host());
        type(register, R.id.etUserName, "viewer");
        type(register, R.id.etPassword, "secret");
        type(register, R.id.etPasswordConfirm, "secret");
        type(register, R.id.et_phonenum, "13800138000");
        register.findViewById(R.id.button_send).performClick();

        // The activation SMS goes through the phone's composer; the gateway hands it to the server.
        Intent[] sms = new Intent[1];
        assertTrue(Screens.await(() -> (sms[0] = shadowOf(register).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_SENDTO, sms[0].getAction());
        // The number comes from the SENDTO uri's scheme-specific part and the text from sms_body;
        // receiveSms must accept both.
        assertTrue(server.receiveSms(sms[0].getData().getSchemeSpecificPart(), sms[0].getStringExtra("sms_body")));
        // The activation poll logs in until the account is active, then confirms the registration.
        assertTrue(Screens.await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("您已注册成功，注册账号为viewer"));
        // The registered name is remembered in preferences under username.
        assertEquals("viewer", CommonUtil.getPreferences(register).getString("username", ""));
        controller.pause().stop().destroy();

        // The login screen is built only after the register screen is destroyed, and it uses the
        // same credentials that were just activated.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.loginactivity_et_username, "viewer");
        type(login, R.id.loginactivity_et_password, "secret");
        login.findViewById(R.id.loginactivity_btn_login).performClick();
        Intent[] home = new Intent[1];
        assertTrue(Screens.await(() -> (home[0] = shadowOf(login).getNextStartedActivity()) != null));
        assertEquals(Home.class.getName(), home[0].getComponent().getClassName());
        // getIntExtra defaults to 0, so a value of 1 must have been put there by the login.
        assertEquals(1, home[0].getIntExtra("login_type", 0));
    }
}
