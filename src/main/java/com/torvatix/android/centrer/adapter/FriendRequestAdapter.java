/*
 * Shows pending friend requests; each row has an avatar, a name, and accept and delete buttons
 * whose listeners run the request work on background threads. The fields items, dbHelper, context
 * and handler are package-visible so those listeners and their runnables can read the row's
 * XmppUserInfo, write the local store, send broadcasts and post results back through the handler.
 * Rows are kept per position in a map rather than taken from convertView.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.db.ChatStore;
import com.torvatix.android.centrer.image.ImageLoader;
import com.torvatix.android.centrer.model.XmppUserInfo;

import java.util.ArrayList;
import java.util.HashMap;

public final class FriendRequestAdapter extends BaseAdapter {

	/**
	 * Holds one inflated row per position for the adapter's lifetime, so a position always gets
	 * back the same view and its holder.
	 */
	private HashMap<Integer, View> viewCache = new HashMap<Integer, View>();

	ChatStore dbHelper;
	
	private LayoutInflater inflater;
	
	ArrayList items;

	Context context;

	Handler handler;

	public FriendRequestAdapter(Context context, ArrayList items,
			ChatStore sq, Handler h) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
		this.dbHelper = sq;
		this.handler = h;
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int position) {
		return this.items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	/**
	 * convertView is ignored; the row comes from viewCache and is inflated only on a position's
	 * first request.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		View localView;
		FriendRequestViewHolder holder;

		if (!this.viewCache.containsKey(position)) {
			localView = this.inflater.inflate(
					R.layout.home_chatscenter_new_friend_rows, null);
			this.viewCache.put(position, localView);
		} else {
			localView = (View) this.viewCache.get(position);
		}

		// A row without a tag is new, so its child views are looked up once. Later calls take the
		// holder stored on the cached view.
		if (localView.getTag() == null) {
			holder = new FriendRequestViewHolder(this);
			holder.avatarView = ((ImageView) localView
					.findViewById(R.id.home_contacts_iv_avatar));
			holder.nameView = ((TextView) localView
					.findViewById(R.id.home_contacts_tv_name));
			holder.remarkView = ((TextView) localView
					.findViewById(R.id.home_contacts_tv_remark));
			holder.acceptButton = ((Button) localView
					.findViewById(R.id.home_contacts_btn_accept));
			holder.deleteButton = ((Button) localView.findViewById(R.id.home_contacts_btn_delete));
		} else {
			holder = (FriendRequestViewHolder) ((View) this.viewCache
					.get(position)).getTag();
		}

		// Set friend name
		if (((XmppUserInfo) items.get(position)).getFriendId() != null
				&& !((XmppUserInfo) items.get(position)).getFriendId()
						.equals("")) {
			// The name is written only when the friend id is present and not empty; otherwise the
			// row keeps whatever name it showed before.
			holder.nameView.setText(((XmppUserInfo) items.get(position))
					.getFriendName());
		}

		// Set friend avatar
		holder.avatarView.setTag(((XmppUserInfo) this.items
				.get(position)).getFriendImageUrl());
		// A null or empty image URL shows the default head drawable. Any other URL is tagged on
		// the view and loaded through ImageLoader.
		if (((XmppUserInfo) items.get(position)).getFriendImageUrl() == null
				|| ((XmppUserInfo) items.get(position)).getFriendImageUrl()
						.equals("")) {
			holder.avatarView
					.setImageResource(R.drawable.global_default_head);
		} else {
			holder.avatarView.setTag(((XmppUserInfo) items.get(position))
					.getFriendImageUrl());
			ImageLoader
					.display(
							((XmppUserInfo) items.get(position)).getFriendImageUrl(),
							holder.avatarView, 0, this.context, 0, -1);
			ImageLoader.refreshPending();
		}

		// Fresh listeners are attached on every call, each capturing the current position that the
		// runnables later use to index items.
		holder.acceptButton
				.setOnClickListener(new AcceptFriendClickListener(this,position));
		
		holder.deleteButton
		.setOnClickListener(new DeleteFriendClickListener(this,position));
		
		localView.setTag(holder);
		return localView;
	}

}
