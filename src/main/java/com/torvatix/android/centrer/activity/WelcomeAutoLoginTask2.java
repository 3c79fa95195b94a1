/*
 * Runs the Welcome activity's credential login with the stored username and password, reaching the
 * activity through the launch task that started this thread. Missing keys read as empty strings.
 */
package com.torvatix.android.centrer.activity;

final class WelcomeAutoLoginTask2 implements Runnable {
	
	final WelcomeLaunchTask parentTask;

    WelcomeAutoLoginTask2(WelcomeLaunchTask welcomeLaunchTask) {
        this.parentTask = welcomeLaunchTask;
    }

    public final void run() {
        parentTask.welcomeActivity.loginWithCredentials(
                parentTask.welcomeActivity.prefs.getString("username", ""), 
                parentTask.welcomeActivity.prefs.getString("password", ""));
    }
}
