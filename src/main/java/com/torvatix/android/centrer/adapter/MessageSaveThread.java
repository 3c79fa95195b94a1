/*
 * Background thread that hands one URL to ChatAdapter.saveImageToAlbum, so the image menu's save
 * option does not run it on the UI thread.
 */
package com.torvatix.android.centrer.adapter;

/**
 * 消息保存线程
 */
final class MessageSaveThread extends Thread
{
  final ImageMenuClickListenerC panel;
  private final String path;

  MessageSaveThread(ImageMenuClickListenerC panel, String path) {
    this.panel = panel;
    this.path = path;
  }

  public final void run()
  {
    ChatAdapter.saveImageToAlbum(path);
  }
}
