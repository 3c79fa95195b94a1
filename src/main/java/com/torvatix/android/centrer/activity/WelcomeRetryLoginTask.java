/*
 * Runs the Welcome activity's credential login again with the username and password read from its
 * preferences, defaulting each to an empty string.
 */
package com.torvatix.android.centrer.activity;

final class WelcomeRetryLoginTask implements Runnable {
	
	final Welcome welcomeActivity;

    WelcomeRetryLoginTask(Welcome welcome) {
        this.welcomeActivity = welcome;
    }
    
    public final void run() {
        welcomeActivity.loginWithCredentials(
                welcomeActivity.prefs.getString("username", ""), 
                welcomeActivity.prefs.getString("password", ""));
    }
}
