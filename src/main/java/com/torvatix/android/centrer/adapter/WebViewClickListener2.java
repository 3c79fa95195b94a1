/*
 * Opens WebViewDiaoyongJS when a news item is tapped, passing the icon value of the item's third
 * child as url along with flag 0. The adapter's context starts the activity.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.activity.WebViewDiaoyongJS;
import com.torvatix.android.centrer.model.ItemDetail;
import com.torvatix.android.centrer.model.ItemInfo2;

final class WebViewClickListener2 implements View.OnClickListener {
	final NewsListAdapter owner;
	private final ItemInfo2 item;

	WebViewClickListener2(NewsListAdapter newsListAdapter, ItemInfo2 paramChildInfo) {
		this.owner = newsListAdapter;
		this.item = paramChildInfo;
	}

	public final void onClick(View view) {
		Intent localIntent = new Intent();
		localIntent.setClass(this.owner.context, WebViewDiaoyongJS.class);
		// The item must have at least three children, since index 2 is read directly.
		localIntent.putExtra("url",
				((ItemDetail) this.item.getChildren().get(2)).getIcon());
		localIntent.putExtra("flag", 0);
		this.owner.context.startActivity(localIntent);
	}
}
