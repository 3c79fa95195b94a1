/*
 * Routes a tap on an image item by inspecting the entity's share URL. A URL containing ".mp4"
 * opens the video player. A URL containing the marker checked below either sends a signed-out user
 * to login or looks up a stored row and opens PrivateMenony. Any other URL opens the gallery, but
 * only for level 7. Each launch starts from the adapter's context.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.activity.BBVideoSPlayerActivityV3;
import com.torvatix.android.centrer.activity.ImageViewGalleryActivity;
import com.torvatix.android.centrer.activity.LoginActivity;
import com.torvatix.android.centrer.activity.PrivateMenony;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

import java.io.Serializable;
import java.util.List;

final  class  ImageItemClickListener implements View.OnClickListener{
    final ChatListAdapter adapter;
    private final ItemInfo2 entity;
    ImageItemClickListener(ChatListAdapter adapter, ItemInfo2 entity){
        this.adapter =adapter;
        this.entity = entity;
    }
    @Override
    public void onClick(View v) {
        // The player gets an empty title and the same share URL under both playurl and url.
        if (entity.getShareUrl().contains(".mp4")) {
                Intent  intent = new Intent();
                intent.putExtra("title","");
                intent.putExtra("playurl", entity.getShareUrl());
                intent.putExtra("url", entity.getShareUrl());
                intent.setClass(adapter.context,BBVideoSPlayerActivityV3.class);
                adapter.context.startActivity(intent);
            }else if(entity.getShareUrl().contains("xiaofeijijin")){
                  // An empty userId counts as signed out. The stats tag is set first because the
                  // queued UserOperationTask is built from it, sending "6001_ChatMsgViewAdapter",
                  // and only then is LoginActivity started.
                  if (AppConfig.userId.equals("")) {
                        AppConfig.statsTag = "ChatMsgViewAdapter";
                        ThreadPools.execute(new UserOperationTask(adapter.context,
                                "6001_" + AppConfig.statsTag));
                        Intent intent = new Intent();
                        intent.setClass(adapter.context, LoginActivity.class);
                        adapter.context.startActivity(intent);
                    }else {
                        // The entity's count serves as the row id. For example, a count of 15
                        // queries with the parameters loginState and "15".
                        int id  = entity.getCount();
                        // The LocalDataStore is created lazily and stored on the adapter, so later
                        // clicks reuse it.
                        if(adapter.playbackHelper  == null){
                              adapter.playbackHelper =   new LocalDataStore(adapter.context);
                          }
                          String  sql ="select * from winPrice where suer_id = ? and id=?";
                         String[]  params = new String[]{AppConfig.loginState,String.valueOf(id)};
                          List  list = adapter.playbackHelper.queryWinPrices(sql,params);
                         // A null or empty list opens nothing. Otherwise only the first row is sent.
                         if(list!=null && !list.isEmpty()){
                              Intent intent = new Intent(adapter.context,PrivateMenony.class);
                              intent.putExtra("programid",(Serializable)list.get(0));
                              adapter.context.startActivity(intent);
                          }
                    }
           }else {
            // Only level 7 opens ImageViewGalleryActivity, passing the whole entity. Every other
            // level does nothing.
            int level = entity.getLevel();
              switch (level){
                  case 7:
                      Intent intent = new Intent();
                      intent.setClass(adapter.context,ImageViewGalleryActivity.class);
                      intent.putExtra("entity",entity);
                      adapter.context.startActivity(intent);
                      break ;
              }
        }
    }
}
