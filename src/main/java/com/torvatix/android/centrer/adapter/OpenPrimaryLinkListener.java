/*
 * On click, opens WebViewDiaoyongJS from the owning MessageListAdapter2's Context, passing flag 0
 * and, as url, the icon value of the item's first child.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.activity.WebViewDiaoyongJS;
import com.torvatix.android.centrer.model.ItemDetail;
import com.torvatix.android.centrer.model.ItemInfo2;

final class OpenPrimaryLinkListener implements View.OnClickListener {
    final MessageListAdapter2 owner;

    private final ItemInfo2 mediaItem;

    OpenPrimaryLinkListener(MessageListAdapter2 owner, ItemInfo2 mediaItem){
        this.owner = owner;

        this.mediaItem = mediaItem;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(owner.context, WebViewDiaoyongJS.class);
        // The item needs at least one child and child 0 must be an ItemDetail, or the click
        // throws.
        intent.putExtra("url", ((ItemDetail) mediaItem.getChildren().get(0)).getIcon());
        intent.putExtra("flag", 0);
        owner.context.startActivity(intent);
    }
}
