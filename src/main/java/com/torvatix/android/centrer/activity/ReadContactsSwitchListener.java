/*
 * Saves a settings switch to the "readContacts" key in the "torvatix.readcontacts" preferences and
 * mirrors it in SetMore.readContactsEnabled. What it stores is the inverse of the callback value.
 */
package com.torvatix.android.centrer.activity;

import android.content.SharedPreferences;

import com.torvatix.android.centrer.views.BooleanCallback;

final class ReadContactsSwitchListener implements BooleanCallback {
    final SetMore activity;

    ReadContactsSwitchListener(SetMore activity) {
        this.activity = activity;
    }

    @Override
    public final void onBooleanChanged(boolean value) {
        SharedPreferences.Editor editor = this.activity.getSharedPreferences("torvatix.readcontacts", 0).edit();
        // Example: a true value leaves both the stored key and the static flag false, and a false
        // value sets both true. commit blocks until the write is done.
        if (value) {
            SetMore.readContactsEnabled = false;
            editor.putBoolean("readContacts", false);
            editor.commit();
            SetMore.readContactsEnabled = false;
            return;
        }
        SetMore.readContactsEnabled = true;
        editor.putBoolean("readContacts", true);
        editor.commit();
        SetMore.readContactsEnabled = true;
    }
}
