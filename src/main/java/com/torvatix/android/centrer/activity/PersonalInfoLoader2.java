package com.torvatix.android.centrer.activity;

/**
 * Calls loadPics on this worker thread.
 */
final class PersonalInfoLoader2 implements Runnable {

	@Override
	public final void run() {
		PersonalInformationDetailActivity.loadPics(this.handler.activity);
	}

	PersonalInfoLoader2(PersonalInfoHandler handler) {
		this.handler = handler;
	}

	private final PersonalInfoHandler handler;
}
