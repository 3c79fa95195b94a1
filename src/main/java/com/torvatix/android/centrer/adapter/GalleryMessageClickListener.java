/*
 * Decides what a tap on a gallery message opens, testing its share URL and then its level. A URL
 * containing .mp4 opens the video player. A URL containing xiaofeijijin sends a user without an id
 * to login after queuing a stats task. Otherwise it opens PrivateMenony with the first matching
 * winPrice row from the adapter's LocalDataStore. Any other URL acts only for level 7 items. These
 * open ImageViewGalleryActivity directly, or first show a mobile-data prompt whose buttons are
 * handled by the two GalleryDownloadPrompt listeners, which share one preferences editor.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.torvatix.android.centrer.activity.BBVideoSPlayerActivityV3;
import com.torvatix.android.centrer.activity.ImageViewGalleryActivity;
import com.torvatix.android.centrer.activity.LoginActivity;
import com.torvatix.android.centrer.activity.PrivateMenony;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.NetworkUtil;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

import java.io.Serializable;
import java.util.List;

final class GalleryMessageClickListener implements View.OnClickListener
{
    private final ItemInfo2 post;
    final MessageAdapter chatAdapter;

    GalleryMessageClickListener(MessageAdapter adapter, ItemInfo2 p_post)
    {
        this.chatAdapter = adapter;
        this.post = p_post;
    }

    @Override
    public void onClick(View paramView)
    {
        // getShareUrl must not return null here. The .mp4 test matches anywhere in the URL, so it
        // is checked first and wins over xiaofeijijin when both appear.
        if (post.getShareUrl().contains(".mp4"))
        {
            Intent localIntent = new Intent();
            // The URL is passed twice, as playurl and as url, with an empty title.
            localIntent.putExtra("title", "");
            localIntent.putExtra("playurl", post.getShareUrl());
            localIntent.putExtra("url", post.getShareUrl());
            localIntent.setClass(this.chatAdapter.context, BBVideoSPlayerActivityV3.class);
            // 跳往视频播放 Activity
            this.chatAdapter.context.startActivity(localIntent);
        }
        else
        {
            if (this.post.getShareUrl().contains("xiaofeijijin"))
            {

                // An empty userId counts as logged out.
                if (AppConfig.userId.equals(""))
                {
                    // statsTag is a shared static set before the task name is built, so the name
                    // becomes 6001_ChatMsgViewAdapter.
                    AppConfig.statsTag = "ChatMsgViewAdapter";
                    ThreadPools.execute(new UserOperationTask(this.chatAdapter.context, "6001_" + AppConfig.statsTag));
                    Intent localIntent2 = new Intent();
                    localIntent2.setClass(this.chatAdapter.context, LoginActivity.class);
                    this.chatAdapter.context.startActivity(localIntent2);

                }
                else
                {
                    // 跳去中奖列表
                    int id = post.getCount();
                    if (this.chatAdapter.localDataStore == null)
                    {
                        // The store is created lazily and kept on the adapter, so later taps from
                        // any listener reuse it.
                        this.chatAdapter.localDataStore = new LocalDataStore(this.chatAdapter.context);
                    }
                    String str1 = "select * from winPrice where suer_id = ? and id=?";
                    // Arguments bind in order: loginState to suer_id, then the item's count as
                    // text to id, so a count of 42 binds as "42".
                    String[] arrayOfStr = { AppConfig.loginState, id + "" };
                    List arrayList = this.chatAdapter.localDataStore.queryWinPrices(str1, arrayOfStr);

                    // A null or empty result opens nothing.
                    if (arrayList != null && !arrayList.isEmpty())
                    {
                        Intent localIntent3 = new Intent(this.chatAdapter.context, PrivateMenony.class);
                        // Only the first row is passed, and it must be Serializable or the cast
                        // throws ClassCastException.
                        localIntent3.putExtra("programid", (Serializable) arrayList.get(0));
                        this.chatAdapter.context.startActivity(localIntent3);
                    }
                }
            }
            else
            {


                // Items at any other level do nothing on tap.
                if (this.post.getLevel() == 7) {
                    // The flag defaults to true when the key is absent.
                    boolean is = this.chatAdapter.prefs.getBoolean("downloadbigimage", true);
                    int networkType = NetworkUtil.getNetworkType(this.chatAdapter.context);
                    if (is && networkType == 1) {
                        // 弹出移动网络提示框
                        SharedPreferences sdf = this.chatAdapter.context.getSharedPreferences("torvatix.downloadbigimage", Context.MODE_PRIVATE);
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                this.chatAdapter.context).setTitle("开启移动数据下载")
                                .setMessage("要开启移动数据下载大图吗？");

                        // One editor serves both buttons, and whichever is pressed commits its own
                        // value for downloadbigimage.
                        SharedPreferences.Editor editor = sdf.edit();
                        builder.setPositiveButton("不下载", new GalleryDownloadPromptOkListener(this, editor));

                        builder.setNegativeButton("下载", new GalleryDownloadPromptCancelListener(
                                this, post, editor));
                        builder.create().show();
                    } else {
                        // The direct path sets only the entity extra.
                        Intent intent = new Intent();
                        intent.setClass(this.chatAdapter.context, ImageViewGalleryActivity.class);
                        intent.putExtra("entity", post);
                        this.chatAdapter.context.startActivity(intent);
                    }
                }
            }
        }
    }
}
