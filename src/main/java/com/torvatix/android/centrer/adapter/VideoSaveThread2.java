/*
 * Thread that calls saveToAlbum on the video's share URL outside the UI thread.
 */
package com.torvatix.android.centrer.adapter;

class VideoSaveThread2 extends Thread {

	final VideoMenuClick owner;

	private final String path;

	VideoSaveThread2(VideoMenuClick owner, String path) {
		this.owner = owner;
		this.path = path;
	}

	public void run() {
		MessageListAdapter2.saveToAlbum(path);
	}

}
