/*
 * Wraps stopVoiceUi in a Runnable so it can be posted or scheduled; run does nothing else.
 */
package com.torvatix.android.centrer.activity;

/** Stops the recording UI (the twin of LeaveMessageActivity's ActivityTaskRunnable). */
final class VoiceHintTask implements Runnable {

    final LeaveMessageActivity2 activity;

    VoiceHintTask(LeaveMessageActivity2 activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.stopVoiceUi();
    }
}
