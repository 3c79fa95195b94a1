/*
 * Click listener in ActivityMultiRoom that restores the text-input widgets, schedules message 20
 * on the activity's uiHandler, and hides the soft keyboard.
 */
package com.torvatix.android.centrer.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class MultiRoomSearchClickListener implements View.OnClickListener{
	
	final ActivityMultiRoom activity;
	
	MultiRoomSearchClickListener(ActivityMultiRoom multiRoom){
		this.activity = multiRoom;
	}

	@Override
	public void onClick(View v) {
		activity.statusText.setVisibility(View.VISIBLE);
		activity.inputContainer.setVisibility(View.GONE);
		activity.sendButtonTop.setVisibility(View.VISIBLE);
		// uiHandler receives message 20 about 3 milliseconds later, after this click has returned.
		activity.uiHandler.sendEmptyMessageDelayed(20, 3L);
		// inputContainer was hidden a few lines above, so it ends up visible.
		activity.inputContainer.setVisibility(View.VISIBLE);
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS hides the keyboard unless it was forced open.
		imm.hideSoftInputFromWindow(activity.inputEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
