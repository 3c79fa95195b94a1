/*
 * For a logged-in user, switches the message bar between voice mode and keyboard mode and tracks
 * the choice in the activity's isVoiceMode flag. When the user id is empty, it instead records a
 * stats event tagged with the program id and opens LoginActivity, leaving the mode unchanged.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

final class ChatModeClickListener implements View.OnClickListener {
	final CCTVNewsActivity activity;

	ChatModeClickListener(CCTVNewsActivity paramCCTVNewsActivity) {
		activity = paramCCTVNewsActivity;
	}

	public final void onClick(View paramView) {
		if (AppConfig.userId.equals("")) {
			AppConfig.statsTag = "LeaveMessageActivity_" + activity.programId
					+ "_chattingmodebtn";
			ThreadPools.execute(new UserOperationTask(activity, "6001" + "_"
					+ AppConfig.statsTag));
			Intent intent = new Intent();
			intent.setClass(activity.getApplicationContext(),
					LoginActivity.class);
			activity.startActivity(intent);
		} else {
			// Leaving voice mode shows the keyboard layout, hides any image panels, toggles the
			// soft keyboard and posts handler message 20 after 230 ms. Entering voice mode shows
			// the hint text, hides the keyboard layout and panels, and closes the soft keyboard.
			if (activity.isVoiceMode) {
				activity.hintText.setVisibility(View.GONE);
				activity.keyboardLayout.setVisibility(View.VISIBLE);
				activity.isVoiceMode = false;
				if (activity.imageSelectPanel.isShown())
					activity.imageSelectPanel.setVisibility(View.GONE);
				if (activity.imageArea.isShown())
					activity.imageArea.setVisibility(View.GONE);
				((InputMethodManager) activity
						.getSystemService("input_method")).toggleSoftInput(0, 2);
				// The toggle button shows the message icon in keyboard mode and the voice icon in
				// voice mode.
				activity.toggleImage
						.setImageResource(R.drawable.chatting_setmode_msg_btn);
				activity.mainHandler.sendEmptyMessageDelayed(20, 230L);
			} else {
				activity.hintText.setVisibility(View.VISIBLE);
				activity.keyboardLayout.setVisibility(View.GONE);
				if (activity.imageSelectPanel.isShown())
					activity.imageSelectPanel.setVisibility(View.GONE);
				if (activity.imageArea.isShown())
					activity.imageArea.setVisibility(View.GONE);
				activity.toggleImage
						.setImageResource(R.drawable.chatting_setmode_voice_btn);
				activity.isVoiceMode = true;
				((InputMethodManager) activity
						.getSystemService("input_method"))
						.hideSoftInputFromWindow(activity.inputEditText
								.getWindowToken(), 2);
			}

		}
	}
}
