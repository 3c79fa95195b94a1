package com.torvatix.android.centrer.activity;

// Referenced classes of package com.torvatix.android.centrer.activity:
// LeaveMessageActivity

final class HideViewsRunnable2 implements Runnable {
    final LeaveMessageActivity a;

    HideViewsRunnable2(LeaveMessageActivity activity) {
        a = activity;
    }

    public final void run() {
        a.shortTimeLayout.setVisibility(8);
        a.recordingPanel.setVisibility(8);
        a.clearShortRecording();
    }
}
