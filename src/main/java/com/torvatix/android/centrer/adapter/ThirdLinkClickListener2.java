/*
 * Opens WebViewDiaoyongJS for the item's third child, passing its getIcon() value as "url" and 0
 * as "flag".
 */
package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.activity.WebViewDiaoyongJS;

final class ThirdLinkClickListener2 implements android.view.View.OnClickListener {
    private final com.torvatix.android.centrer.model.ItemInfo2 item;
    final ChatAdapter owner;

    ThirdLinkClickListener2(ChatAdapter owner, com.torvatix.android.centrer.model.ItemInfo2 item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View arg0) {
        Intent viewIntent = new Intent();
        viewIntent.setClass(this.owner.context, WebViewDiaoyongJS.class);
        // Index 2 needs at least three children, and the child there must be an ItemDetail, or the
        // click throws.
        viewIntent.putExtra("url", ((com.torvatix.android.centrer.model.ItemDetail) this.item.getChildren().get(2)).getIcon());
        viewIntent.putExtra("flag", 0);
        this.owner.context.startActivity(viewIntent);
    }
}
