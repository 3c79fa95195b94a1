/*
 * Resets messageInput so its height follows its content: the minimum height becomes 0 and the
 * layout height becomes WRAP_CONTENT (-2).
 */
package com.torvatix.android.centrer.activity;

final class LeaveMessageInputHeightRunnable implements
        Runnable
{
    LeaveMessageInputHeightRunnable(final LeaveMessageActivity3 activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        this.activity.messageInput.setMinHeight(0);
        this.activity.messageInput.getLayoutParams().height = -2;
    }

    final LeaveMessageActivity3 activity;
}
