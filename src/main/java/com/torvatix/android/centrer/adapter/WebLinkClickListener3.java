/*
 * Opens the web view activity for a NewsListAdapter item. The "url" extra comes from the icon of
 * the item's fourth child, and "flag" is 0.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.activity.WebViewDiaoyongJS;
import com.torvatix.android.centrer.model.ItemDetail;
import com.torvatix.android.centrer.model.ItemInfo2;

final class WebLinkClickListener3 implements android.view.View.OnClickListener {

	private final ItemInfo2 item;

	WebLinkClickListener3(NewsListAdapter adapter, ItemInfo2 item) {
		owner = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(owner.context, WebViewDiaoyongJS.class);
		// The item needs at least four children, with an ItemDetail at index 3; otherwise get or
		// the cast throws.
		intent.putExtra("url",
				((ItemDetail) item.getChildren().get(3)).getIcon());
		intent.putExtra("flag", 0);
		owner.context.startActivity(intent);
	}

	final NewsListAdapter owner;
}
