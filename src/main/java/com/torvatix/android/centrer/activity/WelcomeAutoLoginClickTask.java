/*
 * Runs the Welcome activity's credential login with the username and password stored in its
 * preferences, reaching the activity through the click listener that started it. Missing keys read
 * as empty strings.
 */
package com.torvatix.android.centrer.activity;

final class WelcomeAutoLoginClickTask implements Runnable {
	
	final WelcomeEnterListener clickHandler;

    WelcomeAutoLoginClickTask(WelcomeEnterListener welcomeEnterListener) {
        this.clickHandler = welcomeEnterListener;
    }

    public final void run() {
        clickHandler.welcomeActivity.loginWithCredentials(
                clickHandler.welcomeActivity.prefs.getString("username", ""), 
                clickHandler.welcomeActivity.prefs.getString("password", ""));
    }

}
