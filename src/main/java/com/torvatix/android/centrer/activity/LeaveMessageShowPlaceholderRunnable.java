/*
 * Runnable that replaces the progress bar with the recording hint, but only when no warning is on
 * screen.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class LeaveMessageShowPlaceholderRunnable implements
        Runnable
{
    LeaveMessageShowPlaceholderRunnable(final LeaveMessageActivity3 activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        // While showingWarning is true, nothing changes, so the hint cannot cover the warning.
        if (!this.activity.showingWarning)
        {
            this.activity.progressBar.setVisibility(View.GONE);
            this.activity.recordingHintLayout.setVisibility(View.VISIBLE);
        }
    }

    final LeaveMessageActivity3 activity;
}
