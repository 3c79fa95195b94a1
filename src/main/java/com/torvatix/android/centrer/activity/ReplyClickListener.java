/*
 * Opens the text input area on click. It shows topLayout, keyboardLayout and toolPanel, hides
 * voiceButton, sends message 20 to uiHandler after 3 ms and hides the soft keyboard tied to
 * inputEdit's window.
 */
package com.torvatix.android.centrer.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Shows the input bar and the tool panel and hides the soft keyboard. */
final class ReplyClickListener implements View.OnClickListener {

    final LeaveMessageActivity2 activity;

    ReplyClickListener(LeaveMessageActivity2 activity) {
        this.activity = activity;
    }

    public final void onClick(final View view) {
        activity.topLayout.setVisibility(View.VISIBLE);
        activity.voiceButton.setVisibility(View.GONE);
        activity.keyboardLayout.setVisibility(View.VISIBLE);
        // Message 20 is queued with a delay rather than handled inline, so it runs after this
        // click returns.
        activity.uiHandler.sendEmptyMessageDelayed(20, 3L);
        activity.toolPanel.setVisibility(View.VISIBLE);
        final InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.inputEdit.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
