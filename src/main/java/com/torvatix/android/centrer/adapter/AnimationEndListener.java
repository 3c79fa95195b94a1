/*
 * Finishes a row-removal animation: when it ends, the entry at the stored position is dropped from
 * the shared item list, and message 11, carrying the saved list-view state under the key "state",
 * goes to the adapter's eventHandler.
 */
package com.torvatix.android.centrer.adapter;

import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.animation.Animation;

import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

final class AnimationEndListener implements Animation.AnimationListener {

    final ChatAdapter adapter;

    private final Parcelable state;

    private final int position;

    private final List<ItemInfo2> items;

    AnimationEndListener(final ChatAdapter adapter, final List<ItemInfo2> items, final int position,
            final Parcelable state) {
        this.adapter = adapter;
        this.items = items;
        this.position = position;
        this.state = state;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        // A null or empty list skips both the removal and the message, but a position at or beyond
        // the list's size would still throw.
        if ((this.items != null) && (this.items.size() > 0)) {
            this.items.remove(this.position);
            final Message msg = new Message();
            final Bundle bundle = new Bundle();
            bundle.putParcelable("state", this.state);
            msg.setData(bundle);
            msg.what = 11;
            // The entry is removed before the message is sent, so whatever handles 11 already sees
            // the shorter list.
            this.adapter.eventHandler.sendMessage(msg);
        }
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }
}
