/*
 * Click listener that starts WebViewDiaoyongJS with the getIcon value of the item's fourth child
 * as the url extra and flag set to 0.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.activity.WebViewDiaoyongJS;
import com.torvatix.android.centrer.model.ItemDetail;
import com.torvatix.android.centrer.model.ItemInfo2;

final class OpenFourthLinkListener implements View.OnClickListener {
    final ChatListAdapter outer;
    private final ItemInfo2 item;

    OpenFourthLinkListener(final ChatListAdapter chatListAdapter, final ItemInfo2 item) {
        outer = chatListAdapter;
        this.item = item;
    }

    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(outer.context, WebViewDiaoyongJS.class);
        // Index 3 needs at least four children; with fewer, get throws IndexOutOfBoundsException
        // and no activity starts.
        intent.putExtra("url", ((ItemDetail) item.getChildren().get(3)).getIcon());
        intent.putExtra("flag", 0);
        outer.context.startActivity(intent);
    }
}
