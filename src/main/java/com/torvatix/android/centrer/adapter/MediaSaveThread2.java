/*
 * Background thread that passes one URL to ChatAdapter.saveImageToAlbum, keeping that call off the
 * thread that starts it.
 */
package com.torvatix.android.centrer.adapter;

final class MediaSaveThread2 extends Thread
{
  final MediaMenuClickListener2 panel;
  private final String path;

  MediaSaveThread2(MediaMenuClickListener2 panel, String path) {
    this.panel = panel;
    this.path = path;
  }

  public final void run()
  {
    ChatAdapter.saveImageToAlbum(this.path);
  }
}
