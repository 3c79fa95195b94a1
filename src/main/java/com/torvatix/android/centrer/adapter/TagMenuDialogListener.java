/*
 * Handles the normal menu for non-incoming, unselected rows of kind 1. Index 0 opens a delete
 * confirmation whose positive button is ListRestoreListener, given the item, list, ListView,
 * parent row view and position, and whose negative button is EmptyClickListener. Index 1 copies
 * the ImageView's tagged string and sets pasteMode to 2.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.activity.LeaveMessageActivity3;
import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

final class TagMenuDialogListener implements OnClickListener {
   final MenuHandler owner;
   private final View view;
   private final ItemInfo2 item;
   private final ListView listView;
   private final List list;
   private final View parentView;
   private final int position;

   TagMenuDialogListener(MenuHandler owner, View view, ItemInfo2 item, ListView listView, List list, View parentView, int position) {
      this.owner = owner;
      this.view = view;
      this.item = item;
      this.listView = listView;
      this.list = list;
      this.parentView = parentView;
      this.position = position;
   }

   public final void onClick(DialogInterface arg0, int arg1) {
      // Any index other than 0 or 1 does nothing. Case 1 is last, so it needs no break.
      switch(arg1) {
      case 0:
         (new Builder(this.owner.adapter.context)).setMessage(R.string.mc_is_delete_message).setPositiveButton("\u786e\u5b9a", new ListRestoreListener(this, this.item, this.listView, this.list, this.parentView, this.position)).setNegativeButton("\u53d6\u6d88", new EmptyClickListener(this)).show();
         break;
      case 1:
         // The tag stored under R.id.tv_chatImageView1 must be a String, and the view an
         // ImageView, or a cast throws.
         ChatListAdapter.copyToClipboard((String)((ImageView)this.view).getTag(R.id.tv_chatImageView1), this.owner.adapter.context);
         LeaveMessageActivity3.pasteMode = 2;
      }

   }
}
