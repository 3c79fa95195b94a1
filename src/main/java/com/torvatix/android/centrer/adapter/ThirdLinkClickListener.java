package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.activity.WebViewDiaoyongJS;

/** Opens the third child link of a cell in the WebView bridge. */
final class ThirdLinkClickListener implements View.OnClickListener {

    final MediaListAdapter adapter;
    private final com.torvatix.android.centrer.model.ItemInfo2 item;

    ThirdLinkClickListener(MediaListAdapter adapter, com.torvatix.android.centrer.model.ItemInfo2 item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, WebViewDiaoyongJS.class);
        // The item needs at least three children, and the third must be a ItemDetail. Its getIcon()
        // value becomes the URL.
        intent.putExtra("url", ((com.torvatix.android.centrer.model.ItemDetail) item.getChildren().get(2)).getIcon());
        intent.putExtra("flag", 0);
        adapter.context.startActivity(intent);
    }
}
