/*
 * On click, shows the emoji and media panels and the input row, hides the voice button and the
 * soft keyboard, and posts message 20 to uiHandler 3 ms later.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class LeaveMessageHideInputListener implements
        View.OnClickListener
{
    LeaveMessageHideInputListener(final LeaveMessageActivity3 activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        this.activity.emojiPanel.setVisibility(View.VISIBLE);
        this.activity.voiceButton.setVisibility(View.GONE);
        this.activity.inputContainer.setVisibility(View.VISIBLE);
        // The handler message is posted between the visibility changes. It arrives after this
        // click finishes.
        this.activity.uiHandler.sendEmptyMessageDelayed(20, 3);
        this.activity.mediaPanel.setVisibility(View.VISIBLE);
        ((InputMethodManager) this.activity.getSystemService("input_method"))
                .hideSoftInputFromWindow(
                        this.activity.messageInput.getWindowToken(), 2);
    }

    final LeaveMessageActivity3 activity;
}
