/*
 * Chooses what a tap on an image message opens. It checks the share URL in a fixed order and
 * returns after the first branch that applies. A URL containing .mp4 goes to
 * BBVideoSPlayerActivityV3. A URL containing xiaofeijijin goes to LoginActivity when no user id is
 * set, otherwise to PrivateMenony with the first matching winPrice row from the adapter's lazily
 * created LocalDataStore. Remaining items act only at level 2. They open ImageViewGalleryActivity,
 * unless the downloadbigimage flag is true and the network type is 1. In that case a prompt
 * answered by the two ImageDownloadPrompt listeners appears first, and those listeners share one
 * editor.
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

final class ImageMessageClickListener implements View.OnClickListener
{
    private final ItemInfo2 post;
    final MessageAdapter chatAdapter;

    ImageMessageClickListener(MessageAdapter adapter, ItemInfo2 p_post)
    {
        this.chatAdapter = adapter;
        this.post = p_post;
    }

    @Override
    public void onClick(View paramView)
    {
        // Each branch assigns a fresh Intent to this variable before using it.
        Intent intent = null;
        // getShareUrl must not return null, since contains is called on it directly.
        if (this.post.getShareUrl().contains(".mp4"))
        {
            intent = new Intent();
            intent.putExtra("title", "");
            intent.putExtra("playurl", post.getShareUrl());
            intent.putExtra("url", post.getShareUrl());
            intent.setClass(this.chatAdapter.context, BBVideoSPlayerActivityV3.class);
            // 跳往视频播放 Activity
            this.chatAdapter.context.startActivity(intent);
            // Returning here keeps a URL holding both .mp4 and xiaofeijijin on the video path.
            return;
        }
        

        if (this.post.getShareUrl().contains("xiaofeijijin"))
        {

            // An empty userId is treated as no logged-in user.
            if (AppConfig.userId.equals(""))
            {
                // statsTag is set first because the task name reads it, giving
                // 6001_ChatMsgViewAdapter.
                AppConfig.statsTag = "ChatMsgViewAdapter";
                ThreadPools.execute(new UserOperationTask(this.chatAdapter.context, "6001_" + AppConfig.statsTag));
                intent = new Intent();
                intent.setClass(this.chatAdapter.context, LoginActivity.class);
                this.chatAdapter.context
                        .startActivity(intent);

            }
            else
            {
                // 跳去中奖列表
                int id = post.getCount();
                // The store is built on first need and kept on the adapter for every later tap.
                if (this.chatAdapter.localDataStore == null)
                {
                    this.chatAdapter.localDataStore = new LocalDataStore(this.chatAdapter.context);
                }
                String str1 = "select * from winPrice where suer_id = ? and id=?";
                // Arguments bind in order: loginState to suer_id and the count as text to id, so a
                // count of 42 becomes "42".
                String[] arrayOfStr = { AppConfig.loginState, id + "" };
                List arrayList = this.chatAdapter.localDataStore
                        .queryWinPrices(str1, arrayOfStr);

                // A null or empty result opens nothing.
                if (arrayList != null && !arrayList.isEmpty())
                {
                    intent = new Intent(this.chatAdapter.context, PrivateMenony.class);
                    // Only the first row is sent, and it must be Serializable or the cast throws.
                    intent.putExtra("programid",
                            (Serializable) arrayList.get(0));
                    this.chatAdapter.context.startActivity(intent);
                }
            }
            // The method ends here whether or not a row was found.
            return;
        }
        
        // Items at any other level leave the method with no action.
        if (this.post.getLevel() == 2)
        {
            // The flag reads true when the key is missing from the adapter's prefs.
            boolean is = this.chatAdapter.prefs.getBoolean("downloadbigimage",
                    true);
            int networkType = NetworkUtil
                    .getNetworkType(this.chatAdapter.context);
            if (is && networkType == 1)
            {
                // 弹出移动网络提示框
                SharedPreferences sdf = this.chatAdapter.context
                        .getSharedPreferences("torvatix.downloadbigimage",
                                Context.MODE_PRIVATE);
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        this.chatAdapter.context).setTitle("开启移动数据下载")
                        .setMessage("要开启移动数据下载大图吗？");

                // Both buttons get this one editor, and each commits its own value for
                // downloadbigimage.
                SharedPreferences.Editor editor = sdf.edit();
                builder.setPositiveButton("不下载", new ImageDownloadPromptOkListener(
                        this, editor));
                builder.setNegativeButton("下载",
                        new ImageDownloadPromptCancelListener(this, post, editor));
                builder.create().show();
            }
            else
            {
                // This path passes only the entity extra, not the imageUri and notice that the
                // thumbnail variant adds.
                intent = new Intent();
                intent.setClass(this.chatAdapter.context,
                        ImageViewGalleryActivity.class);
                intent.putExtra("entity", post);
                this.chatAdapter.context.startActivity(intent);
            }
        }
    }
}
