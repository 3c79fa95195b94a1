/*
 * Carries out a confirmed delete of an image message row. Every adapter member it uses is reached
 * through menuListener.longClickListener.adapter. That chain is built when ImageLongClickListener3
 * creates an ImageMenuClickListener2, which in turn creates this listener.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.View;

import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

final class ImageDeleteConfirmListener2 implements DialogInterface.OnClickListener {
   final ImageMenuClickListener2 menuListener;
   private final ItemInfo2 item;
   /**
    * View two levels above the long-pressed one, chosen in ImageLongClickListener3; this is the
    * view passed to startItemAnimation.
    */
   private final View view;
   /**
    * Row index captured when the long press opened the menu, passed unchanged to
    * startItemAnimation.
    */
   private final int position;

   ImageDeleteConfirmListener2(ImageMenuClickListener2 menuListener, ItemInfo2 item, View view, int position) {
      this.menuListener = menuListener;
      this.item = item;
      this.view = view;
      this.position = position;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // deleteMessage receives the item first. The list's scroll state is then captured and handed
      // to startItemAnimation along with the row view and position.
      MessageAdapter.deleteMessage(this.menuListener.longClickListener.adapter, this.item);
      Parcelable listState = this.menuListener.longClickListener.adapter.listView.onSaveInstanceState();
      this.menuListener.longClickListener.adapter.listView.getFirstVisiblePosition();
      MessageAdapter owner = this.menuListener.longClickListener.adapter;
      List list = this.menuListener.longClickListener.adapter.messages;
      View itemView = this.view;
      int index = this.position;
      boolean ownMessage = this.menuListener.longClickListener.adapter.ownMessage;
      // Receives the adapter's messages list after deleteMessage has already run.
      MessageAdapter.startItemAnimation(owner, list, itemView, index, listState);
   }
}
