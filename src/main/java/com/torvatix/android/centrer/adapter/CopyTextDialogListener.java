/*
 * Handles the copy-only menu that MenuHandler shows for incoming text rows. Whichever entry is
 * picked, the tapped view's text is handed to ChatListAdapter.copyToClipboard with the adapter's
 * context, and LeaveMessageActivity3.pasteMode is set to 1. The stored view must be a TextView, or
 * the cast throws.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.View;
import android.widget.TextView;

import com.torvatix.android.centrer.activity.LeaveMessageActivity3;

final class CopyTextDialogListener implements OnClickListener {
   final MenuHandler handler;
   private final View view;

   CopyTextDialogListener(MenuHandler menuHandler, View v) {
      this.handler = menuHandler;
      this.view = v;
   }

   public final void onClick(DialogInterface arg0, int arg1) {
      ChatListAdapter.copyToClipboard(((TextView)this.view).getText().toString(), this.handler.adapter.context);
      LeaveMessageActivity3.pasteMode = 1;
   }
}
