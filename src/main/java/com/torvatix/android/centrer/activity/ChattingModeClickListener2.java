/*
 * Switches the message screen between voice input and keyboard input, using the activity's
 * voiceEnabled flag as the current mode. Users who are not logged in are logged as a "6001" stats
 * event and sent to LoginActivity. Each switch hides the tool panel and topLayout if they are
 * shown, swaps the mode icon and shows or hides the soft keyboard to match the new mode.
 */
package com.torvatix.android.centrer.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

final class ChattingModeClickListener2 implements View.OnClickListener {
	final LeaveMessageActivity2 activity;

	ChattingModeClickListener2(LeaveMessageActivity2 activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		if (AppConfig.loginState != null && !AppConfig.loginState.equals("0") &&
				!AppConfig.loginState.equals("") && !AppConfig.loginState.equals("null")) {
			// Voice to keyboard. toggleSoftInput flips the keyboard's current state rather than
			// forcing it open, so the keyboard appears here only if it was hidden.
			if (this.activity.voiceEnabled) {
				this.activity.voiceButton.setVisibility(View.GONE);
				this.activity.keyboardLayout.setVisibility(View.VISIBLE);
				this.activity.voiceEnabled = false;
				if (this.activity.toolPanel.isShown()) {
					this.activity.toolPanel.setVisibility(View.GONE);
				}

				if (this.activity.topLayout.isShown()) {
					this.activity.topLayout.setVisibility(View.GONE);
				}

				((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
						2);
				this.activity.toolImage.setImageResource(R.drawable.chatting_setmode_msg_btn);
				// Message 20 goes to the handler 230 ms after the switch, compared with 3 ms in
				// the add button's path.
				this.activity.uiHandler.sendEmptyMessageDelayed(20, 230L);
			} else {
				// Keyboard to voice. The voice button replaces the text layout, and the keyboard
				// is hidden from inputEdit's window.
				this.activity.voiceButton.setVisibility(View.VISIBLE);
				this.activity.keyboardLayout.setVisibility(View.GONE);
				if (this.activity.toolPanel.isShown()) {
					this.activity.toolPanel.setVisibility(View.GONE);
				}

				if (this.activity.topLayout.isShown()) {
					this.activity.topLayout.setVisibility(View.GONE);
				}

				this.activity.toolImage.setImageResource(R.drawable.chatting_setmode_voice_btn);
				this.activity.voiceEnabled = true;
				((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
						this.activity.inputEdit.getWindowToken(), 2);
			}

		} else {
			// The same login redirect as the add button, but with its own "_chattingmodebtn" tag.
			AppConfig.statsTag = "LeaveMessageActivity_" + this.activity.programId +
					"_chattingmodebtn";
			ThreadPools.execute(new UserOperationTask(this.activity,
					"6001" + "_" + AppConfig.statsTag));
			Intent intent = new Intent();
			intent.setClass(this.activity.getApplicationContext(), LoginActivity.class);
			this.activity.startActivity(intent);
		}
	}
}
