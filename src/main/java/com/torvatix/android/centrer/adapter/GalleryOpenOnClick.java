/*
 * Other button of ImageTouchListener3's mobile-data prompt. It opens ImageViewGalleryActivity for
 * the tapped entity at its click index, then stores downloadbigimage as false through the editor
 * shared with EnableDownloadOnClick.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.torvatix.android.centrer.activity.ImageViewGalleryActivity;
import com.torvatix.android.centrer.model.ItemInfo2;

final class GalleryOpenOnClick implements DialogInterface.OnClickListener {
    
    final ImageTouchListener3 owner;

    private final SharedPreferences.Editor editor;
    
    private final ItemInfo2 entity;
    
    private final int index;
    
    GalleryOpenOnClick(ImageTouchListener3 owner, ItemInfo2 entity, int index, SharedPreferences.Editor editor) {
        this.owner = owner;
        this.entity = entity;
        this.index = index;
        this.editor = editor;
    }

    public void onClick(DialogInterface dialog, int which) {
        // 跳转到大图浏览界面
        Intent intent = new Intent();
        // The context is reached through ImageTouchListener3 to its ChatAdapter. Passing entity as
        // an extra compiles only because ItemInfo2 is Serializable or Parcelable.
        intent.setClass(this.owner.owner.context, ImageViewGalleryActivity.class);
        intent.putExtra("entity", this.entity);
        intent.putExtra("clickindex", this.index);
        this.owner.owner.context.startActivity(intent);
        
        // The flag is written after startActivity, so it does not affect the screen being opened.
        this.editor.putBoolean("downloadbigimage", false);
        this.editor.commit();
    }
}
