/*
 * Handles the negative button of VideoItemClickListener2's big-image prompt. It opens
 * ImageViewGalleryActivity with the item as "entity" through the adapter's context. It then
 * commits false under "downloadbigimage" through the shared editor.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.torvatix.android.centrer.activity.ImageViewGalleryActivity;
import com.torvatix.android.centrer.model.ItemInfo2;

final class VideoBigImageNegativeListener
  implements DialogInterface.OnClickListener
{
  final VideoItemClickListener2 listener;
  private final ItemInfo2 item;
  private final SharedPreferences.Editor editor;

  VideoBigImageNegativeListener(VideoItemClickListener2 paramListener, ItemInfo2 paramItemInfo2, SharedPreferences.Editor paramEditor)
  {
    this.listener = paramListener;
    this.item = paramItemInfo2;
    this.editor = paramEditor;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this.listener.adapter.context, ImageViewGalleryActivity.class);
    localIntent.putExtra("entity", this.item);
    this.listener.adapter.context.startActivity(localIntent);
    // The flag is stored only after startActivity has been called, and commit writes it
    // synchronously.
    this.editor.putBoolean("downloadbigimage", false);
    this.editor.commit();
  }
}
