/*
 * Shows another user's profile and their forum posts in a list, and offers chat and add-friend
 * actions. onCreate builds the list with a header, a loading footer and a MessageListAdapter2 that
 * shares the PersonalInfoHandler. onResume reads the intent extras and starts DeferredSetupTask on
 * a new thread. fetchUserInfo fills the shared userInfo field, which checkFriendRelation,
 * fetchForumMessages, sendFriendRequest and the add-friend tab all read, so it must be set before
 * them. While the user drags the list, onScroll evicts cached media of rows far from the screen,
 * and onScrollStateChanged starts FriendPageLoadTask when the footer row is reached.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.adapter.ImageGridAdapter;
import com.torvatix.android.centrer.adapter.MessageAdapter;
import com.torvatix.android.centrer.adapter.MessageListAdapter2;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.db.ChatStore;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.loader.BitmapCache;
import com.torvatix.android.centrer.http.HttpHelper;
import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.image.LegacyImageLoader;
import com.torvatix.android.centrer.model.ItemDetail;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.model.PersonalObj;
import com.torvatix.android.centrer.model.XmppUserInfo;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.Md5Util;
import com.torvatix.android.centrer.util.SplitUtils;
import com.torvatix.android.centrer.util.TimeUtils;
import com.torvatix.android.centrer.views.NoScrollGridView;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.centrer.xmppmanager.XmppService;
import com.torvatix.android.core.config.AppConfig;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.Presence;

public class PersonalInformationDetailActivity extends Activity implements OnClickListener, OnScrollListener,
		android.widget.AdapterView.OnItemClickListener {
	ChatStore chatManager;

	Context context;

	/**
	 * Written in onCreate from the default display, and static, so every instance shares the last
	 * measured size.
	 */
	public static int screenWidth;
	public static int screenHeight;

	private TextView titleText;
	private Button backButton;
	private Button shareButton;
	final String appId = "YOUR_APP_ID";
	final String websiteUrl = "http://www.sina.com";

	final String[] shareChannelNames = { "新浪微博", "腾讯微博", "微信好友", "微信朋友圈" };

	private LinearLayout profileLayout;
	private LinearLayout settingsLayout;
	private LinearLayout albumLayout;
	private LinearLayout friendsLayout;
	private LinearLayout reportLayout;
	private Button addFriendButton;
	private ImageView avatarClickImage;
	private NoScrollGridView picGrid = null;

	private Boolean pendingFlag = false;

	private ContantApp appContext = null;
	ListView listView;
	
	TextView fansCountText;
	TextView followCountText;
	TextView postCountText;
	
	TextView titleBarText;
	TextView footerLoadingText;
	ImageView avatarImage;
	
	RelativeLayout chatTabLayout;
	RelativeLayout addTabLayout;
	RelativeLayout infoTabLayout;
	
	ArrayList pendingList;
	
	private TextView chatTabText;
	private TextView addTabText;
	private TextView infoTabText;
	
	String friendId;
	String lastImageUrl = "";
	
	private ArrayList friendList = null;
	
	private int lastVisibleItem = 0;
	
	/**
	 * Built when the activity is constructed, so it uses the loginState in effect at that moment;
	 * onCreate shows it as the avatar if it can be decoded.
	 */
	private String cachedAvatarPath = Environment.getExternalStorageDirectory()
			+ "/data/torvatix/imgCach/myphone_" + AppConfig.loginState+".jpg";
	MessageListAdapter2 messageAdapter;
	private Integer[] bigImageIds = new Integer[] {
			R.drawable.df_ico,
			R.drawable.df_ico,
			R.drawable.df_ico,
			R.drawable.df_ico,
			R.drawable.df_ico, 
			R.drawable.df_ico,};

	private Integer[] smallImageIds = new Integer[] {
        R.drawable.me_new_icon_album,
        R.drawable.me_new_icon_album,
        R.drawable.me_new_icon_album,
        R.drawable.me_new_icon_album,
        R.drawable.me_new_icon_album,
        R.drawable.me_new_icon_album,
};
	
	private List gridData;
	private ImageGridAdapter gridAdapter;
	LinearLayout bottomBar;
	private boolean isScrolling;
	private final int requestCode = 553779201;
	LinearLayout footerProgressLayout;
	private LinearLayout footerView;
	private HttpHelper httpClient;
	Handler handler;
	private LocalDataStore connectionManager;
	XmppUserInfo friendRequest;
	private Boolean friendFlag;
	List dataList;
	List feedList = new ArrayList();

	/**
	 * Pairs bigImageIds[i] with smallImageIds[i] in maps keyed "image_big" and "image_small" for
	 * the grid; the loop runs over bigImageIds, so smallImageIds must be at least as long (both
	 * hold six here).
	 */
	private List buildImageData() {

		List list = new ArrayList();
		for (int i = 0; i < this.bigImageIds.length; i++) {

			Map map = new HashMap();
			map.put("image_big", Integer.valueOf(this.bigImageIds[i]
					.intValue()));
			map.put("image_small", Integer.valueOf(this.smallImageIds[i]
					.intValue()));

			list.add(map);
		}
		return list;
	}

	/**
	 * First reads only the bounds, then decodes with inSampleSize set to the smaller of the two
	 * whole-number ratios, then center-crops to the exact size. Example: 1600x1200 at 100x100
	 * gives ratios 16 and 12, decodes at 1/12 (about 133x100), then crops to 100x100. A ratio of 0
	 * (image smaller than the target) becomes 1. baseWidth and baseHeight must be nonzero or the
	 * division throws; onCreate treats a null result as no usable file.
	 */
	private static Bitmap createThumbnail(String imageFile, int baseWidth,
			int baseHeight) {
		BitmapFactory.Options bfo = new BitmapFactory.Options();
		bfo.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imageFile, bfo);

		bfo.inJustDecodeBounds = false;
		int originalWidth = bfo.outWidth;
		int originalHeight = bfo.outHeight;
		int widthRatio = originalWidth / baseWidth;
		int heightRatio = originalHeight / baseHeight;
		int sampleSize = widthRatio < heightRatio ? widthRatio : heightRatio;

		bfo.inSampleSize = sampleSize > 0 ? sampleSize : 1;
		Bitmap bitmap = BitmapFactory.decodeFile(imageFile, bfo);

		return ThumbnailUtils.extractThumbnail(bitmap, baseWidth, baseHeight,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}
	PersonalObj userInfo = null;
	int pageNumber = 1;

	// Adds the user to the roster and stores a local friend request record
	final void sendFriendRequest(String account, String nickname, String groupName) {
		// The roster entry uses the normalized account plus "@" and SERVER_NAME; the local record
		// below takes its names and image from userInfo, so userInfo must already be loaded.
		XmppService.addUsers(XmppConnection.getConnection().getRoster(),
				SplitUtils.normalize(account) + "@" + XmppConnection.SERVER_NAME,
				nickname, groupName);
		XmppUserInfo request = new XmppUserInfo();
		request.setUserId(AppConfig.userId + "@" + XmppConnection.SERVER_NAME);
		request.setFriendId(SplitUtils.normalize(account + "@"
				+ XmppConnection.SERVER_NAME));
		request.setFriendNickName(userInfo.getNickname());
		request.setFriendImageUrl(userInfo.getImageUrl());
		request.setFriendName(userInfo.getNickname());
		request.setFriendAlias(CommonUtil.toPinyin(userInfo.getNickname()));
		// The local record starts with contact "to"; checkFriendRelation treats only "both" as an
		// established friendship.
		request.setFriendContact("to");
		request.setFriendCreateTime(TimeUtils.currentTimestamp());
		request.setFriendMood("baby，一起聊聊吧，嘿嘿！");
		try {
			chatManager.insertFriend(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		new Presence(Presence.Type.subscribe).setTo(account);
	}
	
	/**
	 * String.valueOf turns null into "null", which is then encoded like any other text. The
	 * fallback branch returns the raw text, because UTF-8 is always supported.
	 */
	private static String encodeParam(Object value) {
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	private void loadUserInfoAsync(String userName, boolean loadState) {
		Thread starter = new Thread(new DeferredSetupTask(this, userName, loadState));		
		starter.start();
	}
	/**
	 * loadState selects the query key: true sends the value as username, false as userid. On a
	 * parsed user it posts message 1, on a null parse message 107; if the fetch or parse throws,
	 * it clears userInfo, posts nothing and returns null.
	 */
	final PersonalObj fetchUserInfo(String userName, boolean loadState) {
		String urlStr = "http://" + appContext.getLoginName()
				+ "/pf/get_user_info.php?imei=" + AppConfig.imei
				+ "&versioncode=" + AppConfig.versionCode + "&area="
				+ AppConfig.area;
		if (loadState) {
			urlStr += "&username=" + encodeParam(userName) + "&password="
					+ Md5Util.md5("000000");
		} else {
			urlStr += "&userid=" + encodeParam(userName) + "&password="
					+ Md5Util.md5("000000");

		}

		// Created lazily and shared with fetchForumMessages.
		if (httpClient == null) {
			httpClient = new HttpHelper();
		}
		try {
			userInfo = JsonParser.parseUser(httpClient.fetchText(urlStr, this));
			if (userInfo != null) {
				Message msg = this.handler.obtainMessage();
				msg.what = 1;
				this.handler.sendMessage(msg);

			} else {
				handler.sendEmptyMessage(107);
			}
		} catch (Exception e) {
			e.printStackTrace();
			userInfo = null;
		}
		return userInfo;
	}

	// Looks up the stored relation with this user and shows or hides the add-friend button
	final void checkFriendRelation() {
		// Decision: a stored record with contact "both" posts 105, any other contact posts 106; a
		// record with a null contact posts 107 when the viewer's loginState string equals the
		// profile id, else 106; no record posts 106. Any exception, including a null userInfo, is
		// swallowed and nothing is posted.
		try {
			// Both ends of the relation are built as "name@" plus the connection's getServiceName(), with the
			// profile name lowercased.
			friendRequest = chatManager.queryFriend(AppConfig.userId + "@"
					+ XmppConnection.getConnection().getServiceName(),
					userInfo.getName().toLowerCase() + "@"
							+ XmppConnection.getConnection().getServiceName());
			// Also refreshes the friendId field from the "friendid" extra as a side effect of the
			// lookup.
			friendId = getIntent().getStringExtra("friendid");
			if (friendRequest != null) {
				if (friendRequest.getFriendContact() != null) {
					if (friendRequest.getFriendContact().equals("both")) {
						handler.sendEmptyMessage(105);
					} else {
						handler.sendEmptyMessage(106);
					}
				} else if (AppConfig.loginState.toString().equals(userInfo.getId())) {
					handler.sendEmptyMessage(107);
				} else {
					handler.sendEmptyMessage(106);
				}
			} else {
				handler.sendEmptyMessage(106);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the request or parsing throws. The local list hides the friendList field,
	 * so the field is not touched. pageNum goes straight into the page parameter.
	 */
	public final ArrayList fetchForumMessages(int pageNum) {
		ArrayList friendList = null;
		String urlStr = "http://" + appContext.getLoginName()
				+ "/pf/get_user_forum_message.php?imei=" + AppConfig.imei
				+ "&versioncode=" + AppConfig.versionCode + "&area="
				+ AppConfig.area + "&username=" + encodeParam(userInfo.getName()) + "&userid="
				+ encodeParam(userInfo.getId()) + "&viewer_username=" + AppConfig.userId + "&page="
				+ pageNum + "&type=0";
		if (httpClient == null) {
			httpClient = new HttpHelper();
		}
		try {
			friendList = JsonParser.parseMessages(httpClient.fetchText(urlStr,
					this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return friendList;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 4:
			String newAvatarPath = "";
			if (data != null) {
				File avatarFile = new File(newAvatarPath);
			}

			break;

		default:
			break;
		}
	}

	// Evicts cached media of items in [start, end) that are not in the list of urls to keep
	private void deleteUnusedFiles(int start, int end, ArrayList<String> urls) {
		// url carries the key of the current item between loop passes; each item is compared
		// against every entry in urls, and a match anywhere keeps it.
		String url = "";
		for (int i = start; i < end; i++) {
			if (i < messageAdapter.getCount()) {

				// Level 5 items are keyed by each child's URL, and an item without children is
				// skipped. The other branches key on the share URL for ".cache" entries and on the
				// label for "jpg"/".mp4" ones, the same choice onScroll makes when it builds urls.
				if (((ItemInfo2) messageAdapter.getItem(i)).getLevel() == 5) {
					if (((ItemInfo2) messageAdapter.getItem(i)).getChildren() == null) {
						continue;
					}
					for (int index = 0; index < ((ItemInfo2) messageAdapter.getItem(i))
							.getChildren().size(); index++) {
						url = ((ItemDetail) ((ItemInfo2) messageAdapter
								.getItem(i)).getChildren().get(index))
								.getUrl();
						boolean needDelete = true;
						for (String str : urls) {
							if (url.equals(str)) {
								needDelete = false;
							}
						}
						if (needDelete) {
							BitmapCache.evictBitmap(url);

						}
					}

				} else if (((ItemInfo2) messageAdapter.getItem(i)).getShareUrl()
						.contains("jpg")
						|| ((ItemInfo2) messageAdapter.getItem(i)).getShareUrl()
								.contains(".mp4")
						|| ((ItemInfo2) messageAdapter.getItem(i)).getShareUrl()
								.contains(".cache")) {

					if (((ItemInfo2) messageAdapter.getItem(i)).getShareUrl()
							.contains(".cache")) {
						url = ((ItemInfo2) messageAdapter.getItem(i))
								.getShareUrl();
						boolean needDelete = true;
						for (String str : urls) {
							if (url.equals(str)) {
								needDelete = false;
							}
						}
						if (needDelete) {
							BitmapCache.evictBitmap(url);

						}
					} else {
						url = ((ItemInfo2) messageAdapter.getItem(i)).getLabel();
						boolean needDelete = true;
						for (String str : urls) {
							if (str.equals(url)) {
								needDelete = false;
							}
						}
						if (needDelete) {
							BitmapCache.evictBitmap(url);

						}
					}

				}

			}
		}

	}
	/**
	 * Clicks from the other views registered in onCreate match no case here and have no effect.
	 * Each tab case first recolors the three tab labels to mark itself active.
	 */
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.back_bt:
			finish();
			break;

		case R.id.tabach_modify_info_chatrel:
			addTabText.setTextColor(Color.GRAY);
			infoTabText.setTextColor(Color.GRAY);
			chatTabText.setTextColor(Color.WHITE);

				// Without a "from" extra, the chat partner is taken from friendRequest; without a
				// record the tap does nothing.
				Intent chatIntent = new Intent(this,CCTVChatActivity.class);
				// With a "from" extra, the intent's friendid is used as it stands; the same id is
				// sent under both "FRIENDID" and "user". The activity then finishes, so back does
				// not return here.
				String friendId = getIntent().getStringExtra("friendid");
				if(getIntent().getStringExtra("from")==null)
				{
					if (friendRequest == null) {
						break;
					}
					friendId = friendRequest.getFriendId();
				}
				
				chatIntent.putExtra("FRIENDID",friendId);
				chatIntent.putExtra("user",friendId);
				chatIntent.putExtra("USERID",AppConfig.userId+"@"+XmppConnection.SERVER_NAME);
				startActivity(chatIntent);
				finish();
			break;

		case R.id.tabach_add_friend_addrel:
			addTabText.setTextColor(Color.WHITE);
			infoTabText.setTextColor(Color.GRAY);
			chatTabText.setTextColor(Color.GRAY);
			// Nothing to add until fetchUserInfo has filled userInfo; the tab only recolors.
			if (userInfo == null) {
				break;
			}
			Bitmap bm = null;
			String imgUrl = userInfo.getImageUrl();
			// The dialog icon is the user's picture if ImageLoader returns a bitmap, else the
			// default_head1 resource; the confirmation itself is handled by
			// AddFriendConfirmListener.
			if (imgUrl != null) {
				bm = com.torvatix.android.centrer.image.ImageLoader
						.loadBitmap(imgUrl);
			}
			BitmapDrawable bd = null;
			if (bm != null) {
				bd = new BitmapDrawable(this.getResources(), bm);
			} else {
				bm = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.default_head1);
				bd = new BitmapDrawable(this.getResources(), bm);
			}
			String userName = userInfo.getNickname();
			new AlertDialog.Builder(PersonalInformationDetailActivity.this)
					.setTitle("添加好友").setIcon(bd)
					.setMessage("您确定要添加【" + userName + "】为好友吗？")

					.setPositiveButton("确定", new AddFriendConfirmListener(this,
							userName)).setNegativeButton("取消",
							new DialogCancelListener2(this)).create().show();

			
			break;

		case R.id.tablhost_user_info_rel:
			addTabText.setTextColor(Color.GRAY);
			infoTabText.setTextColor(Color.WHITE);
			chatTabText.setTextColor(Color.GRAY);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The display size is read before any view is built, so the static fields hold this
		// screen's size.
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		
		if (chatManager == null) {
			chatManager = new ChatStore(this);
		}
		
		setContentView(R.layout.personalinfo2);
		context = this;
		if (connectionManager == null) {
			connectionManager = new LocalDataStore(this);
		}
		appContext = (ContantApp) getApplication();
		// With no login name on the application object, a random service IP from LocalDataStore is
		// used as the host for every request URL.
		if(appContext.getLoginName()==null)
			appContext.setLoginName(connectionManager.queryRandomServiceIp());
		friendFlag = false;
		// Created before the adapter, which receives the same handler.
		handler = new PersonalInfoHandler(this);
		listView = (ListView) findViewById(R.id.search_result_for_friendinfo);
		View head = LayoutInflater.from(this).inflate(R.layout.personalinfo_head,
				null);
		// The header and footer are added before setAdapter, which older ListView versions
		// require. They also make ListView.getAdapter() count two extra rows, which
		// onScrollStateChanged relies on.
		listView.addHeaderView(head, null, true);
		backButton = (Button) findViewById(R.id.back_bt);
		backButton.setOnClickListener(this);
		shareButton = (Button) findViewById(R.id.rightbt);
		shareButton.setOnClickListener(this);
		shareButton.setText("分享");
		shareButton.setVisibility(View.GONE);
		
		titleBarText = (TextView) findViewById(R.id.person_info_title_view);
		bottomBar = (LinearLayout) findViewById(R.id.tabhost_user_info_layout);
		addFriendButton = (Button) findViewById(R.id.bt_xiuchang);
		addFriendButton.setOnClickListener(this);
		chatTabLayout = (RelativeLayout) findViewById(R.id.tabach_modify_info_chatrel);
		chatTabLayout.setOnClickListener(this);
		addTabLayout = (RelativeLayout) findViewById(R.id.tabach_add_friend_addrel);
		addTabLayout.setOnClickListener(this);
		infoTabLayout = (RelativeLayout) findViewById(R.id.tablhost_user_info_rel);
		infoTabLayout.setOnClickListener(this);

		chatTabText = (TextView) findViewById(R.id.tabach_modify_info_chat);
		addTabText = (TextView) findViewById(R.id.tabach_add_friend_add);
		infoTabText = (TextView) findViewById(R.id.tablhost_user_info);

		avatarImage = (ImageView) findViewById(R.id.personInfo_myicon);
		// The 100x100 decode only checks that the file is usable; the view gets a separate 80x80
		// thumbnail.
		if(createThumbnail(cachedAvatarPath, 100, 100)!=null)
		avatarImage.setBackgroundDrawable(new BitmapDrawable(createThumbnail(
				cachedAvatarPath, 80, 80)));
		postCountText = (TextView) findViewById(R.id.person_dynamic_inbdt);
		followCountText = (TextView) findViewById(R.id.person_follow_infdt);
		fansCountText = (TextView) findViewById(R.id.person_peilist_infdt);
		titleText = (TextView) findViewById(R.id.tabach_add_friend_add);
		
	    profileLayout = (LinearLayout) findViewById(R.id.datu_new_y);
		profileLayout.setOnClickListener(this);
		albumLayout = (LinearLayout) findViewById(R.id.me_new_xiangce_tv);
		albumLayout.setOnClickListener(this);
		friendsLayout = (LinearLayout) findViewById(R.id.main_friend_4changjing);
		
		friendsLayout.setOnClickListener(this);
		settingsLayout = (LinearLayout) findViewById(R.id.me_new_shezhi_tv);
	
		settingsLayout.setOnClickListener(this);
		reportLayout = (LinearLayout) findViewById(R.id.me_new_yijianfankui_tv);
		reportLayout.setOnClickListener(this);

		avatarClickImage = (ImageView) findViewById(R.id.personInfo_myicon);
		avatarClickImage.setOnClickListener(this);

		footerView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.footer_update_contents, null);
		footerProgressLayout = (LinearLayout) footerView
				.findViewById(R.id.layout_loadinggif_ll);
		footerLoadingText = (TextView) footerView
				.findViewById(R.id.textview_update);

		
		footerProgressLayout.setVisibility(View.GONE);
		listView.addFooterView(footerView);

		listView.setOnScrollListener(this);
		messageAdapter = new MessageListAdapter2(this, feedList,handler,listView);
		listView.setOnItemClickListener(new NoOpItemClickListener(this));
		listView.setAdapter(messageAdapter);
		
		picGrid = (NoScrollGridView) findViewById(R.id.gv_feel_image_feed_bigpic);
		picGrid.setVisibility(View.GONE);
		gridData = buildImageData();
		gridAdapter = new ImageGridAdapter(this, gridData);
		picGrid.setAdapter(gridAdapter);
		picGrid.setOnItemClickListener(this);

		// The footer starts in its loading state until the first page arrives.
		footerLoadingText.setText("正在读取数据");
		footerProgressLayout.setVisibility(View.VISIBLE);
	}
	
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both stores are closed here, so no work may use them after the activity is destroyed.
		if (chatManager != null) {
			chatManager.close();
		}
		if (connectionManager != null) {
			connectionManager.close2();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
			// Grid clicks only show a toast with the tapped position.
			Toast.makeText(this, "pic"+position, Toast.LENGTH_SHORT).show();
	
	

}


	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The default for "fromactivity" is 1. Any value other than 2 treats friendid as a user
		// id; 2 passes SplitUtils.beforeAt(friendid) as a username. The fetch runs on every
		// resume, so returning to the screen reloads the profile.
		int fromActivity = getIntent().getIntExtra("fromactivity", 1);
		String friendId = getIntent().getStringExtra("friendid");
		final String from = getIntent().getStringExtra("from");
		final String imgUrl = getIntent().getStringExtra("imageurl");

		// The "myfriend" origin posts 105 at once, without waiting for the relation lookup.
		if (from != null && from.equals("myfriend")) {
			handler.sendEmptyMessage(105);
		}

			if (imgUrl != null && !imgUrl.equals("")) {
				// The image URL reaches LegacyImageLoader only as the view's tag; display itself
				// is given no URL.
				avatarImage.setTag(imgUrl);
				{
					String fileName = lastImageUrl;
		        	LegacyImageLoader.display(avatarImage,1,context,0);
					   LegacyImageLoader.refreshPending();
				}
			}

		if(fromActivity!=2){
		loadUserInfoAsync(friendId,false);
		}
		else{
		loadUserInfoAsync(SplitUtils.beforeAt(friendId),true);

		}

	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// lastVisibleItem is one past the last visible position and is compared with the adapter
		// count in onScrollStateChanged. Autoplay is switched off on every scroll callback.
		lastVisibleItem = firstVisibleItem + visibleItemCount;
		MessageAdapter.autoPlay = false;
		lastVisibleItem = firstVisibleItem + visibleItemCount;
		// Collection and eviction run only during a touch drag; flings and idle callbacks only
		// update lastVisibleItem.
		if (isScrolling) {
		ArrayList urls = new ArrayList();

		int tempEndIndex = firstVisibleItem + visibleItemCount - 1;
		// The end is clamped to total minus 3 when the visible range runs past total minus 2.
		// Example: total 22, first 15, visible 7 gives 21, clamped to 19; the loop then starts one
		// row above the first visible row, here 14.
		int endIndex = tempEndIndex > (totalItemCount - 2) ? (totalItemCount - 2 - 1)
				: tempEndIndex;
		for (int i = (firstVisibleItem > 0 ? (firstVisibleItem - 1)
				: firstVisibleItem); i <= endIndex; i++) {

			if (messageAdapter != null && i < messageAdapter.getCount()) {

				if (((ItemInfo2) messageAdapter.getItem(i)).getLevel() == 5) {
					if (((ItemInfo2) messageAdapter.getItem(i)).getChildren() == null) {
						continue;
					}
					for (int index = 0; index < ((ItemInfo2) messageAdapter
							.getItem(i)).getChildren().size(); index++) {
						urls.add(((ItemDetail) ((ItemInfo2) messageAdapter.getItem(i))
								.getChildren().get(index))
								.getUrl());
					}

				} else if (((ItemInfo2) messageAdapter.getItem(i)).getLevel() == 8) {

					ArrayList subItems = ((ItemInfo2) messageAdapter.getItem(i))
							.getSubItems();
					for (int k = 0; k < subItems.size(); k++) {
						if (((ItemInfo2) subItems.get(k)).getLevel() == 2) {
							urls.add(((ItemInfo2) subItems.get(k)).getShareUrl());
						}
					}

				} else if (((ItemInfo2) messageAdapter.getItem(i)).getShareUrl()
						.contains("jpg")
						|| ((ItemInfo2) messageAdapter.getItem(i)).getShareUrl()
								.contains(".mp4")
						|| ((ItemInfo2) messageAdapter.getItem(i)).getShareUrl()
								.contains(".cache")) {

					if (((ItemInfo2) messageAdapter.getItem(i)).getShareUrl()
							.contains(".cache")) {
						urls.add(((ItemInfo2) messageAdapter.getItem(i)).getShareUrl());
					} else {
						urls.add(((ItemInfo2) messageAdapter.getItem(i)).getLabel());
					}

				}

			}
		}
		// Eviction starts only past row 3. Example: first 10, visible 5, total 40 checks rows 0 to
		// 7 and 17 to 37, skipping any whose key is in urls.
		if (firstVisibleItem > 3) {
			deleteUnusedFiles(0, firstVisibleItem - 2, urls);
			deleteUnusedFiles((firstVisibleItem + visibleItemCount + 2),
					totalItemCount - 2, urls);

		}
	}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// A fling changes neither state, so isScrolling keeps its value until the list goes idle.
		if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			isScrolling = true;
		}
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			isScrolling = false;
		}
		// getAdapter returns the wrapped adapter, so the count includes header and footer.
		// Example: 10 posts give 12, matched once the footer row is on screen and scrolling stops.
		int itemsLastIndex = listView.getAdapter().getCount();
		if (lastVisibleItem == itemsLastIndex
				&& scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			try {
				footerLoadingText.setText("正在读取数据");
				footerProgressLayout.setVisibility(View.VISIBLE);
				new FriendPageLoadTask(this).execute();
			} catch (Exception e) {
				// If starting the task throws, the footer switches to its no-more-data text and
				// message 101 is posted a second later.
				footerLoadingText.setText("没有更多数据");
				handler.sendEmptyMessageDelayed(101, 1000);
			}
		}

	}
}
