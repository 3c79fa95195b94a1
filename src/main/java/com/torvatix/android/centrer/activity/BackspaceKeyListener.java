/*
 * Handles the delete key on one text box in the activity's input container. When the cursor is at
 * the very start, a delete removes a view instead of text. If the child before this box is another
 * text box, focus moves to it and this box is removed. Otherwise the image or voice view before it
 * is removed from the container and from its tracking list.
 */
package com.torvatix.android.centrer.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvatix.android.centrer.views.MyEditText;

final class BackspaceKeyListener implements View.OnKeyListener {

	@Override
	public final boolean onKey(final View v, final int keyCode, final KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {

			if (keyCode == KeyEvent.KEYCODE_DEL) {

				// This only acts when the selection ends at 0. At any other position the key is
				// left to normal text deletion.
				if (editText.getSelectionEnd() == 0) {
					for (int i = 0; i < activity.inputContainer
							.getChildCount(); i++) {
						if (editText == activity.inputContainer.getChildAt(i)) {

							// For the first child, the lookup at index -1 gives null, which is not
							// an EditText, and the i > 0 guard then skips any removal.
							if (activity.inputContainer.getChildAt(i - 1) instanceof EditText) {
								activity.inputContainer.getChildAt(i - 1)
										.requestFocus();
								activity.inputContainer.removeViewAt(i);
								activity.inputEdits.remove((EditText) editText);

							} else if (i > 0) {
								if (activity.inputContainer.getChildAt(i - 1) instanceof ImageView) {
									activity.attachViews.remove((ImageView) activity.inputContainer
											.getChildAt(i - 1));
								} else {
									activity.voiceViews.remove((LinearLayout) activity.inputContainer
											.getChildAt(i - 1));
								}
								activity.inputContainer.removeViewAt(i - 1);
							}
							break;
						}
					}
				}
			}
		}
		// Returning false never consumes the event, so the EditText still gets the key after any
		// view is removed.
		return false;
	}

	final CCTVChatActivity activity;
	private final MyEditText editText;

	BackspaceKeyListener(CCTVChatActivity ccChatActivity, MyEditText myEditText) {
		activity = ccChatActivity;
		editText = myEditText;
	}
}
