/*
 * Records the auto-login checkbox in the shared "loginauto" preference and in
 * RegisterActivity.codeSent. After a successful registration, RegisterResultHandler reads codeSent
 * to decide whether to save the username, user id and hashed password.
 */
package com.torvatix.android.centrer.activity;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.torvatix.android.centrer.util.CommonUtil;

final class RegisterAutoLoginCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterActivity activity;

    RegisterAutoLoginCheckListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences.Editor et = CommonUtil.getPreferences(this.activity.context).edit();
        if (isChecked) {
            this.activity.codeSent = true;
            et.putBoolean("loginauto", true);
        } else {
            et.putBoolean("loginauto", false);
            this.activity.codeSent = false;
        }
        // One commit serves both branches, so the preference is written synchronously every time
        // the box is toggled.
        et.commit();
    }
}
