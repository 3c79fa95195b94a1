/*
 * Opens PersonalInformationDetailActivity when a friend message is tapped, passing the data it
 * needs as intent extras taken from the stored item.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.activity.PersonalInformationDetailActivity;
import com.torvatix.android.centrer.model.ItemInfo2;

// 点击监听事件 - 点击后跳转到个人详情页面
final class FriendDetailClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    private final ItemInfo2 item;

    FriendDetailClickListener(MessageAdapter messageAdapter, ItemInfo2 itemInfo) {
        this.adapter = messageAdapter;
        this.item = itemInfo;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        // The receiving activity reads these keys. fromactivity is always 1, friendid comes from
        // getPicture(), and imageurl comes from getNote().
        intent.setClass(this.adapter.context, PersonalInformationDetailActivity.class);
        intent.putExtra("fromactivity", 1);
        intent.putExtra("friendid", this.item.getPicture());
        intent.putExtra("imageurl", this.item.getNote());
        this.adapter.context.startActivity(intent);
    }
}
