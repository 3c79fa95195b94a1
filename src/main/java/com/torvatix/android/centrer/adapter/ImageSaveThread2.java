/*
 * Background thread that passes its URL to the static MessageListAdapter2.saveToAlbum, so the save
 * does not run on the thread that created it.
 */
package com.torvatix.android.centrer.adapter;

final class ImageSaveThread2 extends Thread
{
  final ImageOptionClickListener listener;
  private final String url;

  ImageSaveThread2(ImageOptionClickListener paramListener, String paramString)
  {
    this.listener = paramListener;
    this.url = paramString;
  }

  public final void run()
  {
    MessageListAdapter2 localChatListAdapter = this.listener.listener.adapter;
    MessageListAdapter2.saveToAlbum(this.url);
  }
}
