/*
 * Opens PersonalInformationDetailActivity when an avatar is tapped, starting it from the adapter's
 * context. The intent always carries fromactivity 2 and the entity's note as imageurl, while
 * friendid depends on whether the entity is editable.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.activity.PersonalInformationDetailActivity;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.core.config.AppConfig;

/**
 * 打开个人信息详情页
 */
final class AvatarClickListener implements View.OnClickListener{
    final ChatListAdapter adapter;
    private final ItemInfo2 entity;

    AvatarClickListener(ChatListAdapter adapter, ItemInfo2 entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        Intent  intent = new Intent();
        intent.setClass( adapter.context,PersonalInformationDetailActivity.class);
        intent.putExtra("fromactivity",2);
        // An editable entity sends its own code. Otherwise the id is built as AppConfig.userId,
        // "@", then the server name, so user 42 on server s gives 42@s.
        if(entity.isEditable()){
           intent.putExtra("friendid",entity.getCode());
         }else {
            intent.putExtra("friendid",new StringBuilder(String.valueOf(AppConfig.userId)).append("@").append(XmppConnection.SERVER_NAME).toString());
        }
        intent.putExtra("imageurl",entity.getNote());
        adapter.context.startActivity(intent);
    }
}
