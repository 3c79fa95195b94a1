/*
 * Calls the activity's fetchMessages on whatever thread runs it, then sends mainHandler message 7
 * once that call returns.
 */
package com.torvatix.android.centrer.activity;

import android.os.Message;

final class RefreshRunnable3 implements Runnable {
   final CCTVNewsActivity activity;

   private RefreshRunnable3(CCTVNewsActivity activityRef) {
      this.activity = activityRef;
   }

   RefreshRunnable3(CCTVNewsActivity activityRef, byte flags) {
      this(activityRef);
   }

   @Override
   public final void run() {
      this.activity.fetchMessages();
      Message msg = this.activity.mainHandler.obtainMessage();
      msg.what = 7;
      this.activity.mainHandler.sendMessage(msg);
   }
}
