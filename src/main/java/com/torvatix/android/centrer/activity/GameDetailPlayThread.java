/*
 * Runs the detail activity's downloader start off the UI thread, reporting progress through
 * GameDetailPlayCallback; any exception is printed and ends the thread.
 */
package com.torvatix.android.centrer.activity;

final class GameDetailPlayThread extends Thread {
	final GameDetailButtonClickListener listener; 
	
	GameDetailPlayThread(GameDetailButtonClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		try {
			listener.activity.downloadManager.getDownloader().start(new GameDetailPlayCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
