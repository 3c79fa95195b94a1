/*
 * Makes the ContactListActivity's loading overlay invisible when run; INVISIBLE keeps its layout
 * space, unlike GONE.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

public final class HideRunnable implements Runnable {
   final ContactListActivity activity;

   public HideRunnable(ContactListActivity activityRef) {
      this.activity = activityRef;
   }

   @Override
   public final void run() {
      this.activity.loadingOverlay.setVisibility(View.INVISIBLE);
   }
}
