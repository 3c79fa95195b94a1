/*
 * Opens WebViewDiaoyongJS for the item's second child, sending its getIcon() value as the "url"
 * extra with "flag" set to 0.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.activity.WebViewDiaoyongJS;

final class SecondLinkClickListener2 implements android.view.View.OnClickListener {
    final com.torvatix.android.centrer.adapter.ChatAdapter owner;
    private final com.torvatix.android.centrer.model.ItemInfo2 item;

    SecondLinkClickListener2(ChatAdapter owner, com.torvatix.android.centrer.model.ItemInfo2 item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View arg0) {
        Intent viewIntent = new Intent();
        viewIntent.setClass(this.owner.context, WebViewDiaoyongJS.class);
        viewIntent.putExtra("flag", 0);
        // Index 1 needs at least two children, and the child there must be an ItemDetail, or the
        // click throws.
        viewIntent.putExtra("url", ((com.torvatix.android.centrer.model.ItemDetail) this.item.getChildren().get(1)).getIcon());
        this.owner.context.startActivity(viewIntent);
    }
}
