/*
 * Reacts to touches on the message edit text. When a logged-out user presses it, a stats event is
 * recorded and LoginActivity opens. When a logged-in user who is not yet editing presses it, the
 * emoji panel is shown and the input layout is updated.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.torvatix.android.centrer.util.DisplayUtils;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

final class EditTextTouchListener implements View.OnTouchListener {
	final CCTVNewsActivity activity;

	EditTextTouchListener(CCTVNewsActivity paramCCTVNewsActivity) {
		activity = paramCCTVNewsActivity;
	}

	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		if (paramMotionEvent.getAction() == 0) {
			if (AppConfig.userId.equals("")) {
				AppConfig.statsTag = "LeaveMessageActivity_" + activity.programId
						+ "_mEditTextContent";
				ThreadPools.execute(new UserOperationTask(activity, "6001" + "_"
						+ AppConfig.statsTag));
				Intent intent = new Intent();
				intent.setClass(activity.getApplicationContext(),
						LoginActivity.class);
				activity.startActivity(intent);
			} else if (!activity.inputEditing) {
				activity.emojiPanel.setVisibility(View.VISIBLE);
				// A child count of 1 means the container holds only the edit text, so the minimum
				// height is raised only when no image or voice views sit beside it.
				if (activity.inputContainer.getChildCount() == 1)
					activity.inputEditText.setMinHeight(DisplayUtils
							.densityPercent(activity));
				activity.updateInputLayout();
			}
		} else {
			// Every event other than a press posts handler message 20 after 200 ms and hides both
			// image panels.
			activity.mainHandler.sendEmptyMessageDelayed(20, 200L);
			activity.imageSelectPanel.setVisibility(View.GONE);
			activity.imageArea.setVisibility(View.GONE);
		}
		// Returning false lets the edit text still handle the touch itself.
		return false;
	}
}
