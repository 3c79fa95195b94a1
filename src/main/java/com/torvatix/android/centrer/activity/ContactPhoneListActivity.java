/*
 * Shows the phone's contacts matched against the server. onCreate at once shows contacts stored
 * earlier by sending ContactPhoneHandler message 1 with arg1 0, or on first use starts
 * ContactRefreshTask on a new thread. fetchRemoteContacts hands the phone and SIM contacts to
 * ContactDelayedLoadTask, and processContacts stores each contact before running
 * ContactListUpdateTask. uploadContacts sends the list to contacts.php, stores each returned
 * status, then sends message 1 with arg1 2. The ChatStore opened in onCreate is closed in
 * onDestroy.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.adapter.ContactPhoneAdapter;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.db.ChatStore;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.http.HttpHelper;
import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.model.Contact;
import com.torvatix.android.centrer.util.ContactReader;
import com.torvatix.android.core.config.AppConfig;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 手机通讯录好友：读取通讯录，经服务器匹配后显示（已添加 / 添加 / 邀请）
 */
public class ContactPhoneListActivity extends Activity {

	// 是否处于邀请选择状态
	public static boolean refreshing = false;

	Context context;

	// 通讯录联系人
	ArrayList<Contact> contacts;

	// 搜索过滤后的联系人
	ArrayList<Contact> uploadList;

	// 选中的联系人
	ArrayList selectedContacts = new ArrayList();

	Button inviteButton;

	LinearLayout importLayout;

	ListView contactList;

	EditText searchBox;

	ContactPhoneAdapter adapter;

	Handler handler;

	ChatStore contactDao;

	private TextView emptyView;

	private ContantApp app;

	/**
	 * Shows the empty text and registers it with the list, which then shows it only while the list
	 * has no rows.
	 */
	final void showEmptyView() {
		emptyView.setVisibility(View.VISIBLE);
		contactList.setEmptyView(emptyView);
	}

	/**
	 * 读取手机和SIM卡通讯录
	 */
	final void fetchRemoteContacts() {
		// Both reads are tagged with the current user id. SIM contacts are appended after the
		// phone ones, and duplicates are not removed here.
		ArrayList phoneContacts = ContactReader.readPhoneContacts(this, AppConfig.userId);
		phoneContacts.addAll(ContactReader.readSimContacts(this, AppConfig.userId));
		// run is called directly, so the task runs on the caller's thread.
		new ContactDelayedLoadTask(this, phoneContacts).run();
	}

	/**
	 * 通讯录入库，再上传匹配
	 */
	final void processContacts(ArrayList phoneContacts) {
		// Contacts are inserted one at a time; these rows are what queryContactPhones returns on
		// the next visit.
		for (int i = 0; i < phoneContacts.size(); i++) {
			contactDao.insertContactPhone((Contact) phoneContacts.get(i));
		}
		new ContactListUpdateTask(this, phoneContacts).run();
	}

	/**
	 * 上传通讯录，服务器返回每个号码的状态（1 已注册，2 未注册，3 已是好友）
	 */
	final void uploadContacts(ArrayList phoneContacts) {
		try {
			// Each contact becomes one object holding its number under Contact.KEY_NUM and its
			// name under Contact.KEY_NAME.
			JSONArray array = new JSONArray();
			for (int i = 0; i < phoneContacts.size(); i++) {
				Contact contact = (Contact) phoneContacts.get(i);
				JSONObject obj = new JSONObject();
				obj.put(Contact.KEY_NUM, contact.getPhoneNum());
				obj.put(Contact.KEY_NAME, contact.getPhoneName());
				array.put(obj);
			}
			// The whole JSON array is UTF-8 URL-encoded into the query string of one request.
			String url = "http://" + app.getLoginName() + "/pf/contacts.php?username="
					+ AppConfig.userId + "&contacts=" + URLEncoder.encode(array.toString(), "UTF-8");
			// The parsed items carry each number's state. A null result, or any exception, leaves
			// the stored rows as they were.
			ArrayList matched = JsonParser.parseKeyedItems(new HttpHelper().fetchText(url, this));
			if (matched != null) {
				for (int i = 0; i < matched.size(); i++) {
					contactDao.updateContactPhone((Contact) matched.get(i));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sent after both success and failure, because the exception is caught above, so the
		// handler always gets its arg1 2 update.
		Message msg = handler.obtainMessage(1);
		msg.arg1 = 2;
		handler.sendMessage(msg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.contact_list_layout);
		context = this;
		app = (ContantApp) getApplication();
		// When no server host has been chosen yet, LocalDataStore supplies one before any URL is
		// built from getLoginName.
		if (app.getLoginName() == null) {
			LocalDataStore dbHelper = new LocalDataStore(this);
			app.setLoginName(dbHelper.queryRandomServiceIp());
			dbHelper.close2();
		}
		contactDao = new ChatStore(this);
		handler = new ContactPhoneHandler(this);

		((TextView) findViewById(R.id.txt_title)).setText("通讯录");
		findViewById(R.id.button_left).setOnClickListener(new ContactCloseClickListener(this));
		// The tag over is the starting state that ContactInviteClickListener finds on the invite
		// button.
		inviteButton = (Button) findViewById(R.id.button_right);
		inviteButton.setText("邀请");
		inviteButton.setTag("over");
		inviteButton.setOnClickListener(new ContactInviteClickListener(this));
		importLayout = (LinearLayout) findViewById(R.id.lin_contacts_look);
		importLayout.setOnClickListener(new ContactNoOpClickListener(this));
		emptyView = (TextView) findViewById(R.id.text_contact_nodate);
		contactList = (ListView) findViewById(R.id.contact_list_view);
		contactList.setOnItemClickListener(new ContactItemClickListener2(this));
		searchBox = (EditText) findViewById(R.id.search_text);
		searchBox.addTextChangedListener(new ContactSearchWatcher(this));

		// 先显示已入库的联系人，首次进入时读取通讯录并上传匹配
		contacts = contactDao.queryContactPhones(AppConfig.userId);
		// A null or empty result both count as first use and trigger the refresh thread.
		if (contacts != null && contacts.size() > 0) {
			importLayout.setVisibility(View.GONE);
			Message msg = handler.obtainMessage(1);
			msg.arg1 = 0;
			handler.sendMessage(msg);
		} else {
			// The refresh runs off the UI thread, so reading contacts and the upload do not block
			// the screen.
			new Thread(new ContactRefreshTask(this)).start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		contactDao.close();
	}
}
