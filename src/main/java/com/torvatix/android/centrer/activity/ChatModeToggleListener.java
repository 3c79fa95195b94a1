/*
 * Has the same login check and voice/keyboard switch as ChatModeClickListener, but never changes
 * keyboardLayout's visibility. When leaving voice mode it does not open the soft keyboard itself.
 * A user with an empty id gets a stats event and LoginActivity instead.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

final class ChatModeToggleListener implements View.OnClickListener {
	final CCTVNewsActivity activity;

	ChatModeToggleListener(CCTVNewsActivity paramCCTVNewsActivity) {
		activity = paramCCTVNewsActivity;
	}

	public void onClick(View paramView) {
		if (AppConfig.userId.equals("")) {
			AppConfig.statsTag = "LeaveMessageActivity_" + activity.programId
					+ "_chattingmodebtn";
			ThreadPools.execute(new UserOperationTask(activity,
					"6001" + "_" + AppConfig.statsTag));
			Intent localIntent = new Intent();
			localIntent.setClass(activity.getApplicationContext(),
					LoginActivity.class);
			activity.startActivity(localIntent);
			// The early return keeps the mode unchanged until the user has logged in.
			return;
		}
		// isVoiceMode flips on each click. Image panels that are showing are hidden in both
		// directions.
		if (activity.isVoiceMode) {
			activity.hintText.setVisibility(View.GONE);
			activity.isVoiceMode = false;
			if (activity.imageSelectPanel.isShown())
				activity.imageSelectPanel.setVisibility(View.GONE);
			if (activity.imageArea.isShown())
				activity.imageArea.setVisibility(View.GONE);
			activity.toggleImage.setImageResource(R.drawable.chatting_setmode_msg_btn);
			activity.mainHandler.sendEmptyMessageDelayed(20, 230L);
		} else {
			activity.hintText.setVisibility(View.VISIBLE);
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
