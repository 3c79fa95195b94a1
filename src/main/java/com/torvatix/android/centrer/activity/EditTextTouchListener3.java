/*
 * Touch handler for the message input field. On a press by a logged-in user, the first press
 * reveals the input layout with a density-based minimum height and sets keyboardShown. On a press
 * by a user who is not logged in, it logs a "6001" event and opens LoginActivity. Every other
 * touch action hides the tool panel and topLayout and queues message 20 after 200 ms. It always
 * returns false, so the field still gets its normal touch handling.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;

import com.torvatix.android.centrer.util.DisplayUtils;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

final class EditTextTouchListener3 implements View.OnTouchListener {
	final LeaveMessageActivity2 activity;

	EditTextTouchListener3(LeaveMessageActivity2 activity) {
		this.activity = activity;
	}

	public final boolean onTouch(View view, MotionEvent event) {
		// Action 0 is ACTION_DOWN; move and up events take the else branch.
		if (event.getAction() == 0) {
			if (AppConfig.loginState != null && !AppConfig.loginState.equals("0") && !AppConfig.loginState.equals(
					"") && !AppConfig.loginState.equals("null")) {
				if (this.activity.keyboardShown) {
					// Once keyboardShown is set this only reads spans. Text with no ImageSpan
					// skips the span reads.
					Spannable text = this.activity.inputEdit.getText();
					text.toString().length();
					text.getSpanEnd(ImageSpan.class);
					ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
					if (spans.length > 0) {
						spans[0].toString();
						text.getSpanEnd(spans[spans.length - 1]);
					}
				} else {
					// ResetInputHeightTask clears keyboardShown again when the field is empty and
					// no upload is pending, so a later press can reopen this layout.
					this.activity.inputLayout.setVisibility(View.VISIBLE);
					this.activity.inputEdit.setMinHeight(DisplayUtils.densityPercent(this.activity));
					this.activity.keyboardShown = true;
				}
			} else {
				AppConfig.statsTag = "LeaveMessageActivity_" + this.activity.programId +
						"_mEditTextContent";
				ThreadPools.execute(new UserOperationTask(this.activity,
						"6001" + "_" + AppConfig.statsTag));
				Intent intent = new Intent();
				intent.setClass(this.activity.getApplicationContext(), LoginActivity.class);
				this.activity.startActivity(intent);
			}
		} else {
			this.activity.uiHandler.sendEmptyMessageDelayed(20, 200L);
			this.activity.toolPanel.setVisibility(View.GONE);
			this.activity.topLayout.setVisibility(View.GONE);
		}

		return false;
	}
}
