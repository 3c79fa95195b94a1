/*
 * Opens the personal detail activity for a chat item, with "fromactivity" 2, a friend id and the
 * item's note as "imageurl".
 */
package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.activity.PersonalInformationDetailActivity;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.core.config.AppConfig;

final class UserInfoClickListener implements
        android.view.View.OnClickListener {

	UserInfoClickListener(ChatListAdapter chatlistadapter, ItemInfo2 item) {
        owner = chatlistadapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
    	
        Intent intent = new Intent();
        intent.setClass(owner.context, PersonalInformationDetailActivity.class);
        intent.putExtra("fromactivity", 2);
        // An editable item supplies its code as the friend id. Otherwise the id is built from the
        // current user, userId + "@" + server name; for example, "42" and "s" give "42@s".
        if(this.item.isEditable()){
        	intent.putExtra("friendid", ((ItemInfo2) this.item).getCode());
        }else{
        	intent.putExtra("friendid", AppConfig.userId+"@"+XmppConnection.SERVER_NAME);
        }
        
        intent.putExtra("imageurl", ((ItemInfo2) this.item).getNote());
        owner.context.startActivity(intent);
    }

    final ChatListAdapter owner;
    private final ItemInfo2 item;
}
