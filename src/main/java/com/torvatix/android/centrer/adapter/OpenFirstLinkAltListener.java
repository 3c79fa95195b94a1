/*
 * Click listener that opens WebViewDiaoyongJS. It passes the icon value of the item's first child
 * as the url extra, with flag 0; its body matches OpenFirstLinkListener.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.activity.WebViewDiaoyongJS;
import com.torvatix.android.centrer.model.ItemDetail;
import com.torvatix.android.centrer.model.ItemInfo2;

final class OpenFirstLinkAltListener implements View.OnClickListener {
    final ChatListAdapter outer;
    private final ItemInfo2 item;

    OpenFirstLinkAltListener(final ChatListAdapter chatListAdapter, final ItemInfo2 item) {
        outer = chatListAdapter;
        this.item = item;
    }

    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(outer.context, WebViewDiaoyongJS.class);
        // get(0) throws IndexOutOfBoundsException when the item has no children, and the element
        // must be an ItemDetail or the cast fails.
        intent.putExtra("url", ((ItemDetail) item.getChildren().get(0)).getIcon());
        intent.putExtra("flag", 0);
        outer.context.startActivity(intent);
    }
}
