package com.torvatix.android.centrer.crashcatch;

import android.net.Uri;
import android.os.Bundle;

import org.acra.CrashReportingApplication;

public class CrashCatch extends CrashReportingApplication {
    private final String installShortcutAction = "com.android.launcher.action.INSTALL_SHORTCUT";

    @Override
    public final String g() {
        return "dGluLVNxdTctMWxJbF9Da3YyYktRRGc6MQ";
    }

    @Override
    public final Uri h() {
        return Uri.parse("http://qr.sample.example:8080/ia/servlet/ExceptionServlet");
    }

    @Override
    public final Bundle i() {
        Bundle bundle = new Bundle();
        // The toast text is passed as a resource id stored under the RES_TOAST_TEXT key.
        bundle.putInt("RES_TOAST_TEXT", 2131361815);
        return bundle;
    }

    @Override
    public void onCreate() {
        // The super call must stay, because the base crash-reporting application does its setup
        // here.
        super.onCreate();
    }
}
