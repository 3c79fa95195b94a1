/*
 * Toggles the activity's voiceEnabled between voice and text mode, with the same login redirect,
 * stats tag and UserOperationTask for a user with an empty userId. Unlike the other mode toggle,
 * it never changes keyboardLayout and never opens the soft keyboard. Only the press-to-talk text,
 * both panels and the mode icon change, and the keyboard is hidden when entering voice mode.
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

final class ChatModeToggleClickListener2 implements View.OnClickListener {
	final CCTVChatActivity activity;

	ChatModeToggleClickListener2(CCTVChatActivity activity) {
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
	    // Leaving voice mode hides the press-to-talk text and posts message 20 to the main handler
	    // after 230 ms.
	    if (activity.voiceEnabled) {
	        activity.pressToTalkText.setVisibility(View.GONE);
	        activity.voiceEnabled = false;
	        if (activity.attachPanel.isShown()) activity.attachPanel.setVisibility(View.GONE);
	        if (activity.toolsLayout.isShown()) activity.toolsLayout.setVisibility(View.GONE);
	        activity.voiceToggleImage.setImageResource(R.drawable.chatting_setmode_msg_btn);
	        activity.mainHandler.sendEmptyMessageDelayed(20, 230);
	        return;
	    }
	    // Entering voice mode shows the press-to-talk text. keyboardLayout keeps whatever
	    // visibility it already had.
	    activity.pressToTalkText.setVisibility(View.VISIBLE);
	    if(activity.attachPanel.isShown()) activity.attachPanel.setVisibility(View.GONE);
	    if(activity.toolsLayout.isShown()) activity.toolsLayout.setVisibility(View.GONE);
	    activity.voiceToggleImage.setImageResource(R.drawable.chatting_setmode_voice_btn);
	    activity.voiceEnabled = true;
	    ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.inputEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
