/*
 * Routes a tap on a thumbnail message by its share URL, then by level. An .mp4 URL opens the video
 * player and returns. A xiaofeijijin URL either queues a stats task and opens login when no user
 * id is set, or opens PrivateMenony with the first matching winPrice row. Other URLs act only at
 * level 7. These open ImageViewGalleryActivity with a derived imageUri, or first show a
 * mobile-data prompt whose buttons go to the two ThumbnailDownloadPrompt listeners sharing one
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

final class ThumbnailMessageClickListener implements View.OnClickListener {
	private final ItemInfo2 message;
	final MessageAdapter chatAdapter;

	ThumbnailMessageClickListener(MessageAdapter chatAdapter, ItemInfo2 messageInfo) {
		this.chatAdapter = chatAdapter;
		this.message = messageInfo;
	}

	@Override
	public void onClick(View paramView) {
		Intent localIntent2;
		// getShareUrl must not be null. The .mp4 match is a substring anywhere and is checked
		// before xiaofeijijin.
		if (message.getShareUrl().contains(".mp4")) {
			localIntent2 = new Intent();
			// The URL is sent as both playurl and url, and the title is left empty.
			localIntent2.putExtra("title", "");
			localIntent2.putExtra("playurl", message.getShareUrl());
			localIntent2.putExtra("url", message.getShareUrl());
			localIntent2.setClass(this.chatAdapter.context,
					BBVideoSPlayerActivityV3.class);
			this.chatAdapter.context
					.startActivity(localIntent2);
			return;
		}
		if (message.getShareUrl().contains("xiaofeijijin")) {

			// An empty userId counts as no logged-in user.
			if (AppConfig.userId.equals("")) {
				// statsTag is assigned before the task name is built from it.
				AppConfig.statsTag = "ChatMsgViewAdapter";
				ThreadPools.execute(new UserOperationTask(
						this.chatAdapter.context, "6001_"
								+ AppConfig.statsTag)); // 统计
				localIntent2 = new Intent();
				localIntent2.setClass(this.chatAdapter.context,
						LoginActivity.class);
				this.chatAdapter.context
						.startActivity(localIntent2);

			} else {
				// 跳去中奖列表
				int id = message.getCount();
				// The adapter keeps this store once made, so it is created on the first tap only.
				if (this.chatAdapter.localDataStore == null) {
					this.chatAdapter.localDataStore = new LocalDataStore(this.chatAdapter.context);
				}
				String str1 = "select * from winPrice where suer_id = ? and id=?";
				// suer_id binds to loginState and id to the count as text, so a count of 42 binds
				// as "42".
				String[] arrayOfStr = { AppConfig.loginState, id + "" };
				List arrayList = this.chatAdapter.localDataStore
						.queryWinPrices(str1, arrayOfStr);

				// A null or empty result opens nothing.
				if (arrayList != null && !arrayList.isEmpty()) {
					Intent localIntent3 = new Intent(this.chatAdapter.context,
							PrivateMenony.class);
					// The first row must be Serializable or the cast throws. A null or empty list
					// opens nothing.
					localIntent3.putExtra("programid", (Serializable) arrayList
							.get(0));
					this.chatAdapter.context.startActivity(localIntent3);
				}
			}
		} else {

				// Any level other than 7 does nothing here.
				if (this.message.getLevel() == 7) {
					// Missing key reads as true, so the prompt can show on first use.
					boolean is = this.chatAdapter.prefs.getBoolean(
							"downloadbigimage", true);
					int networkType = NetworkUtil
							.getNetworkType(this.chatAdapter.context);
					if (is && networkType == 1) {
						// 弹出移动网络提示框
						SharedPreferences sdf = this.chatAdapter.context
								.getSharedPreferences("torvatix.downloadbigimage",
										Context.MODE_PRIVATE);
						AlertDialog.Builder builder = new AlertDialog.Builder(
								this.chatAdapter.context).setTitle("开启移动数据下载")
								.setMessage("要开启移动数据下载大图吗？");

						// One editor is handed to both buttons, and each commits its own value.
						SharedPreferences.Editor editor = sdf.edit();
						builder.setPositiveButton("不下载", new ThumbnailDownloadPromptOkListener(this, editor));

						builder.setNegativeButton("下载", new ThumbnailDownloadPromptCancelListener(this, message, editor));
						builder.create().show();
					} else {
						Intent i = new Intent();
						i.setClass(this.chatAdapter.context, ImageViewGalleryActivity.class);
						// A null, empty or "null" label falls back to the share URL.
						if(message.getLabel()!=null&&!"".equals(message.getLabel())&&!"null".equals(message.getLabel())){
						    try {
	                            // "x/y.jpg" becomes "x/y.thumbnail.jpg". A label without ".jpg"
	                            // makes substring throw on index -1, and the catch sends the label
	                            // unchanged.
	                            i.putExtra("imageUri", message.getLabel().substring(0, message.getLabel().lastIndexOf(".jpg")) + ".thumbnail.jpg");
	                        } catch (Exception e) {
	                            i.putExtra("imageUri", message.getLabel());
	                        }
						}else {
							i.putExtra("imageUri", message.getShareUrl());
						}
						// text_image_notice is always set, as an empty string when there is no
						// remark.
						if(message.getRemark()!=null&&!"".equals(message.getRemark())){
							i.putExtra("text_image_notice", message.getRemark());
						}else {
							i.putExtra("text_image_notice", "");
						}
						i.putExtra("entity", message);
						this.chatAdapter.context.startActivity(i);
					}
				}
			
		}
	}
}
