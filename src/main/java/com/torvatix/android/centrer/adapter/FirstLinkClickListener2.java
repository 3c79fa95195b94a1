/*
 * Starts WebViewDiaoyongJS with "url" set to getIcon() of the item's child at index 0 and "flag"
 * set to 0.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.activity.WebViewDiaoyongJS;

final class FirstLinkClickListener2 implements android.view.View.OnClickListener {
    private final com.torvatix.android.centrer.model.ItemInfo2 item;
    final ChatAdapter owner;

    FirstLinkClickListener2(ChatAdapter owner, com.torvatix.android.centrer.model.ItemInfo2 item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View arg0) {
        Intent viewIntent = new Intent();
        viewIntent.setClass(this.owner.context, WebViewDiaoyongJS.class);
        // The children list needs at least one entry, and that entry must be an ItemDetail, or the
        // click throws.
        viewIntent.putExtra("url", ((com.torvatix.android.centrer.model.ItemDetail) this.item.getChildren().get(0)).getIcon());
        viewIntent.putExtra("flag", 0);
        this.owner.context.startActivity(viewIntent);
    }
}
