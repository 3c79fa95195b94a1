/*
 * Click listener that starts WebViewDiaoyongJS with the getIcon value of the item's first child as
 * the url extra and flag set to 0.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.activity.WebViewDiaoyongJS;
import com.torvatix.android.centrer.model.ItemDetail;
import com.torvatix.android.centrer.model.ItemInfo2;

final class OpenFirstLinkListener implements View.OnClickListener {
    final ChatListAdapter outer;
    private final ItemInfo2 item;

    OpenFirstLinkListener(final ChatListAdapter chatListAdapter, final ItemInfo2 item) {
        outer = chatListAdapter;
        this.item = item;
    }

    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(outer.context, WebViewDiaoyongJS.class);
        // The item needs at least one child, and that child must be an ItemDetail; otherwise get
        // or the cast throws before the activity starts.
        intent.putExtra("url", ((ItemDetail) item.getChildren().get(0)).getIcon());
        intent.putExtra("flag", 0);
        outer.context.startActivity(intent);
    }
}
