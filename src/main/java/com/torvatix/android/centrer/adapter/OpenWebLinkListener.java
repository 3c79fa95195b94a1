/*
 * Click handler for NewsListAdapter rows that opens WebViewDiaoyongJS with flag 0 and the url
 * extra set to the icon value of the item's second child.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.torvatix.android.centrer.activity.WebViewDiaoyongJS;
import com.torvatix.android.centrer.model.ItemDetail;
import com.torvatix.android.centrer.model.ItemInfo2;

final class OpenWebLinkListener implements OnClickListener {
	
	final NewsListAdapter adapter;
	private final ItemInfo2 info2;

	OpenWebLinkListener(NewsListAdapter adapter, ItemInfo2 info2) {
		this.adapter = adapter;
		this.info2 = info2;
	}

	@Override
	public final void onClick(View v) {
		
		Intent intent = new Intent();
		intent.setClass(adapter.context, WebViewDiaoyongJS.class);
		intent.putExtra("flag", 0);
		// The item needs at least two children, and the one at index 1 must be an ItemDetail.
		intent.putExtra("url", ((ItemDetail) this.info2.getChildren().get(1)).getIcon());
		adapter.context.startActivity(intent);
		
	}

}
