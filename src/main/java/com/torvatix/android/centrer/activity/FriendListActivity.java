/*
 * Shows the user's friends with subscription both, grouped by group name in an expandable list,
 * and offers dialogs to edit the user's mood and to delete a friend. onCreate stores the USERID
 * and fromUserJid extras in static fields, loads the friends from ChatStore and builds groupList.
 * It then gives the static FriendGroupAdapter this activity. The dialog listeners get this
 * activity and the chosen data, and the ChatStore is closed in onDestroy.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.db.ChatStore;
import com.torvatix.android.centrer.model.ListResult;
import com.torvatix.android.centrer.model.XmppUserInfo;

import java.util.ArrayList;

/**
 * 好友分组列表：按分组显示好友，修改自己的心情，删除好友
 */
public class FriendListActivity extends Activity implements View.OnClickListener,
		ExpandableListView.OnChildClickListener {

	/**
	 * Static, so these fields are shared by every instance and reachable by other classes in the
	 * package; each onCreate overwrites them.
	 */
	static String userId;
	static String fromUserJid;
	static FriendGroupAdapter friendAdapter;

	// 好友（订阅状态 both）
	ArrayList<XmppUserInfo> friendList;

	// 分组，每组的名称和好友
	ArrayList<ListResult> groupList;

	LayoutInflater inflater;
	ExpandableListView listView;

	// 自己的心情
	String stateText;
	TextView statusView;

	ChatStore friendStore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_list);
		userId = getIntent().getStringExtra("USERID");
		fromUserJid = getIntent().getStringExtra("fromUserJid");
		friendStore = new ChatStore(this);

		statusView = (TextView) findViewById(R.id.myStatusText);
		statusView.setOnClickListener(this);
		statusView.setOnLongClickListener(new FriendListLongClickListener(this));

		friendList = friendStore.queryFriendsByContast("both", userId);
		groupList = new ArrayList<ListResult>();
		for (XmppUserInfo friend : friendList) {
			// A friend with no group name goes into the default group, so a null name never
			// reaches the comparison below.
			String name = friend.getFriendGroupName() == null ? "我的好友" : friend.getFriendGroupName();
			ListResult group = null;
			// Linear search over the groups so far. Names stay unique because a group is only
			// created when none matched. Groups keep the order in which their first friend
			// appears, so friends in A, B, A give groups A then B.
			for (ListResult g : groupList) {
				if (g.getMessage().equals(name)) {
					group = g;
				}
			}
			if (group == null) {
				group = new ListResult();
				group.setMessage(name);
				group.setItems(new ArrayList<XmppUserInfo>());
				groupList.add(group);
			}
			group.getItems().add(friend);
		}

		listView = (ExpandableListView) findViewById(R.id.listview);
		friendAdapter = new FriendGroupAdapter(this, this);
		listView.setAdapter(friendAdapter);
		listView.setOnChildClickListener(this);
	}

	// 修改心情
	@Override
	public void onClick(View v) {
		// RenameStateListener is given the inflated dialog layout, so it can reach the dialog's
		// views when 确定 is pressed.
		View layout = inflater.inflate(R.layout.dialog_mood, null);
		new AlertDialog.Builder(this).setTitle("修改心情").setView(layout)
				.setPositiveButton("确定", new RenameStateListener(this, layout))
				.setNegativeButton("取消", new FriendListDismissListener(this))
				.create().show();
	}

	// 删除好友
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// groupPosition and childPosition index groupList and a group's items directly, so the
		// adapter must show groups and children in groupList order.
		ListResult group = groupList.get(groupPosition);
		XmppUserInfo userInfo = group.getItems().get(childPosition);
		View layout = inflater.inflate(R.layout.dialog_del_friend, null);
		((TextView) layout.findViewById(R.id.delname)).setText(userInfo.getFriendName());
		// The checkbox itself is handed to DeleteFriendListener rather than its current value, so
		// its state when 确定 is pressed is what the listener sees.
		CheckBox deleteFromServer = (CheckBox) layout.findViewById(R.id.delCheckBox);
		new AlertDialog.Builder(this).setTitle("删除好友").setView(layout)
				.setPositiveButton("确定", new DeleteFriendListener(this, userInfo, group, deleteFromServer))
				.setNegativeButton("取消", new FriendListCancelListener(this))
				.create().show();
		// Returning true marks the child click as handled.
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		friendStore.close();
	}
}
