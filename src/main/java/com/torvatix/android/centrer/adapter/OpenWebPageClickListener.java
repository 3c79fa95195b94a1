/*
 * Click handler for a news row. It starts WebViewDiaoyongJS, passing the icon value of the item's
 * fifth child as the "url" extra and flag 0.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.activity.WebViewDiaoyongJS;
import com.torvatix.android.centrer.model.ItemDetail;
import com.torvatix.android.centrer.model.ItemInfo2;

final class OpenWebPageClickListener implements View.OnClickListener {
	private final ItemInfo2 item;
	final NewsListAdapter owner;

	OpenWebPageClickListener(final NewsListAdapter owner, final ItemInfo2 item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onClick(final View v) {
		Intent intent = new Intent();
		intent.setClass(owner.context, WebViewDiaoyongJS.class);
		// Needs at least five children, with the fifth being an ItemDetail; otherwise get or the
		// cast throws.
		intent.putExtra("url", ((ItemDetail) item.getChildren().get(4)).getIcon());
		intent.putExtra("flag", 0);
		owner.context.startActivity(intent);
	}
}
