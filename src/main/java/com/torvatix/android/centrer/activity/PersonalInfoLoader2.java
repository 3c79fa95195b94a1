/*
 * Started on its own thread by PersonalInfoHandler once user info is shown. It reaches the detail
 * activity through that handler's activity field.
 */
package com.torvatix.android.centrer.activity;

/**
 * Calls checkFriendRelation on this worker thread.
 */
final class PersonalInfoLoader2 implements Runnable {

	@Override
	public final void run() {
		this.handler.activity.checkFriendRelation();
	}

	PersonalInfoLoader2(PersonalInfoHandler handler) {
		this.handler = handler;
	}

	private final PersonalInfoHandler handler;
}
