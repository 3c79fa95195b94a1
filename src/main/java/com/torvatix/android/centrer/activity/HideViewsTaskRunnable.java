/*
 * Hides shortTimeLayout and recordingPanel, then calls clearShortRecording. Posting it therefore
 * dismisses the short-recording notice and resets that state.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

// Referenced classes of package com.torvatix.android.centrer.activity:
// LeaveMessageActivity

final class HideViewsTaskRunnable implements Runnable {
    final LeaveMessageActivity a;

    HideViewsTaskRunnable(LeaveMessageActivity activity) {
        a = activity;
    }

    public final void run() {
        a.shortTimeLayout.setVisibility(View.GONE);
        a.recordingPanel.setVisibility(View.GONE);
        a.clearShortRecording();
    }
}
