/*
 * Posted by RegisterResultHandler three seconds after a successful registration request. It swaps
 * the SMS dialog for the verification dialog and sets isResumed so RegisterPollRunnable starts
 * polling again.
 */
package com.torvatix.android.centrer.activity;

final class RegisterDelayedRunnable implements Runnable {
    final RegisterResultHandler handler;

    RegisterDelayedRunnable(RegisterResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        this.handler.activity.smsDialog.dismiss();
        this.handler.activity.verifyDialog.show();
        this.handler.activity.isResumed = true;
        this.handler.activity.sendVerifyMessage();
        // The SMS body begins with "@", the username and the verify code, and is addressed to
        // registerResult, the number the server returned.
        RegisterActivity.sendSms(this.handler.activity, "@" + this.handler.activity.username + " " + this.handler.activity.verifyResult + " 请按发送键,激活您的注册[央视互动]", this.handler.activity.registerResult);
    }
}
