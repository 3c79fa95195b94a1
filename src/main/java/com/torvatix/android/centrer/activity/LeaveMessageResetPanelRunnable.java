package com.torvatix.android.centrer.activity;

/**
 * Hides the placeholder view and text, then calls access$6400.
 */
final class LeaveMessageResetPanelRunnable implements
        Runnable
{
    LeaveMessageResetPanelRunnable(final LeaveMessageActivity3 activity)
    {
        this.activity = activity;
    }

    /**
     * The body is the same as LeaveMessageHidePanelRunnable.
     */
    public final void run()
    {
        this.activity.placeholderView.setVisibility(8);
        this.activity.placeholderText.setVisibility(8);
        LeaveMessageActivity3.access$6400(this.activity);
    }

    final LeaveMessageActivity3 activity;
}
