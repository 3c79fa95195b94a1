/*
 * Click handler for a news item. It opens WebViewDiaoyongJS with a "url" extra taken from the icon
 * of the item's first child, and a "flag" extra of 0.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.activity.WebViewDiaoyongJS;
import com.torvatix.android.centrer.model.ItemDetail;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ShowLinkClickListener implements View.OnClickListener {
   final NewsListAdapter adapter;
   private final ItemInfo2 item;

   ShowLinkClickListener(NewsListAdapter adapter, ItemInfo2 item) {
      this.adapter = adapter;
      this.item = item;
   }

   @Override
   public final void onClick(View view) {
      Intent intent = new Intent();
      intent.setClass(this.adapter.context, WebViewDiaoyongJS.class);
      // get(0) needs at least one child; an empty children list throws here before any activity
      // starts.
      intent.putExtra("url", ((ItemDetail)this.item.getChildren().get(0)).getIcon());
      intent.putExtra("flag", 0);
      this.adapter.context.startActivity(intent);
   }
}
