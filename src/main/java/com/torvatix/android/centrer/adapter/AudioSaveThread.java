/*
 * Background thread that calls saveToAlbum on the given path, keeping that work off the UI thread.
 */
package com.torvatix.android.centrer.adapter;

class AudioSaveThread extends Thread {

	final AudioMenuClick owner;

	private final String path;

	AudioSaveThread(AudioMenuClick owner, String path) {
		this.owner = owner;
		this.path = path;
	}

	public void run() {
		MessageListAdapter2.saveToAlbum(path);
	}

}
