/*
 * Saves a settings switch to the "torvatix.downloadbigimage" preferences and mirrors it in
 * SetMore.downloadBigImageEnabled. What it stores is the inverse of the value the callback
 * receives.
 */
package com.torvatix.android.centrer.activity;

import android.content.SharedPreferences;

import com.torvatix.android.centrer.views.BooleanCallback;

final class DownloadBigImageSwitchListener implements BooleanCallback {
    final SetMore activity;

    DownloadBigImageSwitchListener(SetMore activity) {
        this.activity = activity;
    }

    @Override
    public final void onBooleanChanged(boolean value) {
        // Mode 0 is private to the app, and commit writes synchronously, so the flag is on disk
        // before the method returns.
        SharedPreferences.Editor editor = this.activity.getSharedPreferences("torvatix.downloadbigimage", 0).edit();
        // A true value turns the option off, so the key and the static flag both become false; a
        // false value sets both to true.
        if (value) {
            SetMore.downloadBigImageEnabled = false;
            editor.putBoolean("downloadbigimage", false);
            editor.commit();
            SetMore.downloadBigImageEnabled = false;
            return;
        }
        SetMore.downloadBigImageEnabled = true;
        editor.putBoolean("downloadbigimage", true);
        editor.commit();
        SetMore.downloadBigImageEnabled = true;
    }
}
