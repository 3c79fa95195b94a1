/*
 * Swaps the recording layout for the voice hint layout, but only when isShortRecording is false.
 * Otherwise the short-recording notice stays in place.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

// Referenced classes of package com.torvatix.android.centrer.activity:
// LeaveMessageActivity

final class ShowPlaceholderRunnable2 implements Runnable {
    final LeaveMessageActivity a;

    ShowPlaceholderRunnable2(LeaveMessageActivity activity) {
        a = activity;
    }

    public final void run() {
        if (!a.isShortRecording) {
            a.recordingLayout.setVisibility(View.GONE);
            a.voiceHintLayout.setVisibility(View.VISIBLE);
        }
    }
}
