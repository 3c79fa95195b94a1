package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Cancels the dialog and stores downloadbigimage as true in the "torvatix.downloadbigimage" file. No
 * activity opens.
 */
final class ImageDownloadPromptOkListener implements DialogInterface.OnClickListener
{
	private final SharedPreferences.Editor editor;
	final ImageMessageClickListener owner;
	
	ImageDownloadPromptOkListener(ImageMessageClickListener owner, SharedPreferences.Editor editor)
	{
		this.owner = owner;
		this.editor = editor;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
    {
      dialog.cancel();
      editor.putBoolean("downloadbigimage", true);
      editor.commit();
    }
}
