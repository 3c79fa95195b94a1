/*
 * Runs the adapter's saveToGallery for a single path on a separate thread, reached through the
 * menu listener and its long-click owner.
 */
package com.torvatix.android.centrer.adapter;

final class TextMessageSaveThread extends Thread
{
	private final String path;
	final TextMessageMenuListener owner;
	
	TextMessageSaveThread(TextMessageMenuListener owner, String path)
	{
		this.owner = owner;
		this.path = path;
	}

	@Override
	public void run()
	{
		this.owner.owner.chatAdapter.saveToGallery(path);
	}
}
