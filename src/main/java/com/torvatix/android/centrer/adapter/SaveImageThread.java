/*
 * Runs MessageAdapter.saveToGallery with the image URL on its own thread, off the thread that
 * handled the tap.
 */
package com.torvatix.android.centrer.adapter;

final class SaveImageThread extends Thread {

    final ImageMenuClickListener3 owner;
    private final String text;

	SaveImageThread(ImageMenuClickListener3 owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	@Override
	public final void run() {
		MessageAdapter.saveToGallery(text);
	}
}
