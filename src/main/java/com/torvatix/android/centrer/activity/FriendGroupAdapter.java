/*
 * Expandable-list adapter that draws FriendListActivity's friend groups. Each entry of the
 * activity's groupList is one group: its message is the header text and its items are the friend
 * rows. The adapter holds no data of its own and reads groupList on every call, so changes to that
 * list appear after a refresh. Rows are recycled through a FriendViewHolder stored in each view's
 * tag.
 */
package com.torvatix.android.centrer.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.XmppUserInfo;

public final class FriendGroupAdapter extends BaseExpandableListAdapter {

	final FriendListActivity activity;

	public FriendGroupAdapter(FriendListActivity friendListActivity,
			Context paramContext) {
		activity = friendListActivity;
		// The inflater is stored on the activity, not the adapter, and both view methods read it
		// from there. The adapter must therefore be constructed before any row is drawn.
		friendListActivity.inflater = (LayoutInflater) paramContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		return activity.groupList.get(groupPosition).getItems().get(
				childPosition);
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which is why hasStableIds returns false.
		return childPosition;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View paramView, ViewGroup paramViewGroup) {
		FriendViewHolder holder;
		// A new row is inflated only when no recycled view is passed in. A recycled view must come
		// from the same child layout, since its tag is taken to be a holder with nameView and
		// detailView.
		if (paramView == null) {
			holder = new FriendViewHolder(this);
			paramView = activity.inflater
					.inflate(R.layout.home_account_list_item_child, null);
			holder.nameView = (TextView) paramView
					.findViewById(R.id.accname_child_textView);
			holder.detailView = (TextView) paramView
					.findViewById(R.id.accdetail_child_textView);
			paramView.setTag(holder);
		} else {
			holder = (FriendViewHolder) paramView.getTag();
		}
		// Each child row shows the friend's name on the first line and the friend's mood text
		// below it.
		XmppUserInfo userInfo = activity.groupList.get(groupPosition)
				.getItems().get(childPosition);
		holder.nameView.setText(userInfo.getFriendName());
		holder.detailView
				.setText(userInfo
						.getFriendMood());
		// When the last child of a group is drawn, the list's item at groupPosition is marked
		// checked.
		if (isLastChild) {
			activity.listView.setItemChecked(groupPosition, true);
		}
		return paramView;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		return activity.groupList.get(groupPosition).getItems().size();
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return activity.groupList.get(groupPosition);
	}

	@Override
	public final int getGroupCount() {
		return activity.groupList.size();
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded,
			View paramView, ViewGroup paramViewGroup) {
		// Group rows fill nameView and indicatorView; detailView stays unset for them.
		FriendViewHolder localViewHolder;
		if (paramView == null) {
			localViewHolder = new FriendViewHolder(this);
			paramView = activity.inflater
					.inflate(R.layout.home_account_list_item_group, null);
			localViewHolder.nameView = (TextView) paramView
					.findViewById(R.id.accname_group_textView);
			localViewHolder.indicatorView = (ImageView) paramView
					.findViewById(R.id.accgroup_indicator_image);
			paramView.setTag(localViewHolder);
		} else {
			localViewHolder = (FriendViewHolder) paramView.getTag();
		}
		String str = activity.groupList.get(groupPosition).getMessage();
		localViewHolder.nameView.setText(str);
		// The arrow points up for an expanded group and down for a collapsed one, and it is reset
		// on every bind because rows are reused.
		if (isExpanded) {
			localViewHolder.indicatorView
					.setBackgroundResource(R.drawable.arrow_up);
		} else {
			localViewHolder.indicatorView
					.setBackgroundResource(R.drawable.arrow_down);
		}
		return paramView;
	}

	@Override
	public final boolean hasStableIds() {
		// Positions shift whenever groupList changes, so the ids cannot be stable.
		return false;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
