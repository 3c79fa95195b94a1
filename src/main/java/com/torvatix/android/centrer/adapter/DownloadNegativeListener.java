/*
 * Handles the "下载" button of ImageTouchListener2's mobile-data dialog. It opens
 * ImageViewGalleryActivity for the tapped item and stores false under "downloadbigimage", using
 * the editor the dialog shares with DownloadPositiveListener.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.torvatix.android.centrer.activity.ImageViewGalleryActivity;
import com.torvatix.android.centrer.model.ItemInfo2;

final class DownloadNegativeListener implements DialogInterface.OnClickListener {
    final ImageTouchListener2 listener;
    private final ItemInfo2 item;
    private final int position;
    private final SharedPreferences.Editor editor;

    DownloadNegativeListener(ImageTouchListener2 listener, ItemInfo2 item, int position,
                             SharedPreferences.Editor editor) {
        this.listener = listener;
        this.item = item;
        this.position = position;
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent3 = new Intent();
        // The "entity" and "clickindex" extras match the no-dialog path in ImageTouchListener2, so
        // the gallery gets the same item and position either way.
        intent3.setClass(listener.adapter.context, ImageViewGalleryActivity.class);
        intent3.putExtra("entity", item);
        intent3.putExtra("clickindex", position);
        listener.adapter.context.startActivity(intent3);
        editor.putBoolean("downloadbigimage", false);
        // commit() writes the flag synchronously on the calling thread.
        editor.commit();
    }
}
