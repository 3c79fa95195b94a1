/*
 * Acts on the choice made in the long-press dialog for one attached view. Choice 0 removes the
 * view from the input container and from attachViews. Choice 1 opens a large image viewer for it.
 * Other choices do nothing.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.model.ItemInfo;

final class MessageMenuClickListener implements DialogInterface.OnClickListener {

	MessageMenuClickListener(MessageLongClickListener messageLongClickListener,
			View v) {
		listener = messageLongClickListener;
		view = v;
	}

	final MessageLongClickListener listener;
	private final View view;

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		switch (which) {
		case 0:
			listener.activity.inputContainer.removeView(view);
			listener.activity.attachViews.remove(view);
			break;
			// 预览图片
		case 1:
			Intent intent = new Intent();
			intent.setClass(listener.activity, ImageViewBigReader.class);
			// The view's tag must be an ItemInfo, or the cast fails. Its key is passed as the
			// image URI.
			intent.putExtra("imageUri", ((ItemInfo) view.getTag()).getKey());
			listener.activity.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
