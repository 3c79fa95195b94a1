package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.activity.WebViewDiaoyongJS;

/** Opens the second child link of a cell in the WebView bridge. */
final class SecondLinkClickListener implements View.OnClickListener {

    final MediaListAdapter adapter;
    private final com.torvatix.android.centrer.model.ItemInfo2 item;

    SecondLinkClickListener(MediaListAdapter adapter, com.torvatix.android.centrer.model.ItemInfo2 item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, WebViewDiaoyongJS.class);
        intent.putExtra("flag", 0);
        // The item needs at least two children, and the second must be a ItemDetail. Its getIcon()
        // value is passed as the URL.
        intent.putExtra("url", ((com.torvatix.android.centrer.model.ItemDetail) item.getChildren().get(1)).getIcon());
        adapter.context.startActivity(intent);
    }
}
