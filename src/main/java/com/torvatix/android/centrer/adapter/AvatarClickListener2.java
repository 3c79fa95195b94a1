/*
 * Opens the personal information screen when a chat avatar is tapped. It passes a source marker of
 * 2, the user id to show, and the avatar image url, which is taken from the entity's note field.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.activity.PersonalInformationDetailActivity;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.core.config.AppConfig;

final class AvatarClickListener2 implements View.OnClickListener {
    
    private final ItemInfo2 entity;
    
    final ChatAdapter owner;
    
    /**
     * 构造函数
     * 
     * @param owner
     * @param entity
     */
    AvatarClickListener2(ChatAdapter owner, ItemInfo2 entity) {
        this.owner = owner;
        this.entity = entity;
    }
    
    /**
     * 点击头像跳转到个人资料界面
     */
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.owner.context, PersonalInformationDetailActivity.class);
        intent.putExtra("fromactivity", 2);
        // 是否是他人，是则用接收到的信息中的用户编码，否则用自己的用户编码
        if (this.entity.isEditable()) {
            intent.putExtra("friendid", this.entity.getCode());
        } else {
            intent.putExtra("friendid", AppConfig.userId + "@" + XmppConnection.SERVER_NAME);
        }
        intent.putExtra("imageurl", this.entity.getNote());
        this.owner.context.startActivity(intent);
    }
}
