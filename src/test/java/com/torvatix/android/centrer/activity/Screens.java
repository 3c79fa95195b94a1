package com.torvatix.android.centrer.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.util.Md5Util;
import com.torvatix.android.core.config.AppConfig;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/** Runs the main looper (its clock along with real time) while the screens' worker threads talk to the loopback servers. */
final class Screens {
    static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return done.getAsBoolean();
    }

    /** Holds a screen's talk button for a second, the recorder's file (named by the screen on the press) holding amr. */
    static void holdToTalk(Activity screen, View button, Supplier<String> voiceFileName, byte[] amr) throws Exception {
        int[] at = new int[2];
        button.getLocationInWindow(at);
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 1, at[1] + 1, 0));
        // what the microphone would have recorded into the recorder's file
        Files.write(Paths.get(Environment.getExternalStorageDirectory() + "/data/torvatix/voice/" + voiceFileName.get()), amr);
        Thread.sleep(1100); // the length counts in whole seconds of the wall clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0] + 1, at[1] + 1, 0));
    }

    /** A request to the server as the app sends it (path and query after "/pf/"); the reply's text. */
    static String get(AppServer server, String pathAndQuery) throws Exception {
        try (InputStream in = new URL("http://" + server.host() + "/pf/" + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Registers and activates an account on the server (password as the app sends it); returns its user id. */
    static String account(AppServer server, String name, String password) throws Exception {
        server.chatAccountCreator = (n, p) -> { };
        JSONObject r = new org.json.JSONArray(get(server, "register.php?username=" + name + "&password=" + password
                + "&phone=13800138000&imei=1")).getJSONObject(0);
        assertTrue(server.receiveSms(r.getString("tonumber"), "@" + name + " " + r.getString("vrifycode")));
        return r.getString("userid");
    }

    /** An activated account that has signed in today (20 马克), logged in on the app; returns its password as sent. */
    static String signIn(AppServer server, String name) throws Exception {
        String password = Md5Util.md5("secret");
        AppConfig.loginState = account(server, name, password);
        get(server, "login.php?username=" + name + "&password=" + password);
        AppConfig.userId = name;
        AppConfig.password = password;
        ((ContantApp) RuntimeEnvironment.getApplication()).setLoginName(server.host());
        return password;
    }

    /** The pictures in the laid-out row of a mixed item, sent (false) or received (true). */
    static int photos(ListView list, boolean received) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            ViewGroup parts = (ViewGroup) row.findViewById(R.id.sendConplex);
            if (parts != null && (row.findViewById(R.id.chaRightImagePro) == null) == received) {
                int n = 0;
                for (int j = 0; j < parts.getChildCount(); j++) {
                    n += parts.getChildAt(j) instanceof ImageView ? 1 : 0;
                }
                return n;
            }
        }
        return 0;
    }

    /** Lays a list out on a 480-wide, 4000-high screen, so that its rows are built. */
    static void layOut(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }
}
