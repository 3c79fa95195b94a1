/*
 * Click listener that starts WebViewDiaoyongJS with the getIcon value of the item's second child
 * as the url extra and flag set to 0.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.activity.WebViewDiaoyongJS;
import com.torvatix.android.centrer.model.ItemDetail;
import com.torvatix.android.centrer.model.ItemInfo2;

final class OpenSecondLinkListener implements View.OnClickListener {
    final ChatListAdapter outer;
    private final ItemInfo2 item;

    OpenSecondLinkListener(final ChatListAdapter chatListAdapter, final ItemInfo2 item) {
        outer = chatListAdapter;
        this.item = item;
    }

    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(outer.context, WebViewDiaoyongJS.class);
        intent.putExtra("flag", 0);
        // Index 1 needs at least two children, and the element must be an ItemDetail; otherwise
        // the click throws before startActivity.
        intent.putExtra("url", ((ItemDetail) item.getChildren().get(1)).getIcon());
        outer.context.startActivity(intent);
    }
}
