/*
 * Runnable that carries a user name to ChatListenerService.saveFriendFromServer, so the fetch and
 * save run on whichever thread executes it.
 */
package com.torvatix.android.centrer.service;

/**
 * 从服务器取得请求加好友的用户资料并保存为好友
 */
public class FriendRequestSaveRunnable implements Runnable {
	final ChatListenerService service;
	final String userName;

	public FriendRequestSaveRunnable(ChatListenerService service, String userName) {
		this.service = service;
		this.userName = userName;
	}

	public void run() {
		ChatListenerService.saveFriendFromServer(service, userName);
	}
}
