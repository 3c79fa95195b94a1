package com.torvatix.android.centrer.activity;

/**
 * Shows the empty view if loading has not finished.
 */
final class LeaveMessageShowPlaceholderRunnable implements
        Runnable
{
    LeaveMessageShowPlaceholderRunnable(final LeaveMessageActivity3 activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        // Once loaded is true this does nothing.
        if (!this.activity.showingWarning)
        {
            this.activity.progressBar.setVisibility(8);
            this.activity.recordingHintLayout.setVisibility(0);
        }
    }

    final LeaveMessageActivity3 activity;
}
