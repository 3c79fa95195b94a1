/*
 * Positive-button handler for the delete confirmation opened by ReadMenuDialogListener. It reaches
 * the adapter through two owner links: first the menu listener, then its MenuHandler. It hands the
 * item to ChatListAdapter.sendItemMessage, then passes the list, row view, position and a saved
 * ListView state to ChatListAdapter.animateRow.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;

import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

final class ReadDeleteConfirmListener implements OnClickListener {
   final ReadMenuDialogListener owner;
   private final ItemInfo2 item;
   private final ListView listView;
   private final List list;
   private final View view;
   private final int position;

   ReadDeleteConfirmListener(ReadMenuDialogListener owner, ItemInfo2 item, ListView listView, List list, View view, int position) {
      this.owner = owner;
      this.item = item;
      this.listView = listView;
      this.list = list;
      this.view = view;
      this.position = position;
   }

   public final void onClick(DialogInterface arg0, int arg1) {
      ChatListAdapter.sendItemMessage(owner.owner.adapter, item);
      // The state is captured before animateRow runs, so it records the scroll position while the
      // row is still in the list. The result of getFirstVisiblePosition on the next line is
      // discarded.
      Parcelable sta = listView.onSaveInstanceState();
      listView.getFirstVisiblePosition();
      ChatListAdapter.animateRow(owner.owner.adapter, list, view, position, sta);
   }
}
