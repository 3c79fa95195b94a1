/*
 * A long press on a friend row shows a delete-friend dialog whose body holds the friend id and a
 * checkbox, and whose icon is the friend's avatar or a default icon. Its buttons hand off to
 * FriendDeleteConfirmListener and FriendDeleteCancelListener. After showing the dialog, the code
 * rebuilds the list adapter over the current friends and consumes the press.
 */
package com.torvatix.android.centrer.activity;

import com.torvatix.android.centrer.R;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torvatix.android.centrer.image.ImageLoader;
import com.torvatix.android.centrer.model.XmppUserInfo;

final class FriendItemLongClickListener
	implements android.widget.AdapterView.OnItemLongClickListener
{
	FriendItemLongClickListener(MyFriendActivity myfriendactivity)
	{
		owner = myfriendactivity;
	}

	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id)
	{
		// The same offset as the click listener applies: position 1 is friends index 0.
		int i = position - 1;
			Bitmap bitmap=null;
			View view1 = LayoutInflater.from(owner).inflate(R.layout.checkbox, null);
			((TextView)view1.findViewById(R.id.easydialog_content_view)).setText(((XmppUserInfo)owner.friends.get(i)).getFriendId());
			CheckBox checkbox = (CheckBox)view1.findViewById(R.id.del_friend_within_server_check);
			String s = ((XmppUserInfo)owner.friends.get(i)).getFriendImageUrl();
			// The avatar is loaded only for a non-null url; a null url, or a null result from
			// loadBitmap, falls back to defaulticon.
			if(s != null)
				bitmap = ImageLoader.loadBitmap(s);
			BitmapDrawable drawable;
			if(bitmap != null)
			{
				drawable = new BitmapDrawable(owner.getResources(), bitmap);
			} else
			{
				Bitmap bitmap1 = BitmapFactory.decodeResource(owner.getResources(), R.drawable.defaulticon);
				drawable = new BitmapDrawable(owner.getResources(), bitmap1);
			}
			(new android.app.AlertDialog.Builder(owner.getParent())).setIcon(drawable).setTitle("删除好友").setView(view1).setPositiveButton("确定", new FriendDeleteConfirmListener(this, i, checkbox)).setNegativeButton("取消", new FriendDeleteCancelListener(this)).create().show();
			// show() does not block, so the adapter is rebuilt right away, before the user answers
			// the dialog.
			owner.adapter = new MyFriendActivityAdapter(owner,owner.context, owner.friends);
			owner.listView.setAdapter(owner.adapter);
			owner.adapter.notifyDataSetChanged();
			// Returning true consumes the long press.
			return true;
	}

	final MyFriendActivity owner;
}
