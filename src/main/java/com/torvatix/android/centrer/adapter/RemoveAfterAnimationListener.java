/*
 * Removes a row from the list once its animation ends, then asks the adapter's handler to refresh.
 * It posts message 11 carrying the ListView state saved before the animation under "state". The
 * start and repeat callbacks do nothing.
 */
package com.torvatix.android.centrer.adapter;

import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import java.util.List;

final class RemoveAfterAnimationListener implements AnimationListener {
   private final List items;
   private final int position;
   private final Parcelable state;
   final ChatListAdapter adapter;

   RemoveAfterAnimationListener(ChatListAdapter adapter, List items, int position, Parcelable state) {
      this.adapter = adapter;
      this.items = items;
      this.position = position;
      this.state = state;
   }

   public final void onAnimationEnd(Animation arg0) {
      // Nothing is removed or posted for a null or empty list. The position must be within the
      // list's size, or remove throws.
      if(this.items != null && this.items.size() > 0) {
         this.items.remove(this.position);
         Message m = new Message();
         Bundle b = new Bundle();
         b.putParcelable("state", this.state);
         m.setData(b);
         m.what = 11;
         this.adapter.handler.sendMessage(m);
      }

   }

   public final void onAnimationRepeat(Animation arg0) {
   }

   public final void onAnimationStart(Animation arg0) {
   }
}
