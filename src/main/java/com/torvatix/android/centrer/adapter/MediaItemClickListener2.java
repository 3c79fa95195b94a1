/*
 * Opens the matching screen when a media row is tapped, chosen by the item's share URL and then
 * its level. A URL containing ".mp4" opens the video player. A URL containing "xiaofeijijin" sends
 * a user with an empty AppConfig.userId to login after queuing a stats task, and otherwise looks
 * up a matching winPrice row and opens it. Level 2 or 7 opens the large image reader. The checks
 * run in that order, so a URL that also contains ".mp4" always plays as video.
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

final class MediaItemClickListener2 implements View.OnClickListener {
    final MessageListAdapter2 owner;
    private final ItemInfo2 item;

    MediaItemClickListener2(MessageListAdapter2 owner, ItemInfo2 item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // getShareUrl must not return null here, or contains throws before any branch is chosen.
        if (item.getShareUrl().contains(".mp4")) {
            Intent intent = new Intent();
            intent.putExtra("title", "");
            intent.putExtra("playurl", item.getShareUrl());
            // The same URL is sent under both "playurl" and "url".
            intent.putExtra("url", item.getShareUrl());
            intent.setClass(owner.context, BBVideoSPlayerActivityV3.class);
            owner.context.startActivity(intent);
        } else if (item.getShareUrl().contains("xiaofeijijin")) {
            // An empty user id takes the login path, and no lookup runs.
            if (AppConfig.userId.equals("")) {
                AppConfig.statsTag = "ChatMsgViewAdapter";
                // statsTag is set before the task is built, so the task receives
                // "6001_ChatMsgViewAdapter".
                ThreadPools.execute(new UserOperationTask(owner.context, (new StringBuilder("6001_")).append(AppConfig.statsTag).toString()));
                Intent intentLogin = new Intent();
                intentLogin.setClass(owner.context, LoginActivity.class);
                owner.context.startActivity(intentLogin);
            } else {
                // The item's count field is used as the winPrice row id.
                int winprice_id = item.getCount();
                // The LocalDataStore is created on the first tap that needs it and is kept on the
                // adapter for later taps.
                if (owner.loader == null) {
                    owner.loader = new LocalDataStore(owner.context);
                }
                // The bind values follow the query's placeholders: loginState for suer_id, then
                // the id as text, so count 15 becomes "15".
                String args[] = {
                    AppConfig.loginState, (new StringBuilder(String.valueOf(winprice_id))).toString()
                };
                List bt = owner.loader.queryWinPrices("select * from winPrice where suer_id = ? and id=?", args);
                // A null or empty result starts nothing. Otherwise the first row is passed as "programid".
                if (bt != null && !bt.isEmpty()) {
                    Intent intent2 = new Intent(owner.context, PrivateMenony.class);
                    intent2.putExtra("programid", (Serializable) bt.get(0));
                    owner.context.startActivity(intent2);
                }
            }
        } else if (item.getLevel() == 2 || item.getLevel() == 7) {
            Intent intent = new Intent();
            intent.setClass(owner.context, ImageViewBigReader.class);
            // Unlike the gallery listener, a label that is the text "null" is used as is here.
            if (item.getLabel() != null && !"".equals(item.getLabel())) {
                try {
                    // For "x/p.jpg" this yields "x/p.thumbnail.jpg". Without ".jpg", lastIndexOf
                    // returns -1, substring throws, and the raw label is used.
                    intent.putExtra("imageUri", (new StringBuilder(String.valueOf(item.getLabel().substring(0, item.getLabel().lastIndexOf(".jpg"))))).append(".thumbnail.jpg").toString());
                } catch (Exception ee) {
                    intent.putExtra("imageUri", item.getLabel());
                }
            } else {
                intent.putExtra("imageUri", item.getShareUrl());
            }
            if (item.getRemark() != null && !"".equals(item.getRemark())) {
                intent.putExtra("text_image_notice", item.getRemark());
            } else {
                intent.putExtra("text_image_notice", "");
            }
            owner.context.startActivity(intent);
        }
    }
}
