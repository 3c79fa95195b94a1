/*
 * Click handler that opens WebViewDiaoyongJS, passing the icon string of the item's fifth child as
 * the "url" extra and 0 as "flag".
 */
package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.activity.WebViewDiaoyongJS;
import com.torvatix.android.centrer.model.ItemDetail;
import com.torvatix.android.centrer.model.ItemInfo2;

final class WebViewClickListener3 implements View.OnClickListener {
    final MessageListAdapter2 adapter;
    private final ItemInfo2 item;

    WebViewClickListener3(MessageListAdapter2 adapter, ItemInfo2 item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, WebViewDiaoyongJS.class);
        // Requires at least five children with an ItemDetail at index 4; otherwise the get or the
        // cast throws.
        intent.putExtra("url", ((ItemDetail) item.getChildren().get(4))
                .getIcon());
        intent.putExtra("flag", 0);
        adapter.context.startActivity(intent);
    }
}
