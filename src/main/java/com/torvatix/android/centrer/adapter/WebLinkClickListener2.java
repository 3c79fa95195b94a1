/*
 * Opens WebViewDiaoyongJS with "flag" 0 and the icon of the message's fifth child as "url". The
 * message must therefore have at least five children, and the fifth must be an ItemDetail.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.activity.WebViewDiaoyongJS;
import com.torvatix.android.centrer.model.ItemDetail;
import com.torvatix.android.centrer.model.ItemInfo2;

final class WebLinkClickListener2 implements View.OnClickListener {
	final MessageAdapter owner;
	
	private final ItemInfo2 message;
	
	WebLinkClickListener2(MessageAdapter owner, ItemInfo2 message) {
		this.owner = owner;
		this.message = message;
	}
	
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(owner.context, WebViewDiaoyongJS.class);
		intent.putExtra("url",
				((ItemDetail) message.getChildren().get(4))
						.getIcon());
		intent.putExtra("flag", 0);
		owner.context.startActivity(intent);
	}

}
