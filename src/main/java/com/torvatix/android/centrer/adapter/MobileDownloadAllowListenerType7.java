/*
 * Accept-button handler for the mobile-data dialog of MediaClickListenerType7. It starts
 * ImageViewGalleryActivity with only the message as "entity", then stores false for
 * "downloadbigimage" through the given editor.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.torvatix.android.centrer.activity.ImageViewGalleryActivity;
import com.torvatix.android.centrer.model.ItemInfo2;

final class MobileDownloadAllowListenerType7 implements DialogInterface.OnClickListener {
    private final SharedPreferences.Editor editor;
    final MediaClickListenerType7 parentListener;
    private final ItemInfo2 message;

    MobileDownloadAllowListenerType7(final MediaClickListenerType7 parentListener, final ItemInfo2 message, final SharedPreferences.Editor editor) {
        this.parentListener = parentListener;
        this.message = message;
        this.editor = editor;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final Intent intent = new Intent();
        intent.setClass(this.parentListener.adapter.context, ImageViewGalleryActivity.class);
        intent.putExtra("entity", this.message);
        this.parentListener.adapter.context.startActivity(intent);
        // This runs after startActivity has been called, and commit writes it synchronously.
        this.editor.putBoolean("downloadbigimage", false);
        this.editor.commit();
    }
}
