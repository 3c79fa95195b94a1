/*
 * Answers the negative button of ThumbnailMessageClickListener's mobile-data prompt by opening
 * ImageViewGalleryActivity. It passes imageUri, text_image_notice and the message as entity. It
 * then commits downloadbigimage false through the editor it shares with
 * ThumbnailDownloadPromptOkListener.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.torvatix.android.centrer.activity.ImageViewGalleryActivity;
import com.torvatix.android.centrer.model.ItemInfo2;

/**
 * Builds the same gallery intent as the direct path in ThumbnailMessageClickListener, opens it,
 * then stores downloadbigimage as false in the "torvatix.downloadbigimage" file.
 */
final class ThumbnailDownloadPromptCancelListener implements DialogInterface.OnClickListener
{
    private final ItemInfo2 message;
    private final SharedPreferences.Editor editor;
    final ThumbnailMessageClickListener owner;

    ThumbnailDownloadPromptCancelListener(ThumbnailMessageClickListener owner, ItemInfo2 message, SharedPreferences.Editor editor)
    {
        this.owner = owner;
        this.message = message;
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        Intent i = new Intent();
        i.setClass(this.owner.chatAdapter.context, ImageViewGalleryActivity.class);
        // A label that is null, empty or the literal text "null" counts as absent, and the share
        // URL is used instead.
        if(message.getLabel()!=null&&!"".equals(message.getLabel())&&!"null".equals(message.getLabel())){
            try {
                // The last ".jpg" is replaced, so "a/b.jpg" becomes "a/b.thumbnail.jpg". With no
                // ".jpg", lastIndexOf gives -1, substring throws, and the catch passes the raw
                // label.
                i.putExtra("imageUri", message.getLabel().substring(0, message.getLabel().lastIndexOf(".jpg")) + ".thumbnail.jpg");
            } catch (Exception e) {
                i.putExtra("imageUri", message.getLabel());
            }
        }else {
            i.putExtra("imageUri", message.getShareUrl());
        }
        // A missing remark is sent as an empty string, so the extra is always present.
        if(message.getRemark()!=null&&!"".equals(message.getRemark())){
            i.putExtra("text_image_notice", message.getRemark());
        }else {
            i.putExtra("text_image_notice", "");
        }
        i.putExtra("entity", message);
        this.owner.chatAdapter.context.startActivity(i);
        // The flag is written only after the activity has been started.
        editor.putBoolean("downloadbigimage", false);
        editor.commit();
    }
}
