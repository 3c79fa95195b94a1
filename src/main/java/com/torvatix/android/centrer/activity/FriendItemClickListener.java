/*
 * Opens PersonalInformationDetailActivity for the tapped friend, passing its id, its image url,
 * the origin tag "myfriend" and fromactivity 2 as extras.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torvatix.android.centrer.model.XmppUserInfo;

final class FriendItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{
	FriendItemClickListener(MyFriendActivity myfriendactivity)
	{
		owner = myfriendactivity;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
			owner.searchEdit.requestFocus();
			// Row positions run one ahead of friends, so position 1 maps to index 0 and row 0 is
			// not backed by a friend.
			XmppUserInfo xmppuserinfo = (XmppUserInfo)owner.friends.get(position - 1);
			String s1 = xmppuserinfo.getFriendId();
			String s2 = xmppuserinfo.getFriendImageUrl();
			Intent intent = new Intent();
			intent.setClass(owner, PersonalInformationDetailActivity.class);
			intent.putExtra("fromactivity", 2);
			intent.putExtra("friendid", s1);
			intent.putExtra("from", "myfriend");
			intent.putExtra("imageurl", s2);
			owner.startActivity(intent);
	}

	final MyFriendActivity owner;
}
