/*
 * Lets the user pick contacts and start a multi-user XMPP chat room with them. onCreate fills
 * contacts from the local ChatStore, from the current user's friends with a "both" subscription,
 * and also reads the Smack roster into contactEntries. onResume binds contacts to a
 * multiple-choice ImageCheckListAdapter. The confirm button copies the checked positions from
 * adapter.checkStates into selectedIndexes and asks for confirmation. The create-room bar clears
 * that selection and asks for a room name. createRoom maps selectedIndexes to friend ids and opens
 * ActivityMultiRoom in create mode, so selectedIndexes and roomName must be set before it runs.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvatix.android.core.config.AppConfig;
import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.RosterEntry;
import com.torvatix.android.centrer.model.XmppUserInfo;
import com.torvatix.android.centrer.util.TimeUtils;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.muc.MultiUserChat;

public class GroupChatActivity extends Activity implements View.OnClickListener {

    private Context context;

    private ListView contactList;

    private LinearLayout createRoomBar;
    private TextView titleView;
    private Button confirmButton, backButton;

    private org.jivesoftware.smack.Roster roster;

    Intent intent;

    private String jid, action;

    // 所有用户的基本信息
    ArrayList contacts;
    // 对于用户列表放入一个用户列表
    ArrayList selectedNames;
    String memberName, selectedName;

    // 创建聊天室
    MultiUserChat room;
    // 创建聊天室的名称
    String roomName;
    int counter = 0;
    public final int flagMode = 1;
    // 构造字符串
    private StringBuffer buffer = new StringBuffer("");

    // 对于联系人选中列表
    List selectedIndexes = new ArrayList();
    // 联系人详细信息条目
    private List contactEntries = new ArrayList();

    CheckBox selectBox;
    // 自定义的adapter
    com.torvatix.android.centrer.adapter.ImageCheckListAdapter adapter;

    private com.torvatix.android.centrer.db.ChatStore contactStore;

    // 创建聊天室并把选中的好友带到多人聊天界面
    static void createRoom(GroupChatActivity activity) {
        // The room jid joins the user name and TimeUtils.currentTimestamp() on the conference
        // domain. The same string is passed on as "jid".
        String roomJid = AppConfig.userId + TimeUtils.currentTimestamp() + "@conference.chatserver.example";
        // Only the MultiUserChat object is built here; no create or join call is made on it in
        // this method.
        activity.room = new MultiUserChat(XmppConnection.connection, roomJid);
        // Cleared so that calling createRoom again does not add the earlier friends a second time.
        activity.selectedNames.clear();
        // Each entry of selectedIndexes is a position in contacts, so it depends on the list order
        // being the same as when the items were checked.
        for (int i = 0; i < activity.selectedIndexes.size(); i++) {
            activity.memberName = ((XmppUserInfo) activity.contacts.get((Integer) activity.selectedIndexes.get(i)))
                    .getFriendId().toString();
            activity.selectedName = ((XmppUserInfo) activity.contacts.get((Integer) activity.selectedIndexes.get(i)))
                    .getFriendId().toString();
            activity.selectedNames.add(activity.selectedName);
        }
        activity.intent = new Intent(activity, ActivityMultiRoom.class);
        // The generated room address is the "jid" extra, with action "create" and the friend ids
        // under "list".
        activity.intent.putExtra("jid", roomJid);
        activity.intent.putExtra("roomname", activity.roomName);
        activity.intent.putExtra("action", "create");
        activity.intent.putStringArrayListExtra("list", activity.selectedNames);
        activity.startActivity(activity.intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.second_title_text:
            selectedIndexes.clear();
            // Position i in checkStates is taken as position i in contacts, which is how the
            // adapter was built in onResume.
            for (int i = 0; i < adapter.checkStates.size(); i++) {
                if ((Boolean) adapter.checkStates.get(i))
                    selectedIndexes.add(i);
            }
            // With nothing checked, only an alert is shown and no confirmation dialog follows.
            if (selectedIndexes.size() == 0) {
                AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setMessage("请先选择要添加到群组中的好友！");
                dialog.show();
                break;
            }

            StringBuilder result = new StringBuilder();
            StringBuffer message = new StringBuffer();

            for (int i = 0; i < selectedIndexes.size(); i++) {
                memberName = ((XmppUserInfo) contacts.get((Integer) selectedIndexes.get(i))).getFriendNickName()
                        .toString();
                result.append("ItemID=" + selectedIndexes.get(i) + " . ");
                // 用逗号分隔好友名字
                message.append(memberName + ",");
            }
            // Removes the trailing comma, so names A and B read "A,B" rather than "A,B,".
            if (message.length() != 0) {
                message.deleteCharAt(message.length() - 1);
            }
            AlertDialog.Builder builders = new AlertDialog.Builder(this);
            AlertDialog newDialogs = builders.setTitle("添加好友").setMessage("您确定添加【" + message + "】到群组中吗？")
                    .setPositiveButton("确定", new GroupChatCreateListener(this))
                    .setNegativeButton("取消", new GroupChatCancelListener(this)).create();
            // 显示
            newDialogs.show();
            break;
        case R.id.back_button:
            finish();
            break;
        case R.id.createRoomBar:// 创建聊天室
            // The selection is cleared before asking for a room name; GroupChatInviteListener gets
            // the inflated layout so it can read the entered name.
            selectedIndexes.clear();
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.roomname, (ViewGroup) findViewById(R.id.rname));
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("请输入房间名");
            builder.setView(layout);
            builder.setPositiveButton("确认", new GroupChatInviteListener(this, layout));
            builder.setNegativeButton("取消", new GroupChatDismissListener(this));
            AlertDialog newDialog = builder.create();
            newDialog.show();
            break;

        default:
            break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grouplayout);

        if (contactStore == null) {
            contactStore = new com.torvatix.android.centrer.db.ChatStore(this);
        }

        context = this;
        jid = getIntent().getStringExtra("jid");
        action = getIntent().getStringExtra("action");
        final String type = getIntent().getStringExtra("type");

        contactEntries.clear();

        titleView = (TextView) findViewById(R.id.title_text);
        titleView.setText("我的联系人");

        confirmButton = (Button) findViewById(R.id.second_title_text);
        confirmButton.setText("确定");
        // The confirm button starts hidden; this method does not show it.
        confirmButton.setVisibility(View.GONE);
        confirmButton.setOnClickListener(this);

        backButton = (Button) findViewById(R.id.back_button);
        backButton.setOnClickListener(this);

        // 聊天的父项元素
        createRoomBar = (LinearLayout) findViewById(R.id.createRoomBar);
        createRoomBar.setOnClickListener(this);

        contactList = (ListView) findViewById(R.id.contactListItem);

        // 加载联系人窗口
        roster = XmppConnection.connection.getRoster();

        // Reused and cleared if it already exists, so the list adapter built in onResume sees only
        // this pass's rows.
        if (contacts == null) {
            contacts = new ArrayList();
        } else {
            contacts.clear();
        }

        // 将记录的对象保存下来记录下来
        if (selectedNames == null) {
            selectedNames = new ArrayList();
        }
        // First query finds friends with a "both" subscription for the full user address; each
        // friend is then queried again to get the complete XmppUserInfo added to contacts.
        ArrayList dates2 = contactStore.queryFriendsByContast("both",
                AppConfig.userId + "@" + XmppConnection.SERVER_NAME);
        if(dates2!=null  && dates2.size()>0){
            for (int i = 0; i < dates2.size(); i++) {
                XmppUserInfo info = contactStore.queryFriend(AppConfig.userId
                        + "@" + XmppConnection.SERVER_NAME, ((XmppUserInfo) dates2.get(i)).getFriendId());
                contacts.add(info);
            }
        }
        

        Collection roster1 = roster.getEntries();
        // 从花名册中查询
        Log.i("GroupChatActivity", "数据长度：" + roster1.size());
        Iterator rosterIterator = roster1.iterator();

        while (rosterIterator.hasNext()) {
            org.jivesoftware.smack.RosterEntry entry = (org.jivesoftware.smack.RosterEntry) rosterIterator.next();
            Log.i("GroupChatActivity", "entry.getUser():" + entry.getUser());
            // 获得状态
            Presence state = roster.getPresence(entry.getUser());
            RosterEntry rosterEntry = new RosterEntry();
            // 条目状态
            rosterEntry.setItemType(entry.getType());
            // 条目状态名称
            rosterEntry.setNickName(entry.getUser());
            // 条目id
            rosterEntry.setUserId(entry.getName());
            // The status field receives the number of groups of the roster entry.
            rosterEntry.setStatus(entry.getGroups().size());

            // 用户状态
            rosterEntry.setGroupName(state.getStatus());
            Log.i("GroupChatActivity", "用户状态:" + rosterEntry.getGroupName());
            rosterEntry.setRemark(state.getFrom());
            // 将条目添加
            contactEntries.add(rosterEntry);
        }
        Log.i("GroupChatActivity", "用户列表长度:" + contactEntries.size());
        // The "type" extra from the intent is passed to the item click listener.
        contactList.setOnItemClickListener(new GroupChatItemClickListener(this, type));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the one onOptionsItemSelected handles, opening ActivityMultiRoomList.
        menu.add(1, 1, 0, "多人聊天");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
        case 1:
            startActivity(new Intent(this, ActivityMultiRoomList.class));
            break;
        default:
            break;
        }
        // Returns false even after starting ActivityMultiRoomList.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new adapter is built from contacts on every resume and set with multiple choice, so
        // the checkStates read in onClick come from this adapter.
        adapter = new com.torvatix.android.centrer.adapter.ImageCheckListAdapter(this, contacts);
        contactList.setItemsCanFocus(false);
        contactList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        contactList.setAdapter(adapter);
    }
}
