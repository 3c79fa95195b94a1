package com.torvatix.android.centrer.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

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
        server.receiveSms(r.getString("tonumber"), "@" + name + " " + r.getString("vrifycode"));
        return r.getString("userid");
    }
}
