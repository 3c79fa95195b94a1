/*
 * Holds a user id and a from-message flag and passes both to the detail activity's fetchUserInfo
 * when run. The fetch happens on whichever thread executes this task.
 */
package com.torvatix.android.centrer.activity;

final class DeferredSetupTask implements Runnable {

	@Override
	public final void run() {
		this.activity.fetchUserInfo(this.userId, this.isFromMessage);
	}

	DeferredSetupTask(PersonalInformationDetailActivity activity,
			String userId, boolean isFromMessage) {
		this.activity = activity;
		this.userId = userId;
		this.isFromMessage = isFromMessage;
	}

	final PersonalInformationDetailActivity activity;
	private final boolean isFromMessage;
	private final String userId;
}
