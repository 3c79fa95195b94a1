/*
 * Picks the screen a tapped cell opens, based on the item captured at construction. The share URL
 * is checked for ".mp4" before "xiaofeijijin", and the level is checked only when neither appears,
 * so a URL holding both substrings plays as video. The prize lookup uses a LocalDataStore stored
 * on the adapter and creates it if it is absent, which makes it shared with the other routers. A
 * tap that matches no branch is silently ignored.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.activity.BBVideoSPlayerActivityV3;
import com.torvatix.android.centrer.activity.ImageViewBigReader;
import com.torvatix.android.centrer.activity.LoginActivity;
import com.torvatix.android.centrer.activity.PrivateMenony;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

import java.io.Serializable;
import java.util.List;

/** Routes a click on a cell: plays an .mp4, opens a "xiaofeijijin" prize entry (login first if needed), or shows the image of a level 2 item. */
final class ItemClickRouter2 implements View.OnClickListener {

    final MediaListAdapter adapter;
    private final ItemInfo2 item;

    ItemClickRouter2(MediaListAdapter adapter, ItemInfo2 item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // This is a substring check rather than a suffix check, so "v.mp4?t=3" also counts as
        // video.
        if (item.getShareUrl().contains(".mp4")) {
            Intent intent = new Intent();
            intent.putExtra("title", "");
            intent.putExtra("playurl", item.getShareUrl());
            intent.putExtra("url", item.getShareUrl());
            intent.setClass(adapter.context, BBVideoSPlayerActivityV3.class);
            adapter.context.startActivity(intent);
        } else if (item.getShareUrl().contains("xiaofeijijin")) {
            // An empty userId means no logged-in user. The stats tag is written globally first
            // because the task reads it from the concatenated string, then login opens instead of
            // the prize lookup.
            if (AppConfig.userId.equals("")) {
                AppConfig.statsTag = "ChatMsgViewAdapter";
                ThreadPools.execute(new UserOperationTask(adapter.context, "6001_" + AppConfig.statsTag));
                Intent intent = new Intent();
                intent.setClass(adapter.context, LoginActivity.class);
                adapter.context.startActivity(intent);
            } else {
                int idParam = item.getCount();
                // The store is created lazily and kept on the adapter, so it survives across
                // clicks.
                if (adapter.imageCache == null) {
                    adapter.imageCache = new LocalDataStore(adapter.context);
                }
                // The placeholders are filled in order: loginState goes to suer_id and the item's
                // count goes to id.
                String[] args = new String[]{AppConfig.loginState, String.valueOf(idParam)};
                List list = adapter.imageCache.queryWinPrices("select * from winPrice where suer_id = ? and id=?", args);
                // Only row 0 is forwarded. A null or empty list leaves the tap with no effect.
                if (list != null && !list.isEmpty()) {
                    Intent intent = new Intent(adapter.context, PrivateMenony.class);
                    intent.putExtra("programid", (Serializable) list.get(0));
                    adapter.context.startActivity(intent);
                }
            }
        } else if (item.getLevel() == 2) {
            Intent intent = new Intent();
            intent.setClass(adapter.context, ImageViewBigReader.class);
            if (item.getLabel() != null && !"".equals(item.getLabel())) {
                try {
                    // The first ".jpg" marks the cut, e.g. "d/x.jpg" gives "d/x.thumbnail.jpg". A
                    // label without ".jpg" makes substring(0, -1) throw, and the catch falls back
                    // to the raw label.
                    intent.putExtra("imageUri", item.getLabel().substring(0, item.getLabel().indexOf(".jpg")) + ".thumbnail.jpg");
                } catch (Exception e) {
                    intent.putExtra("imageUri", item.getLabel());
                }
            } else {
                // An absent or empty label falls back to the share URL.
                intent.putExtra("imageUri", item.getShareUrl());
            }
            adapter.context.startActivity(intent);
        }
    }
}
