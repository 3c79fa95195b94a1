/*
 * Handles taps on the compose menu grid. Item 0 opens the bottom panel with the text toolbar. Item
 * 1 opens the bottom popup menu unless the message text is empty. Any other position does nothing.
 */
package com.torvatix.android.centrer.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.torvatix.android.centrer.R;

final class WriteMessageMenuItemListener implements AdapterView.OnItemClickListener {
	
	final WriteMessageactivity writeMessageActivity;

    WriteMessageMenuItemListener(WriteMessageactivity writeMessageActivity) {
        this.writeMessageActivity = writeMessageActivity;
    }

    @Override
    public final void onItemClick(AdapterView arg0, View arg1, int arg2,
            long arg3) {
        switch (arg2) {
            case 0:
                writeMessageActivity.bottomPanel.setVisibility(View.VISIBLE);
                writeMessageActivity.voiceArea.setVisibility(View.GONE);
                writeMessageActivity.toolbarLayout.setVisibility(View.VISIBLE);
                writeMessageActivity.emojiButton.setImageResource(R.drawable.keyboard);
                // The flag is set to true while the voice area is hidden, so the next tap on the
                // input toggle takes its leaving-voice branch.
                writeMessageActivity.voiceEnabled = true;
                break;

            case 1:
                // Null or empty text shows a notice instead of the popup.
                if ((writeMessageActivity.messageEdit.getText() == null)
                        || (writeMessageActivity.messageEdit.getText()
                                .toString().length() == 0)) {
                    Toast.makeText(writeMessageActivity,
                            R.string.writemessage_notextnotice,
                            1000).show();
                } else {
                    writeMessageActivity.popupWindow
                            .setAnimationStyle(R.style.AnimBottomMenu);
                    // Anchors the popup to the tapped cell's window; Gravity.BOTTOM with zero
                    // offsets places it at the bottom edge.
                    writeMessageActivity.popupWindow.showAtLocation(arg1,
                            Gravity.BOTTOM,
                            0, 0);
                }
                break;
        }
    }
}
