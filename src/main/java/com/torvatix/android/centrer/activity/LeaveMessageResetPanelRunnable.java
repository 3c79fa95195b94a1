/*
 * Runnable that hides the recording overlay and the warning layout, in that order, before the
 * activity's own warning teardown runs.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

/**
 * Hides the placeholder view and text, then calls hideWarning.
 */
final class LeaveMessageResetPanelRunnable implements
        Runnable
{
    LeaveMessageResetPanelRunnable(final LeaveMessageActivity3 activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        this.activity.recordOverlay.setVisibility(View.GONE);
        this.activity.warningLayout.setVisibility(View.GONE);
        LeaveMessageActivity3.hideWarning(this.activity);
    }

    final LeaveMessageActivity3 activity;
}
