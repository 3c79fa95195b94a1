/*
 * Opens the gallery image viewer for one item when a dialog button is pressed, then clears the
 * "downloadbigimage" preference flag. The image URI comes from the item's label when that label
 * holds a usable value, and from its share URL otherwise. The remark text and the item itself go
 * along as extras, and the activity is started through the context of the adapter held by the
 * owning thumbnail listener.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.torvatix.android.centrer.activity.ImageViewGalleryActivity;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ImageGalleryClickListener implements DialogInterface.OnClickListener {
    final ThumbnailItemClickListener owner;
    private final ItemInfo2 item;
    private final SharedPreferences.Editor editor;

    ImageGalleryClickListener(ThumbnailItemClickListener owner, ItemInfo2 item, SharedPreferences.Editor editor) {
        this.owner = owner;
        this.item = item;
        this.editor = editor;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setClass(owner.adapter.context, ImageViewGalleryActivity.class);
        // A null label, an empty label and the literal text "null" all count as absent, so the
        // share URL is sent instead.
        if (item.getLabel() != null && !"".equals(item.getLabel()) && !"null".equals(item.getLabel())) {
            // Prefer the ".thumbnail.jpg" variant of the image
            try {
                // For "pics/a.jpg" this yields "pics/a.thumbnail.jpg". A label without ".jpg"
                // makes lastIndexOf return -1, so substring throws and the catch passes the label
                // unchanged.
                intent.putExtra("imageUri", (new StringBuilder(String.valueOf(item.getLabel().substring(0, item.getLabel().lastIndexOf(".jpg"))))).append(".thumbnail.jpg").toString());
            } catch (Exception ee) {
                intent.putExtra("imageUri", item.getLabel());
            }
        } else {
            intent.putExtra("imageUri", item.getShareUrl());
        }
        if (item.getRemark() != null && !"".equals(item.getRemark())) {
            intent.putExtra("text_image_notice", item.getRemark());
        } else {
            intent.putExtra("text_image_notice", "");
        }
        // putExtra only accepts the item because ItemInfo2 is Serializable or Parcelable, so the
        // viewer gets the full item as well as the URI.
        intent.putExtra("entity", item);
        owner.adapter.context.startActivity(intent);
        // The flag is written only after the start request, and commit stores it synchronously.
        editor.putBoolean("downloadbigimage", false);
        editor.commit();
    }
}
