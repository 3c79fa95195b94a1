/*
 * Runnable that hides the short-recording notice and the recording panel. It then has the activity
 * clear its short-recording state.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

// Referenced classes of package com.torvatix.android.centrer.activity:
// LeaveMessageActivity

final class HideViewsRunnable2 implements Runnable {
    final LeaveMessageActivity a;

    HideViewsRunnable2(LeaveMessageActivity activity) {
        a = activity;
    }

    public final void run() {
        a.shortTimeLayout.setVisibility(View.GONE);
        a.recordingPanel.setVisibility(View.GONE);
        a.clearShortRecording();
    }
}
