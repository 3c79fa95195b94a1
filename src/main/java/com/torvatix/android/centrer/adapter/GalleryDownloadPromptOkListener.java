package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Cancels the dialog and stores downloadbigimage as true in the "torvatix.downloadbigimage" file,
 * without opening anything.
 */
final class GalleryDownloadPromptOkListener implements DialogInterface.OnClickListener
{
    private final SharedPreferences.Editor editor;
    final GalleryMessageClickListener owner;

    GalleryDownloadPromptOkListener(GalleryMessageClickListener owner, SharedPreferences.Editor editor)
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
