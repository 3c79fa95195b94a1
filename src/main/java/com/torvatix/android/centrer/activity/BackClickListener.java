/*
 * Closes the chat screen when the attached view is clicked, by finishing the ChatActivity passed
 * in at construction.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
   final ChatActivity activity;

   BackClickListener(ChatActivity activityRef) {
      this.activity = activityRef;
   }

   @Override
   public final void onClick(View view) {
      this.activity.finish();
   }
}
