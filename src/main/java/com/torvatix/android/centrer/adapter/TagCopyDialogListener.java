/*
 * Handles the copy-only menu for incoming rows of kind 1. Entry 0 copies the string stored on the
 * tapped ImageView under R.id.tv_chatImageView1 and sets pasteMode to 2. Any other entry does
 * nothing. The view must be an ImageView whose tag is a String, or a cast throws.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.View;
import android.widget.ImageView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.activity.LeaveMessageActivity3;

final class TagCopyDialogListener implements OnClickListener {
   final MenuHandler owner;
   private final View view;

   TagCopyDialogListener(MenuHandler owner, View view) {
      this.owner = owner;
      this.view = view;
   }

   public final void onClick(DialogInterface arg0, int arg1) {
      switch(arg1) {
      case 0:
         ChatListAdapter.copyToClipboard((String)((ImageView)this.view).getTag(R.id.tv_chatImageView1), this.owner.adapter.context);
         LeaveMessageActivity3.pasteMode = 2;
      }

   }
}
