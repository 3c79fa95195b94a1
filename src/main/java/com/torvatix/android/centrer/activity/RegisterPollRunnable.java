/*
 * Background loop that keeps trying to log in with the newly registered password until the server
 * returns code 200. It runs while isActive, but only polls while both isVisible and isResumed are
 * set. Each outcome clears isResumed, which pauses the loop, and reports to the activity as
 * handler message 3 for success or 2 for failure.
 */
package com.torvatix.android.centrer.activity;

import com.torvatix.android.core.config.AppConfig;
import com.torvatix.android.centrer.util.Md5Util;

final class RegisterPollRunnable implements Runnable {
    final RegisterActivity activity;

    RegisterPollRunnable(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        while (this.activity.isActive) {
            if (this.activity.isVisible && this.activity.isResumed) {
                RegisterActivity registerActivity = this.activity;
                // The back-off grows linearly: attempt n sleeps n×500 ms, so the 10th attempt
                // waits 5000 ms and the first ten together wait 27,500 ms.
                registerActivity.retryCount = registerActivity.retryCount + 1;
                try {
                    Thread.sleep((long) (this.activity.retryCount * 500));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // On the 11th attempt failure is reported and polling is paused, but that
                // attempt's login below still runs.
                if (this.activity.retryCount == 11) {
                    this.activity.isResumed = false;
                    this.activity.handler.sendEmptyMessage(2);
                }
                try {
                    this.activity.loginResult = this.activity.login(this.activity.password);
                    if ("200".equals(this.activity.loginResult.getReturnCode())) {
                        this.activity.isResumed = false;
                        AppConfig.loginState = this.activity.loginResult.getUserId();
                        // AppConfig keeps only the MD5 of the password, never the plain text.
                        AppConfig.password = Md5Util.md5(this.activity.password);
                        if (this.activity.loginResult.getReturnCode().equals("200")) {
                            this.activity.handler.sendEmptyMessage(3);
                        }
                    }
                } catch (Exception ex) {
                    this.activity.isResumed = false;
                    this.activity.handler.sendEmptyMessage(2);
                }
            }
        }
    }
}
