/*
 * Makes the delete key remove the item just left of the main text field when the cursor is at its
 * start. The input container holds edit fields, image attachments and voice clips side by side. If
 * the left neighbour is another MyEditText it gets focus; otherwise it is dropped from the
 * container and from attachViews or voiceViews.
 */
package com.torvatix.android.centrer.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvatix.android.centrer.views.MyEditText;

final class ChatBackspaceKeyListener implements View.OnKeyListener {
	final CCTVChatActivity activity;

	ChatBackspaceKeyListener(CCTVChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean bool = false;
		if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_DEL)) {
			activity.inputEdit.getSelectionEnd();
			// Only a selection end of 0 triggers this, and deleting inside the text is left to the
			// field.
			if (activity.inputEdit.getSelectionEnd() == 0) {
				// The search starts at index 1 because child 0 has no left neighbour. If the field
				// is child 0 or is absent, nothing happens.
				for (int i = 1;; i++) {
					if (i >= activity.inputContainer.getChildCount()) break;
					if (activity.inputEdit != activity.inputContainer.getChildAt(i)) continue;
					if ((activity.inputContainer.getChildAt(i - 1) instanceof MyEditText)) {
					     activity.inputContainer.getChildAt(i - 1).requestFocus();
					     // Returning false leaves the key event unconsumed, so the view's own
					     // handling still runs.
					     return false;
					}
					if ((activity.inputContainer.getChildAt(i - 1) instanceof ImageView)) {
					    activity.attachViews.remove((ImageView)activity.inputContainer.getChildAt(i - 1));
					} else if ((activity.inputContainer.getChildAt(i - 1) instanceof LinearLayout)) {
					    activity.voiceViews.remove((LinearLayout)activity.inputContainer.getChildAt(i - 1));
					}
					activity.inputContainer.removeViewAt(i - 1);
					return false;
				}
			}
		}
		return bool;
	}
}
