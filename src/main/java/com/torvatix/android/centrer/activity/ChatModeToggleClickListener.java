/*
 * Switches chat input between voice and keyboard mode on each click, with the activity's
 * voiceEnabled field holding the current mode. A user with an empty userId is instead sent to
 * LoginActivity, after a stats tag is recorded and a UserOperationTask is queued. Leaving voice
 * mode shows the keyboard row, changes the soft keyboard and posts message 20 after 230 ms.
 * Entering voice mode shows the press-to-talk text, hides the keyboard row and hides the soft
 * keyboard.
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

final class ChatModeToggleClickListener implements View.OnClickListener {
	final CCTVChatActivity activity;

	ChatModeToggleClickListener(CCTVChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (AppConfig.userId.equals("")) {
	        AppConfig.statsTag = "LeaveMessageActivity_" + activity.programId + "_chattingmodebtn";
	        ThreadPools.execute(new UserOperationTask(activity, "6001_" + AppConfig.statsTag));
	        Intent intent = new Intent();
	        intent.setClass(activity.getApplicationContext(), LoginActivity.class);
	        activity.startActivity(intent);
	        return;
	    }
	    if (activity.voiceEnabled) {
	        activity.pressToTalkText.setVisibility(View.GONE);
	        activity.keyboardLayout.setVisibility(View.VISIBLE);
	        activity.voiceEnabled = false;
	        // Both panels close on either switch. The keyboard call below is toggleSoftInput(0,
	        // 2), which flips the keyboard's visibility rather than forcing it open, so a keyboard
	        // that is already up gets hidden.
	        if (activity.attachPanel.isShown()) activity.attachPanel.setVisibility(View.GONE);
	        if (activity.toolsLayout.isShown()) activity.toolsLayout.setVisibility(View.GONE);
	        ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, 2);
	        // The icon is swapped between the message and voice drawables so that it follows
	        // voiceEnabled.
	        activity.voiceToggleImage.setImageResource(R.drawable.chatting_setmode_msg_btn);
	        activity.mainHandler.sendEmptyMessageDelayed(20, 230);
	        return;
	    }
	    activity.pressToTalkText.setVisibility(View.VISIBLE);
	    activity.keyboardLayout.setVisibility(View.GONE);
	    if(activity.attachPanel.isShown()) activity.attachPanel.setVisibility(View.GONE);
	    if(activity.toolsLayout.isShown()) activity.toolsLayout.setVisibility(View.GONE);
	    activity.voiceToggleImage.setImageResource(R.drawable.chatting_setmode_voice_btn);
	    // voiceEnabled is set before the keyboard is hidden, so the next click takes the
	    // leaving-voice branch.
	    activity.voiceEnabled = true;
	    ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.inputEdit.getWindowToken(), 2);
	}
}
