/*
 * Accept-button handler for the mobile-data dialog raised by MediaClickListenerThumb. It builds
 * the same gallery intent as that handler's direct path: an image URI, a notice text and the
 * message as "entity". It then commits false for "downloadbigimage" through the supplied editor.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.torvatix.android.centrer.activity.ImageViewGalleryActivity;
import com.torvatix.android.centrer.model.ItemInfo2;

final class MobileDownloadAllowListenerThumb implements DialogInterface.OnClickListener {
    private final SharedPreferences.Editor editor;
    final MediaClickListenerThumb parentListener;
    private final ItemInfo2 message;

    MobileDownloadAllowListenerThumb(final MediaClickListenerThumb parentListener, final ItemInfo2 message, final SharedPreferences.Editor editor) {
        this.parentListener = parentListener;
        this.message = message;
        this.editor = editor;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final Intent intent = new Intent();
        intent.setClass(this.parentListener.adapter.context, ImageViewGalleryActivity.class);
        // A null, empty or literal "null" label falls back to the share URL.
        if (this.message.getLabel() == null || "".equals(this.message.getLabel()) || "null".equals(this.message.getLabel())) {
            intent.putExtra("imageUri", this.message.getShareUrl());
        }
        else {
            try {
                // The last ".jpg" is swapped for ".thumbnail.jpg", so "x/y.jpg" gives
                // "x/y.thumbnail.jpg". With no ".jpg", substring gets -1 and throws, and the catch
                // uses the raw label.
                intent.putExtra("imageUri", String.valueOf(this.message.getLabel().substring(0, this.message.getLabel().lastIndexOf(".jpg"))) + ".thumbnail.jpg");
            }
            catch (Exception execption1) {
                intent.putExtra("imageUri", this.message.getLabel());
            }
        }
        // "text_image_notice" is always set, to the remark or to an empty string.
        if (this.message.getRemark() != null && !"".equals(this.message.getRemark())) {
            intent.putExtra("text_image_notice", this.message.getRemark());
        }
        else {
            intent.putExtra("text_image_notice", "");
        }
        intent.putExtra("entity", this.message);
        this.parentListener.adapter.context.startActivity(intent);
        // The flag is written only after the gallery start has been requested; commit is
        // synchronous.
        this.editor.putBoolean("downloadbigimage", false);
        this.editor.commit();
    }
}
