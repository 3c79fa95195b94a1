/*
 * Click handler that opens WebViewDiaoyongJS for an item. It passes the icon of the item's first
 * child as the "url" extra and 0 as the "flag" extra, and starts the activity from the adapter's
 * context.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.activity.WebViewDiaoyongJS;
import com.torvatix.android.centrer.model.ItemDetail;
import com.torvatix.android.centrer.model.ItemInfo2;

final class WebLinkClickListener implements View.OnClickListener{
	final MediaListAdapter adapter;
	private final ItemInfo2 item;
	
	WebLinkClickListener(MediaListAdapter adapter, ItemInfo2 item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
        intent.setClass(adapter.context, WebViewDiaoyongJS.class);
        // Needs getChildren() to have an element at index 0, and the cast throws
        // ClassCastException if that element is not an ItemDetail.
        intent.putExtra("url", ((ItemDetail) item.getChildren().get(0)).getIcon());
        intent.putExtra("flag", 0);
        adapter.context.startActivity(intent);
	}
	
}
