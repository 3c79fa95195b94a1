/*
 * Turns DownloadTask's messages into GuaJiang calls on this handler's looper thread: what 0 passes
 * the bundled path to initScratchLayer and what 1 to setBackgroundImage, both with the host's
 * index and count.
 */
package com.torvatix.android.centrer.views;

import android.os.Handler;
import android.os.Message;

final class DownloadHandler extends Handler
{
  final GuaJiang host;

  DownloadHandler(GuaJiang paramGuaJiang)
  {
    this.host = paramGuaJiang;
  }

  public final void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what)
    {
    default:
      break;
    case 0:
    	String url = message.getData().getString("DOWNLOAD_IMAGE_SU");
    	GuaJiang.initScratchLayer(host, url, host.index, host.count);
      return;
    case 1:
    	String url2 = message.getData().getString("DOWNLOAD_IMAGE_SU_BG");
        GuaJiang.setBackgroundImage(host,url2, host.index, host.count);
      return;
    }
  }
}
