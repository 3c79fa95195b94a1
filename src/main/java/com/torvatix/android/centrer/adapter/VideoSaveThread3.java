/*
 * Background thread that gives its URL to the static MessageListAdapter2.saveToAlbum, so saving
 * runs off the thread that started it.
 */
package com.torvatix.android.centrer.adapter;

final class VideoSaveThread3 extends Thread
{
  final VideoOptionClickListener listener;
  private final String url;

  VideoSaveThread3(VideoOptionClickListener paramListener, String paramString)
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
