/*
 * Handles the negative button of the mobile-data prompt that GalleryMessageClickListener builds
 * for level 7 items. It shares its editor with GalleryDownloadPromptOkListener, so the two buttons
 * write opposite values to one preferences file.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.torvatix.android.centrer.activity.ImageViewGalleryActivity;
import com.torvatix.android.centrer.model.ItemInfo2;

/**
 * Opens the gallery for the item, then stores downloadbigimage as false in the
 * "torvatix.downloadbigimage" file. The write comes after the activity start.
 */
final class GalleryDownloadPromptCancelListener implements DialogInterface.OnClickListener
{
    private final ItemInfo2 post;
    private final SharedPreferences.Editor editor;
    final GalleryMessageClickListener owner;

    GalleryDownloadPromptCancelListener(GalleryMessageClickListener owner, ItemInfo2 post, SharedPreferences.Editor editor)
    {
        this.owner = owner;
        this.post = post;
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        Intent localIntent2 = new Intent();
        localIntent2.setClass(owner.chatAdapter.context, ImageViewGalleryActivity.class);
        localIntent2.putExtra("entity", post);
        owner.chatAdapter.context.startActivity(localIntent2);

        // commit writes synchronously. The prompt is only built while the adapter's prefs return
        // true for this key.
        editor.putBoolean("downloadbigimage", false);
        editor.commit();

    }
}
