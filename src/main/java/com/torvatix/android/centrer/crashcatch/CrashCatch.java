/*
 * Concrete application class that gives the crash-reporting base a fixed string, a report address
 * and a bundle naming the toast text resource.
 */
package com.torvatix.android.centrer.crashcatch;

import android.net.Uri;
import android.os.Bundle;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.application.ContantApp;

public class CrashCatch extends ContantApp {
    private final String installShortcutAction = "com.android.launcher.action.INSTALL_SHORTCUT";

    @Override
    public final String g() {
        return "dGluLVNxdTctMWxJbF9Da3YyYktRRGc6MQ";
    }

    @Override
    public final Uri h() {
        // The host comes from the crashcatch.host setting, by default the report server's.
        return Uri.parse("http://" + System.getProperty("crashcatch.host", "qr.sample.example:8080") + "/ia/servlet/ExceptionServlet");
    }

    @Override
    public final Bundle i() {
        // A new Bundle is built on each call and holds only the toast text string resource id,
        // under RES_TOAST_TEXT.
        Bundle bundle = new Bundle();
        bundle.putInt("RES_TOAST_TEXT", R.string.crash_toast_text);
        return bundle;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
