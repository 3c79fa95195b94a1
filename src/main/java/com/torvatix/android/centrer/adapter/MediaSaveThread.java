/*
 * Thread that hands one media share URL to MessageAdapter.saveToGallery, keeping the save off the
 * UI thread; MediaMenuClickListener starts one for each entry-3 pick.
 */
package com.torvatix.android.centrer.adapter;

final class MediaSaveThread extends Thread {
   final MediaMenuClickListener menuListener;
   private final String path;

   MediaSaveThread(MediaMenuClickListener menuListener, String path) {
      this.menuListener = menuListener;
      this.path = path;
   }

   @Override
   public final void run() {
      MessageAdapter owner = this.menuListener.longClickListener.adapter;
      MessageAdapter.saveToGallery(this.path);
   }
}
