/*
 * Runnable that moves the message list to its end by selecting the position equal to the message
 * count.
 */
package com.torvatix.android.centrer.activity;

final class LeaveMessageScrollToEndRunnable implements
        Runnable
{
    LeaveMessageScrollToEndRunnable(final LeaveMessageActivity3 activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        this.activity.listView.setSelection(this.activity.messages.size());
    }

    final LeaveMessageActivity3 activity;
}
