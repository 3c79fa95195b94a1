/*
 * When the item is clicked, opens the web view activity through the owning ChatListAdapter's
 * context. The "url" extra is the icon of the item's fifth child, and "flag" is 0.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.activity.WebViewDiaoyongJS;
import com.torvatix.android.centrer.model.ItemDetail;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ExtraWebLinkClickListener implements
		android.view.View.OnClickListener {

	ExtraWebLinkClickListener(ChatListAdapter chatlistadapter, ItemInfo2 item) {

		owner = chatlistadapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(owner.context, WebViewDiaoyongJS.class);
		// The item's children must hold at least five entries, with an ItemDetail at index 4;
		// otherwise get or the cast throws.
		intent.putExtra("url",
				((ItemDetail) this.item.getChildren().get(4)).getIcon());
		intent.putExtra("flag", 0);
		owner.context.startActivity(intent);
	}

	final ChatListAdapter owner;
	private final ItemInfo2 item;
}
