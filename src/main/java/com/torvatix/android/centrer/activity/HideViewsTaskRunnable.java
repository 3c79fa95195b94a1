package com.torvatix.android.centrer.activity;

// Referenced classes of package com.torvatix.android.centrer.activity:
// LeaveMessageActivity

final class HideViewsTaskRunnable implements Runnable {
    final LeaveMessageActivity a;

    HideViewsTaskRunnable(LeaveMessageActivity activity) {
        a = activity;
    }

    public final void run() {
        a.shortTimeLayout.setVisibility(8);
        a.recordingPanel.setVisibility(8);
        a.clearShortRecording();
    }
}
