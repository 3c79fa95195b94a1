/*
 * Click handler that opens PersonalInformationDetailActivity for a chat message. It passes
 * "fromactivity" 2, a "friendid" that depends on the message, and the message note as "imageurl".
 */
package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.activity.PersonalInformationDetailActivity;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.core.config.AppConfig;

final class OpenPersonalInfoClickListener implements View.OnClickListener {
    final ChatAdapter adapter;
    private final ItemInfo2 message;

    OpenPersonalInfoClickListener(final ChatAdapter adapter, final ItemInfo2 message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public final void onClick(final View v) {
        final Intent intent = new Intent();
        intent.setClass(this.adapter.context, PersonalInformationDetailActivity.class);
        intent.putExtra("fromactivity", 2);
        // An editable message uses its own code as the friend id. Otherwise the id is built from
        // the current user, so userId "123" with server name "s" gives "123@s".
        if (this.message.isEditable()) {
            intent.putExtra("friendid", this.message.getCode());
        }
        else {
            intent.putExtra("friendid", new StringBuilder(String.valueOf(AppConfig.userId)).append("@").append(XmppConnection.SERVER_NAME).toString());
        }
        // The note is sent as "imageurl" in both cases.
        intent.putExtra("imageurl", this.message.getNote());
        this.adapter.context.startActivity(intent);
    }
}
