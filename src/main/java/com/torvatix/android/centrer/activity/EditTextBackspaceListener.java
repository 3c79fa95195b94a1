/*
 * Handles a delete press when the caret sits at the start of an editor in the input container. A
 * preceding editor takes focus while this editor leaves the container and inputEdits. A preceding
 * image or voice row is dropped from the container and from attachViews or voiceViews instead.
 */
package com.torvatix.android.centrer.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvatix.android.centrer.views.MyEditText;

final class EditTextBackspaceListener implements View.OnKeyListener {

	final CCTVChatActivity activity;
	private final MyEditText editText;

	EditTextBackspaceListener(CCTVChatActivity activity, MyEditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	public final boolean onKey(View arg0, int keyCode, KeyEvent event) {
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (keyCode == KeyEvent.KEYCODE_DEL)
				&& (editText.getSelectionEnd() == 0)) {
			for (int i = 0; i < activity.inputContainer.getChildCount(); i++) {
				if (editText == activity.inputContainer.getChildAt(i)) {
					// An editor in first place has no earlier view to act on.
					if (i == 0)
						return false;
					if ((activity.inputContainer.getChildAt(i - 1) instanceof EditText)) {
						activity.inputContainer.getChildAt(i - 1)
								.requestFocus();
						activity.inputContainer.removeViewAt(i);
						activity.inputEdits.remove(editText);
						return false;
					}

					if ((activity.inputContainer.getChildAt(i - 1) instanceof ImageView))
						activity.attachViews
								.remove((ImageView) activity.inputContainer
										.getChildAt(i - 1));
					else {
						activity.voiceViews
								.remove((LinearLayout) activity.inputContainer
										.getChildAt(i - 1));
					}
					// With children edit, voice row, edit, a delete at the start of the last
					// editor removes the voice row and leaves the two editors adjacent.
					activity.inputContainer.removeViewAt(i - 1);
					return false;
				}
			}
		}
		return false;
	}
}
