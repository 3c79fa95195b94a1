/*
 * Thread whose run calls saveToAlbum with the photo's share URL, so the save leaves the UI thread.
 */
package com.torvatix.android.centrer.adapter;

class PhotoSaveThread extends Thread {

	final PhotoMenuClick owner;

	private final String path;

	PhotoSaveThread(PhotoMenuClick owner, String path) {
		this.owner = owner;
		this.path = path;
	}

	public void run() {
		MessageListAdapter2.saveToAlbum(path);
	}

}
