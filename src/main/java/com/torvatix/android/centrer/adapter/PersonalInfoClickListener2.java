/*
 * On a tap, opens PersonalInformationDetailActivity for the item, with "fromactivity" set to 1.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.activity.PersonalInformationDetailActivity;
import com.torvatix.android.centrer.model.ItemInfo2;

final class PersonalInfoClickListener2
  implements View.OnClickListener
{
  final MessageListAdapter2 adapter;
  private final ItemInfo2 item;

  PersonalInfoClickListener2(MessageListAdapter2 paramChatListAdapter, ItemInfo2 paramItemInfo2)
  {
    this.adapter = paramChatListAdapter;
    this.item = paramItemInfo2;
  }

  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this.adapter.context, PersonalInformationDetailActivity.class);
    localIntent.putExtra("fromactivity", 1);
    // The item's picture value is sent as "friendid" and its note as "imageurl". Both are passed
    // as they are, with no null or empty check.
    localIntent.putExtra("friendid", this.item.getPicture());
    localIntent.putExtra("imageurl", this.item.getNote());
    this.adapter.context.startActivity(localIntent);
  }
}
