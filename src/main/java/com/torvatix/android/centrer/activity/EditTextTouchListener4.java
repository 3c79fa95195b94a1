/*
 * Reacts to touches on the message edit text. A press by a user without an id logs a "6001_" stats
 * event and opens login. A press by a logged-in user, when inputLocked is false, shows the media
 * bar and calls switchEditMode. Every other touch action queues message 20 after 200 ms and hides
 * the media and emoji panels.
 */
package com.torvatix.android.centrer.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.torvatix.android.centrer.util.DisplayUtils;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

@SuppressLint("ClickableViewAccessibility")
final class EditTextTouchListener4 implements View.OnTouchListener {
		final LeaveMessageActivity3 activity;
		
		EditTextTouchListener4(LeaveMessageActivity3 activity) {
			this.activity = activity;
		}
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (AppConfig.userId.equals("")) {
					AppConfig.statsTag = "LeaveMessageActivity_" + activity.programId
							+ "_mEditTextContent";
					ThreadPools.execute(new UserOperationTask(activity
							,"6001_"+AppConfig.statsTag));
					Intent intent = new Intent();
					intent.setClass(activity.getApplicationContext(),
							LoginActivity.class);
					activity.startActivity(intent);
				} else {
					if (!activity.inputLocked) {
						activity.mediaBar.setVisibility(View.VISIBLE);
						// A single child means the container holds just one view, and the input's
						// minimum height is then set from DisplayUtils.densityPercent.
						if (activity.inputContainer.getChildCount() == 1) {
							activity.messageInput.setMinHeight(DisplayUtils
									.densityPercent(activity));
						}
						activity.switchEditMode();
					}
				}
			} else {
                // This branch covers move, up and cancel, so it can run several times in one
                // gesture; returning false leaves the touch to the edit text.
                activity.uiHandler.sendEmptyMessageDelayed(20,200);
				activity.mediaPanel.setVisibility(View.GONE);
				activity.emojiPanel.setVisibility(View.GONE);
			}
			return false;
		}
		
	}
