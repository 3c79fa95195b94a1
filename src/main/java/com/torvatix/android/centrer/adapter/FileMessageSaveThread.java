/*
 * Calls the adapter's saveToGallery for one path off the calling thread, reaching the adapter
 * through the menu listener and its long-click owner.
 */
package com.torvatix.android.centrer.adapter;

final class FileMessageSaveThread extends Thread
{
	private final String path;
	final FileMessageMenuListener owner;
	
	FileMessageSaveThread(FileMessageMenuListener owner, String path)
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
