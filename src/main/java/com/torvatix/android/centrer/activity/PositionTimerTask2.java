/*
 * On each timer tick, while the activity is visible, sends uiHandler message 1 carrying the home
 * gallery's selected position plus one under "pos".
 */
package com.torvatix.android.centrer.activity;

import android.os.Bundle;
import android.os.Message;

import java.util.TimerTask;

final class PositionTimerTask2 extends TimerTask {
   final CCTVNewsActivity activity;
   int position;

   private PositionTimerTask2(CCTVNewsActivity activityRef) {
      this.position = 0;
      this.activity = activityRef;
   }

   /**
    * The byte argument is ignored; it only selects this package-visible constructor.
    */
   PositionTimerTask2(CCTVNewsActivity activityRef, byte flags) {
      this(activityRef);
   }

   @Override
   public final void run() {
      // Runs on the Timer thread and reads the gallery selection from there; any exception is
      // printed and only that tick is skipped.
      try {
         if(this.activity.visible) {
            this.position = this.activity.homeGallery.getSelectedItemPosition() + 1;
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("pos", this.position);
            msg.setData(bundle);
            msg.what = 1;
            this.activity.uiHandler.sendMessage(msg);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
