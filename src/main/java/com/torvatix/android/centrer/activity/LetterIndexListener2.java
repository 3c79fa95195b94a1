/*
 * Jumps the friend list to the first row under a letter picked from the index bar and shows that
 * letter in a hint popup. Letters with no entry in friendMap only change the popup text.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

import com.torvatix.android.centrer.views.StringCallback;

final class LetterIndexListener2 implements StringCallback {
	final MyFriendListActivity activity;
	
	 LetterIndexListener2(final MyFriendListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onStringReady(String string) {
		if (activity.friendMap.get(string) != null) {
			int index = (Integer) activity.friendMap.get(string);
			activity.listView.setSelection(index);
			
			
			activity.popupView.setText(activity.sections[index]);
			activity.popupView.setVisibility(View.VISIBLE);
			// Removing the pending hide task before reposting restarts the 1500 ms timer, so quick
			// repeated picks keep the popup visible.
			activity.handler2.removeCallbacks(activity.hideHintTask);
			activity.handler2.postDelayed(activity.hideHintTask, 1500);
		} else {
			activity.popupView.setText(string);
		}
	}

}
