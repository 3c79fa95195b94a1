/*
 * Sends the registration request off the UI thread and reports through the activity's handler.
 * Code 200 saves the user id and posts message 1. Any other code is posted as what 0, with the
 * code stored under "FAIL_RESULT". An exception posts an empty message 0, and a null result posts
 * nothing.
 */
package com.torvatix.android.centrer.activity;

import android.os.Bundle;
import android.os.Message;

import com.torvatix.android.core.config.AppConfig;
import com.torvatix.android.centrer.model.PhoneVerifyResult;

final class RegisterRequestRunnable implements Runnable {
    final RegisterActivity activity;

    RegisterRequestRunnable(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            PhoneVerifyResult result = this.activity.register();
            if (result != null) {
                // Both values are saved before the return code is checked; RegisterDelayedRunnable
                // later uses them to write and address the SMS.
                this.activity.verifyResult = result.getVerifyCode();
                this.activity.registerResult = new StringBuilder(String.valueOf(result.getToNumber())).toString();
                if (result.getReturnCode().equals("200")) {
                    AppConfig.loginState = new StringBuilder(String.valueOf(result.getUserId())).toString();
                    this.activity.handler.sendEmptyMessage(1);
                } else {
                    // A new Message has what 0, so it reaches the same case as the exception path
                    // but carries a code that RegisterResultHandler can match.
                    Message msg = new Message();
                    Bundle b = new Bundle();
                    b.putString("FAIL_RESULT", new StringBuilder(String.valueOf(result.getReturnCode())).toString());
                    msg.setData(b);
                    this.activity.handler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            this.activity.handler.sendEmptyMessage(0);
        }
    }
}
