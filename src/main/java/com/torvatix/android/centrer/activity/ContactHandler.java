/*
 * Runs on the looper it was created on; on message 1 it dismisses the loading dialog and binds the
 * activity's contacts to the list through a new ContactAdapter.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;

import com.torvatix.android.centrer.adapter.ContactAdapter;

final class ContactHandler extends Handler {
   final ContactListActivity activity;

   ContactHandler(ContactListActivity activityRef) {
      this.activity = activityRef;
   }

   @Override
   public final void handleMessage(Message msg) {
      if(msg.what == 1) {
         this.activity.loadingDialog.dismiss();
         this.activity.contactListView.setAdapter(new ContactAdapter(this.activity, this.activity.contacts));
      }

   }
}
