/*
 * Toggles the input bar between voice and text mode for a logged-in user; without a user id it
 * logs a "6001_" stats event and opens the login screen. recordingEnabled holds the current mode
 * and is flipped here. Leaving voice mode shows the text container, toggles the keyboard, sets the
 * chat_mode icon and queues message 20 after 230 ms. Entering voice mode shows the voice button,
 * hides the keyboard and sets the live_goodbutton icon. Both ways close the media and emoji
 * panels.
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

final class ChatModeClickListener2 implements View.OnClickListener {
	final LeaveMessageActivity3 activity;
	ChatModeClickListener2(LeaveMessageActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (AppConfig.userId.equals("")) {
			AppConfig.statsTag = "LeaveMessageActivity_" + activity.programId
					+ "_chattingmodebtn";
			ThreadPools.execute(new UserOperationTask(activity
					,"6001_"+AppConfig.statsTag));
			Intent intent = new Intent();
			intent.setClass(activity.getApplicationContext(),
					LoginActivity.class);
			activity.startActivity(intent);
		} else {
			// True means the voice button is showing, so this branch goes back to text input.
			if (activity.recordingEnabled) {
				activity.voiceButton.setVisibility(View.GONE);
				activity.inputContainer.setVisibility(View.VISIBLE);
				activity.recordingEnabled = false;
				if (activity.mediaPanel.isShown()) {
					activity.mediaPanel.setVisibility(View.GONE);
				}
				if (activity.emojiPanel.isShown()) {
					activity.emojiPanel.setVisibility(View.GONE);
				}
				InputMethodManager imm = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// toggleSoftInput flips the keyboard's current state rather than forcing it open,
				// so it opens only if it was hidden.
				imm.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
				activity.chatModeButton.setImageResource(R.drawable.chat_mode);
				// Message 20 reaches the handler 230 ms later rather than at once.
				activity.uiHandler.sendEmptyMessageDelayed(20, 230);
			} else {
				activity.voiceButton.setVisibility(View.VISIBLE);
				activity.inputContainer.setVisibility(View.GONE);
				if (activity.mediaPanel.isShown()) {
					activity.mediaPanel.setVisibility(View.GONE);
				}
				if (activity.emojiPanel.isShown()) {
					activity.emojiPanel.setVisibility(View.GONE);
				}
				activity.chatModeButton.setImageResource(R.drawable.live_goodbutton);
				activity.recordingEnabled = true;
				InputMethodManager mInputMethodManager = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				mInputMethodManager.hideSoftInputFromWindow(
						activity.messageInput.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
}
