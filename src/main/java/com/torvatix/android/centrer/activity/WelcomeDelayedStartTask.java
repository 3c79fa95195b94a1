/*
 * Delayed start step for the Welcome screen. Unless the activity's touched flag is set, it shows
 * the splash view and starts the login check.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class WelcomeDelayedStartTask implements Runnable {
	
	final Welcome welcomeActivity;

    WelcomeDelayedStartTask(Welcome welcome) {
        this.welcomeActivity = welcome;
    }

    public final void run() {
        if (!welcomeActivity.touched) {
        	welcomeActivity.splashView.setVisibility(View.VISIBLE);
        	welcomeActivity.startLoginCheck();
        }
    }
}
