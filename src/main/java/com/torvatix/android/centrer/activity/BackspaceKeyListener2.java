/*
 * Handles the Delete key in the main edit text when the cursor is at position 0, by removing or
 * focusing the view just before it in the input container. Image and voice views that are removed
 * are also dropped from imageViews and voiceViews, so those lists stay in step with the container.
 */
package com.torvatix.android.centrer.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvatix.android.centrer.views.MyEditText;

final class BackspaceKeyListener2 implements View.OnKeyListener {
	final CCTVNewsActivity activity;

	BackspaceKeyListener2(CCTVNewsActivity paramCCTVNewsActivity) {
		activity = paramCCTVNewsActivity;
	}

	public final boolean onKey(View paramView, int paramInt,
			KeyEvent paramKeyEvent) {
		int i = 1;
		// Only ACTION_DOWN of KEYCODE_DEL (67) goes further, and every path returns false, so the
		// edit text still handles the key itself.
		if (paramKeyEvent.getAction() == 0) {
			if (paramInt != 67)
				return false;
		} else {
			return false;
		}
		activity.inputEditText.getSelectionEnd();
		if (activity.inputEditText.getSelectionEnd() == 0) {
			// Starting at 1 keeps i - 1 a valid index. If the edit text is the first child,
			// nothing precedes it and nothing happens.
			while (i < activity.inputContainer.getChildCount()) {
				if (activity.inputEditText == activity.inputContainer
						.getChildAt(i)) {
					// A preceding edit text only takes focus; any other preceding view is deleted.
					if (!(activity.inputContainer.getChildAt(i - 1) instanceof MyEditText)) {
						if ((activity.inputContainer.getChildAt(i - 1) instanceof ImageView))
							activity.imageViews
									.remove((ImageView) activity.inputContainer
											.getChildAt(i - 1));
						else if ((activity.inputContainer.getChildAt(i - 1) instanceof LinearLayout))
							activity.voiceViews
									.remove((LinearLayout) activity.inputContainer
											.getChildAt(i - 1));
						activity.inputContainer.removeViewAt(i - 1);
						return false;
					}
					activity.inputContainer.getChildAt(i - 1).requestFocus();
					return false;
				}
				i++;
			}
		}
		return false;
	}
}
