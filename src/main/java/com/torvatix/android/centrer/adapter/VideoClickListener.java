/*
 * Opens a screen for a clicked chat entry, chosen by its share URL and level. A URL containing
 * ".mp4" starts the video player with the URL as both playurl and url. A URL containing
 * "xiaofeijijin" sends guests to login after queuing an operation task, and sends signed-in users
 * to PrivateMenony with a row from the local winPrice table. Otherwise, levels 2 and 7 open the
 * large image reader with an image URI and notice text, and any other entry does nothing.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.activity.BBVideoSPlayerActivityV3;
import com.torvatix.android.centrer.activity.ImageViewBigReader;
import com.torvatix.android.centrer.activity.LoginActivity;
import com.torvatix.android.centrer.activity.PrivateMenony;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

import java.io.Serializable;
import java.util.List;

final class VideoClickListener implements View.OnClickListener {

    final ChatAdapter adapter;

    private final com.torvatix.android.centrer.model.ItemInfo2 item;

    VideoClickListener(final ChatAdapter adapter, final com.torvatix.android.centrer.model.ItemInfo2 item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // The ".mp4" check comes first, so a URL that contains both substrings plays as video.
        if (this.item.getShareUrl().contains(".mp4")) {// 视频消息
            Intent playIntent = new Intent();
            playIntent.putExtra("title", "");
            playIntent.putExtra("playurl", this.item.getShareUrl());
            playIntent.putExtra("url", this.item.getShareUrl());
            playIntent.setClass(this.adapter.context, BBVideoSPlayerActivityV3.class);
            this.adapter.context.startActivity(playIntent);
        } else {
            if (this.item.getShareUrl().contains("xiaofeijijin")) {
                if (AppConfig.userId.equals("")) {
                    // 当游客
                    AppConfig.statsTag = "ChatMsgViewAdapter";// 区分出处
                    ThreadPools.execute(new UserOperationTask(
                            this.adapter.context, "6001_"
                            + AppConfig.statsTag));
                    Intent intent0 = new Intent();
                    intent0.setClass(this.adapter.context, LoginActivity.class);
                    this.adapter.context.startActivity(intent0);
                } else {
                    // The item's count doubles as the winPrice row id for the lookup.
                    int id = this.item.getCount();
                    // The LocalDataStore is created on first use and kept on the adapter for later
                    // clicks.
                    if (this.adapter.voiceHelper == null) {
                        this.adapter.voiceHelper = new LocalDataStore(this.adapter.context);
                    }
                    final String select_by_id_sql =
                        "select * from winPrice where suer_id = ? and id=?";
                    // The arguments bind in order: loginState fills suer_id, and the count, as a
                    // string, fills id.
                    final String[] args = {
                            AppConfig.loginState, id + ""
                    };
                    List winList = this.adapter.voiceHelper.queryWinPrices(select_by_id_sql, args);
                    // Only a null result is skipped; the first row is passed as a Serializable
                    // extra under "programid".
                    if (winList != null) {
                        Intent mIntent = new Intent(this.adapter.context, PrivateMenony.class);
                        mIntent.putExtra("programid", (Serializable) winList.get(0));
                        this.adapter.context.startActivity(mIntent);
                    }
                }

            } else if ((this.item.getLevel() == 2// 点击图片跳转页面
                  ) || (this.item.getLevel() == 7)) {
                Intent intent0 = new Intent();
                intent0.setClass(this.adapter.context, ImageViewBigReader.class);
                String url = null;
                if ((this.item.getLabel() != null)
                      && (!"".equals(this.item.getLabel()))) {
                    // A label of "a/b.jpg" becomes "a/b.thumbnail.jpg". A label without ".jpg"
                    // makes lastIndexOf return -1, the substring throws, and the raw label is sent
                    // instead.
                    try{
                      url = this.item.getLabel().substring(0,
                            this.item.getLabel().lastIndexOf(".jpg"));
                      url = url+".thumbnail.jpg";
                      intent0.putExtra("imageUri", url);
                    }catch(Exception ex2){
                      intent0.putExtra("imageUri", this.item.getLabel());
                    }
                } else {
                    // Without a label, the share URL is used as the image URI.
                    intent0.putExtra("imageUri", this.item.getShareUrl());
                }

                // A null or empty remark is sent as "", so the reader always receives a
                // text_image_notice extra.
                if ((this.item.getRemark() != null)
                      && (!"".equals(this.item.getRemark()))) {
                    intent0.putExtra("text_image_notice",
                                      this.item.getRemark());
                } else {
                    intent0.putExtra("text_image_notice", "");
                }

                this.adapter.context.startActivity(intent0);
            }
        }
    }
}
