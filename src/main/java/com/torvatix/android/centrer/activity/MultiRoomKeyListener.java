/*
 * Key listener for the multi-room input area. When delete is pressed with the cursor at the start
 * of the current edit box, it looks at the view just before that box in inputContainer. If that
 * view is another edit box it takes the focus; an image or voice view is instead removed and
 * dropped from its tracking list.
 */
package com.torvatix.android.centrer.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvatix.android.centrer.views.MyEditText;

final class MultiRoomKeyListener implements View.OnKeyListener {

	final ActivityMultiRoom activity;
	MultiRoomKeyListener(ActivityMultiRoom activityMultiRoom) {
		activity = activityMultiRoom;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {

		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
			activity.inputEdit.getSelectionEnd();
			// Only a caret at position 0 triggers this; elsewhere delete simply edits the text.
			if (activity.inputEdit.getSelectionEnd() == 0) {
				// The scan starts at 1 because the view at index 0 has nothing before it.
				for (int i = 1; i < activity.inputContainer.getChildCount(); ++i) {
					if (activity.inputEdit == activity.inputContainer.getChildAt(i)) {
						if (activity.inputContainer.getChildAt(i - 1) instanceof MyEditText) {
							activity.inputContainer.getChildAt(i - 1).requestFocus();
						} else  {
							/**
							 * 把删除的控件移出存储队列
							 */
							if (activity.inputContainer.getChildAt(i - 1) instanceof ImageView) {
								// The view is taken out of its tracking list before it leaves the
								// container, so the list and the layout stay in step.
								activity.imageViews.remove((ImageView) activity.inputContainer.getChildAt(i - 1));
							} else if (activity.inputContainer.getChildAt(i - 1) instanceof LinearLayout) {
								activity.voiceViews.remove((LinearLayout) activity.inputContainer.getChildAt(i - 1));
							}
							activity.inputContainer.removeViewAt(i - 1);
						}
						break;
					}
				}
			}
		}
		// Returning false lets the edit box handle the key as well.
		return false;
	}
}
