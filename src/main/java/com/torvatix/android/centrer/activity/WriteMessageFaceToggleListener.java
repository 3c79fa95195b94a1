/*
 * Toggles the menu panel. A shown panel is hidden. Otherwise the panel is shown, the bottom panel
 * is hidden and the soft keyboard is dismissed so they do not overlap.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class WriteMessageFaceToggleListener implements View.OnClickListener {
	
	final WriteMessageactivity writeMessageActivity;
    
    WriteMessageFaceToggleListener(WriteMessageactivity writeMessageActivity) {
        this.writeMessageActivity = writeMessageActivity;
    }
    
    public void onClick(View view) {
        // isShown also requires every ancestor to be visible, so a panel inside a hidden parent
        // counts as not shown and is opened.
        if (writeMessageActivity.menuPanel.isShown()) {
            writeMessageActivity.menuPanel.setVisibility(View.GONE);
        } else {
            writeMessageActivity.menuPanel.setVisibility(View.VISIBLE);
            writeMessageActivity.bottomPanel.setVisibility(View.GONE);
            InputMethodManager imm =
                    (InputMethodManager) writeMessageActivity.getSystemService("input_method");
            // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
            imm.hideSoftInputFromWindow(writeMessageActivity.messageInput.getWindowToken(), 2);
        }
    }
}
