/*
 * Background thread that passes one URL to ChatAdapter.saveImageToAlbum, keeping that call off the
 * thread that starts it.
 */
package com.torvatix.android.centrer.adapter;

final class PictureSaveThread extends Thread
{
  final PictureMenuClickListener owner;
  private final String path;

  public final void run()
  {
    ChatAdapter.saveImageToAlbum(this.path);
  }

  PictureSaveThread(PictureMenuClickListener owner, String path) {
    this.owner = owner;
    this.path = path;
  }
}
