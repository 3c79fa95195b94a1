/*
 * On a click, hands this layout and its tag to playVoice; the tag must be an ItemInfo or null for
 * the cast to pass.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.torvatix.android.centrer.model.ItemInfo;

final class ImageItemClickListener implements View.OnClickListener {

	final CCTVChatActivity activity;
	private final LinearLayout layout;

	ImageItemClickListener(CCTVChatActivity activity, LinearLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	public final void onClick(View view) {
		CCTVChatActivity.playVoice(activity, (ItemInfo) layout.getTag(), layout);
	}
}
