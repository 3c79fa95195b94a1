/*
 * Completes a row deletion once its animation ends. It drops the item from list and posts message
 * 11 to the adapter's handler, with the saved list state under "state".
 */
package com.torvatix.android.centrer.adapter;

import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.animation.Animation;

import java.util.List;

final class RemoveItemAnimationListener implements Animation.AnimationListener {

    final MessageAdapter adapter;
    private final int position;
    private final List list;
	private final Parcelable state;

	RemoveItemAnimationListener(MessageAdapter adapter, List list, int position, Parcelable state) {
		this.adapter = adapter;
		this.list = list;
		this.position = position;
		this.state = state;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// A null or empty list means nothing is removed or posted.
		if (list != null && list.size() > 0) {
			// An int argument picks remove(int index); position must be below size, e.g. at most 4
			// in a five-item list.
			list.remove(position);
			Message msg3 = new Message();
			Bundle bunld3 = new Bundle();
			bunld3.putParcelable("state", state);
			msg3.setData(bunld3);
			msg3.what = 11;
			adapter.handler.sendMessage(msg3); 
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}
}
