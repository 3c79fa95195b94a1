/*
 * On a delete key press with the cursor at the very start of messageInput, finds messageInput
 * among inputContainer's children and acts on the child just before it. An earlier MyEditText gets
 * focus. An ImageView or LinearLayout is dropped from imageViews or voiceViews and removed from
 * the container. Returning false lets the key still reach the edit text.
 */
package com.torvatix.android.centrer.activity;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvatix.android.centrer.views.MyEditText;

@SuppressLint("NewApi")
final class BackspaceKeyListener3 implements View.OnKeyListener {
	final LeaveMessageActivity3 activity;
	
	BackspaceKeyListener3(LeaveMessageActivity3 activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(View arg0, int arg1, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& (arg1 == KeyEvent.KEYCODE_DEL)) { // 回退键
			activity.messageInput.getSelectionEnd();
			// Only a cursor at offset 0 counts, so deleting inside the text is left to the edit
			// text itself.
			if (activity.messageInput.getSelectionEnd() == 0) {
				// The loop starts at 1 so that i - 1 is always a valid index, and nothing happens
				// when messageInput is the first child.
				for (int i = 1; i < activity.inputContainer
						.getChildCount(); i++) {
					if (activity.messageInput == activity.inputContainer
							.getChildAt(i)) {
						if (activity.inputContainer
								.getChildAt(i - 1) instanceof MyEditText) {
							activity.inputContainer.getChildAt(
									i - 1).requestFocus();
							break;
						} else {
							if (activity.inputContainer
									.getChildAt(i - 1) instanceof ImageView) {
								ImageView tempImg = (ImageView) activity.inputContainer
										.getChildAt(i - 1);
								activity.imageViews.remove(tempImg);
							} else if (activity.inputContainer
									.getChildAt(i - 1) instanceof LinearLayout) {
								LinearLayout tempLayout = (LinearLayout) activity.inputContainer
										.getChildAt(i - 1);
								activity.voiceViews.remove(tempLayout);
							}
							// This runs for any preceding child that is not a MyEditText,
							// including views that are neither ImageView nor LinearLayout, which
							// leave no list entry to drop.
							activity.inputContainer.removeViewAt(i - 1);
							break;
						}
					}
				}
			}
		}
		return false;
	}
}
