package com.torvatix.android.centrer.activity;

import android.os.Message;

/**
 * Posts what 1 to uiHandler from its own thread; the contacts were read in onCreate.
 */
final class LoadContactsThread extends Thread {
   final ContactListActivity activity;

   LoadContactsThread(ContactListActivity activityRef) {
      this.activity = activityRef;
   }

   @Override
   public final void run() {
      Message msg = new Message();
      msg.what = 1;
      this.activity.uiHandler.sendMessage(msg);
   }
}
