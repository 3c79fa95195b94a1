package com.torvatix.android.centrer.activity;

import android.os.Message;

/**
 * Runs ContactListActivity.access$2200 off the UI thread, then posts what 1 to uiHandler.
 */
final class LoadContactsThread extends Thread {
   final ContactListActivity activity;

   LoadContactsThread(ContactListActivity activityRef) {
      this.activity = activityRef;
   }

   @Override
   public final void run() {
      ContactListActivity.access$2200();
      Message msg = new Message();
      msg.what = 1;
      this.activity.uiHandler.sendMessage(msg);
   }
}
