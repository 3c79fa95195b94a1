/*
 * For a logged-in user, switches the chat room's input area between the text keyboard and the
 * tools panel; otherwise it records the attempt and opens the login screen. needReload holds which
 * way the next tap switches. Each logged-in tap flips it, so taps alternate between the two modes.
 */
package com.torvatix.android.centrer.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torvatix.android.core.config.AppConfig;
import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;

final class MultiRoomChatClickListener implements View.OnClickListener {
	final ActivityMultiRoom activity;

	MultiRoomChatClickListener(ActivityMultiRoom activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// A user counts as logged in only when loginState is non-null and is none of "0", "" or
		// "null".
		if (AppConfig.loginState != null && !AppConfig.loginState.equals("0") && !AppConfig.loginState.equals("") && !AppConfig.loginState.equals("null")) {
			if (this.activity.needReload) {
				this.activity.toolsPanel.setVisibility(View.GONE);
				this.activity.keyboardLayout.setVisibility(View.VISIBLE);
				this.activity.needReload = false;
				if (this.activity.hintLayout.isShown()) {
					this.activity.hintLayout.setVisibility(View.GONE);

				}
				if (this.activity.toolsLayout.isShown()) {
					this.activity.toolsLayout.setVisibility(View.GONE);

				}
				((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, 2);
				// The toggle above flips the keyboard from whatever state it is in. The other
				// branch hides it, so alternating taps bring it back up.
				this.activity.faceButton.setImageResource(R.drawable.emoji_button);
				this.activity.uiHandler.sendEmptyMessageDelayed(20, 230);
			} else {
				this.activity.toolsPanel.setVisibility(View.VISIBLE);
				this.activity.keyboardLayout.setVisibility(View.GONE);
				if (this.activity.hintLayout.isShown()) {
					this.activity.hintLayout.setVisibility(View.GONE);
				}
				if (this.activity.toolsLayout.isShown()) {
					this.activity.toolsLayout.setVisibility(View.GONE);
				}
				this.activity.faceButton.setImageResource(R.drawable.textbach1);
				this.activity.needReload = true;

				((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.activity.inputEdit.getWindowToken(), 2);
			}
		} else {
			// The stats tag includes the room id, as in
			// "LeaveMessageActivity_<roomId>_chattingmodebtn", before the 6001 record is queued.
			AppConfig.statsTag = "LeaveMessageActivity_" + this.activity.roomId + "_chattingmodebtn";
			ThreadPools.execute(new UserOperationTask(this.activity, "6001_" + AppConfig.statsTag));
			Intent intent = new Intent();
			intent.setClass(this.activity.getApplicationContext(), LoginActivity.class);
			this.activity.startActivity(intent);

		}

	}
}
