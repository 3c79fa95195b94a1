/*
 * Calls saveToGallery for one path on its own thread, reaching the adapter through the menu
 * listener's long-click owner.
 */
package com.torvatix.android.centrer.adapter;

final class ImageMessageSaveThread extends Thread
{
	private final String path;
	final ImageMessageMenuListener owner;
	
	ImageMessageSaveThread(ImageMessageMenuListener  owner, String path)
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
