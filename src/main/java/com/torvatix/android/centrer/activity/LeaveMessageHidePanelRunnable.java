package com.torvatix.android.centrer.activity;

/**
 * Hides the placeholder view and text, then calls access$6400.
 */
final class LeaveMessageHidePanelRunnable implements
        Runnable
{
    LeaveMessageHidePanelRunnable(final LeaveMessageActivity3 activity)
    {
        this.activity = activity;
    }

    /**
     * The body is the same as LeaveMessageResetPanelRunnable.
     */
    public final void run()
    {
        this.activity.placeholderView.setVisibility(8);
        this.activity.placeholderText.setVisibility(8);
        LeaveMessageActivity3.access$6400(this.activity);
    }

    final LeaveMessageActivity3 activity;
}
