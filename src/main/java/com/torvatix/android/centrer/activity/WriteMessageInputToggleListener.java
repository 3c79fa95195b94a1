/*
 * Switches the compose area between voice and text input, using voiceEnabled as the current mode.
 * Leaving voice mode hides the voice area, shows the toolbar and toggles the keyboard. Entering
 * voice mode shows the voice area and hides the toolbar and the keyboard. Both ways close the menu
 * and bottom panels and give the emoji button the icon of the mode the next tap switches to.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torvatix.android.centrer.R;

final class WriteMessageInputToggleListener implements View.OnClickListener {
	
	final WriteMessageactivity writeMessageActivity;

    WriteMessageInputToggleListener(WriteMessageactivity writeMessageActivity) {
        this.writeMessageActivity = writeMessageActivity;
    }

    @Override
    public final void onClick(View arg0) {
        if (writeMessageActivity.voiceEnabled) {
            writeMessageActivity.voiceArea.setVisibility(View.GONE);
            writeMessageActivity.toolbarLayout.setVisibility(View.VISIBLE);
            writeMessageActivity.voiceEnabled = false;
            if (writeMessageActivity.menuPanel.isShown()) {
                writeMessageActivity.menuPanel.setVisibility(View.GONE);
            }
            if (writeMessageActivity.bottomPanel.isShown()) {
                writeMessageActivity.bottomPanel.setVisibility(View.GONE);
            }
            InputMethodManager imm = (InputMethodManager) writeMessageActivity.getSystemService("input_method");
            // toggleSoftInput flips the keyboard's state, so the keyboard appears only if it was
            // hidden; flag 2 is HIDE_NOT_ALWAYS.
            imm.toggleSoftInput(0, 2);
            // The voice icon then offers the switch back to voice input.
            writeMessageActivity.emojiButton.setImageResource(R.drawable.voice);
        } else {
            writeMessageActivity.voiceArea.setVisibility(View.VISIBLE);
            writeMessageActivity.toolbarLayout.setVisibility(View.GONE);
            if (writeMessageActivity.menuPanel.isShown()) {
                writeMessageActivity.menuPanel.setVisibility(View.GONE);
            }
            if (writeMessageActivity.bottomPanel.isShown()) {
                writeMessageActivity.bottomPanel.setVisibility(View.GONE);
            }
            writeMessageActivity.emojiButton.setImageResource(R.drawable.keyboard);
            writeMessageActivity.voiceEnabled = true;
            InputMethodManager imm = (InputMethodManager) writeMessageActivity.getSystemService("input_method");
            imm.hideSoftInputFromWindow(writeMessageActivity.messageInput.getWindowToken(), 2);
        }
    }
}
