/*
 * Runnable that only calls service.fetchRosterFromServer, so the roster fetch can run off the
 * calling thread.
 */
package com.torvatix.android.centrer.service;

/**
 * 从服务器取得所有朋友的资料
 */
public class RosterFetchRunnable implements Runnable {
	final ChatListenerService service;

	public RosterFetchRunnable(ChatListenerService service) {
		this.service = service;
	}

	public void run() {
		service.fetchRosterFromServer();
	}
}
