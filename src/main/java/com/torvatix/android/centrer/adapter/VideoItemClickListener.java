/*
 * Routes a tap on a video item by inspecting the entity's share URL. A URL containing ".mp4" opens
 * the player. A URL containing the marker checked below either sends a signed-out user to login or
 * opens PrivateMenony with a stored row. Any other URL opens the gallery, but only for level 2.
 * Each launch starts from the adapter's context.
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

final  class VideoItemClickListener  implements View.OnClickListener{
    final ChatListAdapter adapter;
    private final ItemInfo2 entity;
    VideoItemClickListener(ChatListAdapter adapter,ItemInfo2 entity){
        this.adapter = adapter;
        this.entity  = entity;
    }
    @Override
    public void onClick(View v) {
        // The same share URL is sent as both playurl and url, with an empty title.
        if (entity.getShareUrl().contains(".mp4")) {
                Intent  intent = new Intent();
                intent.putExtra("title","");
                intent.putExtra("playurl", entity.getShareUrl());
                intent.putExtra("url", entity.getShareUrl());
                intent.setClass(adapter.context,BBVideoSPlayerActivityV3.class);
                adapter.context.startActivity(intent);
            }else if(entity.getShareUrl().contains("xiaofeijijin")){
                  // An empty userId is taken as signed out. The stats tag is set before the
                  // UserOperationTask is built from it, which sends "6001_ChatMsgViewAdapter", and
                  // LoginActivity is then opened.
                  if (AppConfig.userId.equals("")) {
                        AppConfig.statsTag = "ChatMsgViewAdapter";
                        ThreadPools.execute(new UserOperationTask(adapter.context,
                                "6001_" + AppConfig.statsTag));
                        Intent intent = new Intent();
                        intent.setClass(adapter.context, LoginActivity.class);
                        adapter.context.startActivity(intent);
                    }else {
                       // The entity's count is the row id in the query. For example, a count of 8
                       // gives the parameters loginState and "8".
                       int  id  = entity.getCount();
                        // The LocalDataStore is built lazily and kept on the adapter, so later
                        // taps reuse it.
                        if(adapter.playbackHelper  == null){
                              adapter.playbackHelper =   new LocalDataStore(adapter.context);
                          }
                          String  sql ="select * from winPrice where suer_id = ? and id=?";
                         String[]  params = new String[]{AppConfig.loginState,String.valueOf(id)};
                          List  list = adapter.playbackHelper.queryWinPrices(sql,params);
                          // When the query returns a list, its first element is passed as
                          // programid, and PrivateMenony is then opened.
                          if(list!=null){
                              Intent intent = new Intent(adapter.context,PrivateMenony.class);
                              intent.putExtra("programid",(Serializable)list.get(0));
                              adapter.context.startActivity(intent);
                          }
                    }
           }else {
            // Only level 2 opens ImageViewGalleryActivity with the entity. Every other level does
            // nothing.
            int level = entity.getLevel();
              switch (level){
                  case 2:
                      Intent intent = new Intent();
                      intent.setClass(adapter.context,ImageViewGalleryActivity.class);
                      intent.putExtra("entity",entity);
                      adapter.context.startActivity(intent);
                      break ;
              }
        }
    }
}
