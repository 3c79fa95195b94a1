/*
 * Runnable that scrolls messageList to its end by selecting the position equal to the size of the
 * messages list.
 */
package com.torvatix.android.centrer.activity;

final class ActivityMultiRoomScrollRunnable implements Runnable {
	final ActivityMultiRoom activity;
	
	ActivityMultiRoomScrollRunnable( ActivityMultiRoom activity ){
		this.activity = activity;
	}
	
	public void run() {
		activity.messageList.setSelection(activity.messages.size());
	}
}
