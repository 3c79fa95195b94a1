/*
 * Finishes a row removal once its animation ends. It removes the entry at the stored position from
 * the list, then posts message 11 to the adapter's handler with the saved list-view state under
 * "state", so the receiver can restore the scroll position after the list shrinks.
 */
package com.torvatix.android.centrer.adapter;

import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.animation.Animation;

import java.util.List;

final class RemoveItemAnimationListener2 implements Animation.AnimationListener {
    final MessageListAdapter2 owner;
    private final List list;
    private final int position;
    private final Parcelable state;

    RemoveItemAnimationListener2(MessageListAdapter2 owner, List list, int position, Parcelable state) {
        this.owner = owner;
        this.list = list;
        this.position = position;
        this.state = state;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // A null or empty list skips both the removal and the message.
        if (list != null && list.size() > 0) {
            // Removal waits until the animation has ended, so the row keeps its place while it
            // animates out.
            list.remove(position);
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putParcelable("state", state);
            msg.setData(bundle);
            msg.what = 11;
            owner.handler.sendMessage(msg);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
