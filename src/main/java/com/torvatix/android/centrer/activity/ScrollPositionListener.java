/*
 * Callback that receives a label, a list position and a state. State 1 posts the activity's
 * contactAdapter as a runnable to run 500 ms later. Any other state shows the label in the
 * overlay, removes that pending runnable and jumps the contact list to the position.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

import com.torvatix.android.centrer.views.StringIntCallback;

final class ScrollPositionListener implements StringIntCallback {
   final ContactListActivity activity;

   ScrollPositionListener(ContactListActivity activityRef) {
      this.activity = activityRef;
   }

   @Override
   public final void onStringIntReady(String text, int position, int state) {
      if(1 == state) {
         this.activity.uiHandler.postDelayed(this.activity.contactAdapter, 500L);
      } else {
         this.activity.loadingOverlay.setText(text);
         this.activity.loadingOverlay.setVisibility(View.VISIBLE);
         this.activity.uiHandler.removeCallbacks(this.activity.contactAdapter);
         this.activity.contactListView.setSelection(position);
      }

   }
}
