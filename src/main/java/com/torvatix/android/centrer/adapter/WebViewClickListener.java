/*
 * Opens WebViewDiaoyongJS when a news item is clicked, loading the icon of the item's first child
 * as the url and passing flag 0.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.activity.WebViewDiaoyongJS;
import com.torvatix.android.centrer.model.ItemDetail;
import com.torvatix.android.centrer.model.ItemInfo2;

final class WebViewClickListener implements View.OnClickListener {
	private final ItemInfo2 post;
	final NewsListAdapter fragment;
	
	WebViewClickListener(NewsListAdapter fragment, ItemInfo2 post)
	{
		this.fragment = fragment;
		this.post = post;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(fragment.context, WebViewDiaoyongJS.class);
		// getChildren must be non-empty and its first element an ItemDetail, or get or the cast
		// throws.
		intent.putExtra("url", ((ItemDetail) post.getChildren().get(0)).getIcon());
		intent.putExtra("flag", 0);
		this.fragment.context.startActivity(intent);
	}
}
