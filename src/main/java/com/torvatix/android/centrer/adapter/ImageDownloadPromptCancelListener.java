package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.torvatix.android.centrer.activity.ImageViewGalleryActivity;
import com.torvatix.android.centrer.model.ItemInfo2;

/**
 * Opens the gallery for the item first, then stores downloadbigimage as false in the
 * "torvatix.downloadbigimage" file. The commit happens after the activity has been started.
 */
final class ImageDownloadPromptCancelListener implements DialogInterface.OnClickListener
{
	private final ItemInfo2 post;
	private final SharedPreferences.Editor editor;
	final ImageMessageClickListener owner;
	
	ImageDownloadPromptCancelListener(ImageMessageClickListener owner, ItemInfo2 post, SharedPreferences.Editor editor)
	{
		this.owner = owner;
		this.post = post;
		this.editor = editor;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
    {
	    Intent localIntent = new Intent();
	    localIntent.setClass(this.owner.chatAdapter.context, ImageViewGalleryActivity.class);
	    localIntent.putExtra("entity", this.post);
	    this.owner.chatAdapter.context.startActivity(localIntent);
	    
	    editor.putBoolean("downloadbigimage", false);
	    editor.commit();
    }
}
