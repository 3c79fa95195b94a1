/*
 * Acts as an animation listener that deletes one list entry when the animation finishes, then
 * passes a saved Parcelable to the adapter's handler under the key "state". Only the end callback
 * does any work; the start and repeat callbacks do nothing.
 */
package com.torvatix.android.centrer.adapter;

import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.animation.Animation;

import java.util.List;

/**
 * Removes the item once the animation ends and asks the adapter's handler (message 11)
 * to refresh, passing the saved list state along.
 */
final class AnimationEndRemover implements Animation.AnimationListener {

    final MediaListAdapter adapter;
    private final List items;
    private final int position;
    private final Parcelable state;

    AnimationEndRemover(MediaListAdapter adapter, List items, int position, Parcelable state) {
        this.adapter = adapter;
        this.items = items;
        this.position = position;
        this.state = state;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // With a null or empty list, nothing is removed and no message is sent. Otherwise position
        // must be below items.size(). The removal mutates the same list object passed to the
        // constructor, and it happens before the message is sent, so the handler already sees the
        // shorter list.
        if (items != null && items.size() > 0) {
            items.remove(position);

            Message msg = new Message();
            Bundle bd = new Bundle();
            bd.putParcelable("state", state);
            msg.setData(bd);
            msg.what = 11;
            adapter.handler.sendMessage(msg);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
