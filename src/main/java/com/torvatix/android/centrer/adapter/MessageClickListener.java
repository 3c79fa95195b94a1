/*
 * Opens the screen that fits a tapped message. The choice is made on the item's share URL first
 * and on its level second. A URL containing ".mp4" starts the video player. A URL containing
 * "xiaofeijijin" starts the login screen when AppConfig.userId is empty; otherwise it looks up a
 * winPrice row and opens PrivateMenony with that row. For other URLs, level 2 or 7 opens the large
 * image reader, and any other level does nothing.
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

final class MessageClickListener implements View.OnClickListener {

    final MessageAdapter adapter;
    private final ItemInfo2 item;

	MessageClickListener(MessageAdapter adapter, ItemInfo2 item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		// The .mp4 test runs first, so a URL that contains both substrings plays as video.
		if(item.getShareUrl().contains(".mp4")) {
			Intent intent = new Intent();
			intent.putExtra("title","");
			intent.putExtra("playurl", item.getShareUrl());
			intent.putExtra("url", item.getShareUrl());
			intent.setClass(adapter.context, BBVideoSPlayerActivityV3.class);
			adapter.context.startActivity(intent);		
		} else if(item.getShareUrl().contains("xiaofeijijin")) {
			if(AppConfig.userId.equals("")){ 
  				AppConfig.statsTag = "ChatMsgViewAdapter";
  				 // The task runs on the shared pool with the tag just set, giving
  				 // "6001_ChatMsgViewAdapter".
  				 ThreadPools.execute(new UserOperationTask(adapter.context,"6001_"+ AppConfig.statsTag));
  				Intent intent = new Intent();
  				intent.setClass(adapter.context, LoginActivity.class);
  				adapter.context.startActivity(intent);  				
			} else {
				final int id = item.getCount();
				// The store is created on first use and kept on the adapter for later clicks.
				if(adapter.localDataStore == null) {
					adapter.localDataStore = new LocalDataStore(adapter.context);
				}
				String[] args = new String[2];
				args[0] = AppConfig.loginState;
				args[1] = String.valueOf(id);

				// Rows are matched on the login state and on the item's count, used as the id.
				final List list = adapter.localDataStore.queryWinPrices("select * from winPrice where suer_id = ? and id=?", args);
				if(list != null) {
					Intent intent = new Intent(adapter.context,PrivateMenony.class);
					// Only the first returned row is passed on.
					intent.putExtra("programid", (Serializable) list.get(0));
					adapter.context.startActivity(intent);
				}
			}
		} else {
			if(item.getLevel() == 2 || item.getLevel() == 7){
				Intent intent = new Intent();
				intent.setClass(adapter.context, ImageViewBigReader.class);
				if(item.getLabel() != null && !"".equals(item.getLabel())) {
					
					try{	
						// Swaps the last ".jpg" for ".thumbnail.jpg", so "a/b.jpg" becomes
						// "a/b.thumbnail.jpg". Without ".jpg", lastIndexOf gives -1 and substring
						// throws, so the catch passes the label unchanged, e.g. "b.png".
						intent.putExtra("imageUri", item.getLabel().substring(0, item.getLabel().lastIndexOf(".jpg")) + ".thumbnail.jpg");
					}catch(Exception e){
						intent.putExtra("imageUri", item.getLabel());
					}
				} else {
					// With no label, the share URL serves as the image address.
					intent.putExtra("imageUri", item.getShareUrl());
				}
				if(item.getRemark() != null && !"".equals(item.getRemark())) {
					intent.putExtra("text_image_notice", item.getRemark());
				} else {
					// An empty extra is still sent, so the reader always receives the key.
					intent.putExtra("text_image_notice", "");
				}
				adapter.context.startActivity(intent);   
			}
		}
	}
}
