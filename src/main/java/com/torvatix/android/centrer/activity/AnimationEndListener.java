/*
 * Removes one item from a shared list when an animation finishes. It then posts message code 2 to
 * the activity's UI handler so the screen can refresh. The list and the index are fixed when the
 * listener is built.
 */
package com.torvatix.android.centrer.activity;

import android.os.Message;
import android.view.animation.Animation;

import java.util.ArrayList;

final class AnimationEndListener implements Animation.AnimationListener {

	@Override
	public final void onAnimationEnd(Animation animation) {
		// A null or empty list skips both the removal and the message, so code 2 is sent only
		// after a removal.
		if ((this.items != null) && (this.items.size() > 0)) {
			// Because position is an int, this removes by index and not by value.
			this.items.remove(this.position);
			Message message = new Message();
			message.what = 2;
			this.activity.uiHandler.sendMessage(message);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	AnimationEndListener(MyinformationActivity activity,
			ArrayList items, int position) {
		this.activity = activity;
		this.items = items;
		this.position = position;
	}

	final MyinformationActivity activity;
	private final ArrayList items;
	private final int position;
}
