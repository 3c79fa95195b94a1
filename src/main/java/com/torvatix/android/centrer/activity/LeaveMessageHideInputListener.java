package com.torvatix.android.centrer.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Switches from the keyboard to the panels and hides the soft keyboard.
 */
final class LeaveMessageHideInputListener implements
        View.OnClickListener
{
    LeaveMessageHideInputListener(final LeaveMessageActivity3 activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        this.activity.emojiPanel.setVisibility(0);
        this.activity.voiceButton.setVisibility(8);
        this.activity.inputContainer.setVisibility(0);
        // Message 20 is posted 3 ms later. The chat-mode button posts the same code with 230 ms.
        this.activity.uiHandler.sendEmptyMessageDelayed(20, 3);
        // The last argument of hideSoftInputFromWindow below is flag 2, HIDE_NOT_ALWAYS.
        this.activity.mediaPanel.setVisibility(0);
        ((InputMethodManager) this.activity.getSystemService("input_method"))
                .hideSoftInputFromWindow(
                        this.activity.messageInput.getWindowToken(), 2);
    }

    final LeaveMessageActivity3 activity;
}
