/*
 * Home screen controller. onCreate opens the LocalDataStore, reads the latest stored game-message
 * id and ensures a server host in ContantApp. It then binds header views, starts GameHomeLoadTask
 * on a thread and registers IndexReceiver with the data handler. The static create*View helpers
 * build group titles, grids, the banner gallery and a list for containerLayout. The network
 * helpers fetch groups, the notice, gifts and game messages, and report through handler with what
 * codes 9, 20/21 and 22/23. Each onResume refreshes the header from AppConfig and starts four more
 * worker threads.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.adapter.BannerAdapter2;
import com.torvatix.android.centrer.adapter.GalleryAdapter;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.image.LegacyImageLoader;
import com.torvatix.android.centrer.model.UserProfile2;
import com.torvatix.android.centrer.model.GameGift;
import com.torvatix.android.centrer.model.GameNews;
import com.torvatix.android.centrer.model.PagedResult;
import com.torvatix.android.centrer.receiver.IndexReceiver;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.centrer.views.AutoScrollTextView;
import com.torvatix.android.centrer.views.HomeGallery;
import com.torvatix.android.centrer.views.NoScrollGridView;
import com.torvatix.android.core.config.AppConfig;

import java.util.ArrayList;
import java.util.Timer;

/**
 * Home screen. It holds a profile header with gift and news badges, and groups built from server
 * data. A Timer auto-scrolls the banner gallery, and IndexReceiver listens on
 * "com.torvatix.android.index.receiver".
 */
public class GameHomeActivity extends Activity {


	private RelativeLayout titleLayout;
	ArrayList banners, gifts;
	BannerAdapter2 galleryAdapter;
	GalleryAdapter gridAdapter;
	private ImageView avatarView;
	private TextView nameText, levelText;
	private ProgressBar levelBar;
	private FrameLayout galleryContainer,gridContainer;
	private Button giftButton,drawButton;
	TextView giftCountText, newsCountText;
	ProgressDialog progressDialog;
	com.torvatix.android.centrer.db.LocalDataStore database;
	com.torvatix.android.centrer.http.HttpHelper httpClient;
	ArrayList giftList;
	ContantApp app = null;
	/**
	 * Set each time createGalleryView runs; cancelled in onDestroy.
	 */
	GalleryAutoScrollTask scrollTask = null;
	private int visibleCount = 10;
	/**
	 * Latest stored game-message id, sent as the msgid parameter of gamemsg.php; reread from the
	 * database in onCreate and onResume.
	 */
	int msgId = 0;
	AutoScrollTextView noticeView;
	/**
	 * False after onPause, set back to true at the end of onResume.
	 */
	boolean resumed = true;
	/**
	 * One Timer for the activity's lifetime. Once onDestroy cancels it, any further schedule call
	 * throws IllegalStateException.
	 */
	Timer timer = new Timer();
	
	private IndexReceiver indexReceiver;

	Handler handler;
	final Handler uiHandler = new GameHomeGalleryHandler(this);
	LinearLayout containerLayout;
	private static Boolean sGuestMode = false;
	
	/**
	 * -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. The "more" label's listener
	 * receives the group type and title.
	 */
	static View createGroupTitleView(GameHomeActivity activity, String title, String moreText, int groupType) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
		View view = LayoutInflater.from(activity).inflate(R.layout.home_group_title, null);
		view.setLayoutParams(params);
		TextView titleView = (TextView) view.findViewById(R.id.tv_group_title);
		TextView moreView = (TextView) view.findViewById(R.id.tv_group_more);
		titleView.setText(title);
		moreView.setText(moreText);
		moreView.setOnClickListener(new GameHomeOtherGameClickListener(activity, groupType, title));
		return view;
	}

	/**
	 * Each call overwrites activity.gridAdapter, so the field refers to the most recently built
	 * grid.
	 */
	static View createGridView(GameHomeActivity activity, ArrayList list, int groupType) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
		View view = LayoutInflater.from(activity).inflate(R.layout.home_grid, null);
		view.setLayoutParams(params);
		NoScrollGridView gridView = (NoScrollGridView) view.findViewById(R.id.gv_game);
		activity.gridAdapter = new GalleryAdapter(activity, list);
		gridView.setAdapter(activity.gridAdapter);
		// This reduces to groupType == 5: type 5 gets 3 columns, and every other type, 4 included,
		// gets 4.
		if (groupType != 4 && groupType == 5) {
			gridView.setNumColumns(3);
		} else {
			gridView.setNumColumns(4);
		}
		gridView.setOnItemClickListener(new GameHomeGridItemClickListener(activity, list));
		return view;
	}

	/**
	 * Returns null when the fetch or parsing throws, so callers must handle a null group list.
	 */
	final ArrayList getGameList() {
		ArrayList groupList = null;
		String nurl = ("http://" + app.getLoginName() + "/ia/game?imei=" + AppConfig.imei + "&versioncode=" + AppConfig.versionCode + "&area=" + AppConfig.area + "&userid=" + AppConfig.loginState);
		if (httpClient == null) {
			httpClient = new com.torvatix.android.centrer.http.HttpHelper();
		}
		try {
			String content = "";
			content = httpClient.fetchText(nurl, this);
			groupList = com.torvatix.android.centrer.http.JsonParser.parseGroups(content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return groupList;
	}

	/**
	 * Sends the draw-count clean request and ignores the response; the return value is "" in every
	 * case.
	 */
	final String cleanDrawNum() {

		String c = android.os.Build.MODEL;
		c = c.replaceAll(" ", "_");

		String nurl = ("http://" + app.getLoginName()
				+ "/pf/draw_num_clean.php?imei=" + AppConfig.imei
				+ "&versioncode=" + AppConfig.versionCode + "&area="
				+ AppConfig.area + "&userid=" + AppConfig.loginState
				+ "&phonetype=" + c + "&netstat="
				+ com.torvatix.android.centrer.util.NetworkUtil.getNetworkType(getApplicationContext()));

		if (httpClient == null) {
			httpClient = new com.torvatix.android.centrer.http.HttpHelper();
		}
		try {
			httpClient.fetchText(nurl, this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * Both tables are wiped before inserting, so the stored groups mirror the given list. An
	 * insert that throws is skipped and the remaining groups are still saved.
	 */
	static void saveIndexGroups(GameHomeActivity activity, ArrayList list) {
		activity.database.executeSql("delete from indexGroupTable", new String[0]);
		activity.database.executeSql("delete from contextTable", new String[0]);
		for (int i = 0; i < list.size(); i++) {
			try {
				activity.database.insertIndexGroup((PagedResult) list.get(i));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The list must be non-empty: its size is a divisor and item 0 is read.
	 */
	static View createGalleryView(GameHomeActivity activity, ArrayList list) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
		View view = LayoutInflater.from(activity).inflate(R.layout.home_gallery, null);
		view.setLayoutParams(params);
		HomeGallery gallery = (HomeGallery) view.findViewById(R.id.gallery_banner);
		activity.galleryAdapter = new BannerAdapter2(activity, list);
		gallery.setAdapter(activity.galleryAdapter);
		// start far from position 0 on a multiple of the list size
		gallery.setSelection(1073741823 / list.size() * list.size());
		String imageUrl = ((UserProfile2) list.get(0)).getPhone();
		// This takes the text between the last '/' and the last '.', e.g. ".../img/ban01.png"
		// reports "3022_ban01". Without a '.' after the last '/', the rest of the name is used.
		String imageName = imageUrl.substring(imageUrl.lastIndexOf('/'), imageUrl.lastIndexOf('.') > imageUrl.lastIndexOf('/') ? imageUrl.lastIndexOf('.') : imageUrl.length()).replace("/", "");
		ThreadPools.execute(new UserOperationTask(activity, "3022_" + imageName));
		// Scales 70 px of spacing to an 800 px-wide screen; with width 1080 this gives 75600 / 800
		// = 94 after integer division.
		gallery.setSpacing(AppConfig.screenWidth * 70 / 800);
		activity.scrollTask = new GalleryAutoScrollTask(activity, gallery);
		// First scroll after 3 s, then every 3 s; a fixed-rate timer runs late ticks back to back
		// to catch up.
		activity.timer.scheduleAtFixedRate(activity.scrollTask, 3000L, 3000L);
		gallery.setOnItemClickListener(new GameHomeGalleryItemClickListener(activity, list));
		return view;
	}

	/**
	 * Posts message 9 with the text under "notes" only for a non-empty notice. Returns "" if the
	 * fetch throws, and otherwise whatever parseLastNote gave, which may be null.
	 */
	final String fetchNotice() {

		String c = android.os.Build.MODEL;
		c = c.replaceAll(" ", "_");

		String nurl = ("http://" + app.getLoginName() + "/ia/gamenotice?imei=" + AppConfig.imei +
				"&versioncode=" + AppConfig.versionCode +
				"&area="
				+ AppConfig.area + "&userid=" + AppConfig.loginState
				+ "&phonetype=" + c + "&netstat="
				+ com.torvatix.android.centrer.util.NetworkUtil.getNetworkType(getApplicationContext()));

		if (httpClient == null) {
			httpClient = new com.torvatix.android.centrer.http.HttpHelper();
		}
		String notice = "";
		try {
			String content = "";
			content = httpClient.fetchText(nurl, this);
			notice = JsonParser.parseLastNote(content);

			if (notice != null && !notice.equals("")) {
				Message msg = new Message();
				msg.what = 9;
				Bundle data = new Bundle();
				data.putString("notes", notice);
				msg.setData(data);
				handler.sendMessage(msg);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return notice;
	}

	/**
	 * Counts gifts with status 0. For statuses [0, 1, 0] it posts 23 with 2 under
	 * "HAVE_GIFT_ADD_DATE". No status-0 gift, or an empty result, posts 22; an exception posts
	 * nothing.
	 */
	static void loadGifts(GameHomeActivity activity) {
		if (activity.giftList != null && activity.giftList.size() >= 0) {
			activity.giftList.clear();
		} else {
			activity.giftList = new ArrayList();
		}
		String nurl = "http://" + activity.app.getLoginName() + "/pf/gamegift.php?imei=" + AppConfig.imei
				+ "&versioncode=" + AppConfig.versionCode + "&area=" + AppConfig.area + "&netstat="
				+ com.torvatix.android.centrer.util.NetworkUtil.getNetworkType(activity.getApplicationContext())
				+ "&phonetype=" + Build.MODEL.replaceAll(" ", "_") + "&userid=" + AppConfig.loginState;
		if (activity.httpClient == null) {
			activity.httpClient = new com.torvatix.android.centrer.http.HttpHelper();
		}
		try {
			String content = activity.httpClient.fetchText(nurl, activity);
			new ArrayList();
			ArrayList list = JsonParser.parseGiftList(content);
			if (list.size() > 0) {
				activity.giftList.addAll(list);
				int newCount = 0;
				for (int i = 0; i < activity.giftList.size(); i++) {
					newCount = ((GameGift) activity.giftList.get(i)).getStatus() == 0 ? newCount + 1 : newCount;
				}
				if (newCount != 0) {
					Message msg = new Message();
					msg.what = 23;
					Bundle data = new Bundle();
					data.putInt("HAVE_GIFT_ADD_DATE", newCount);
					msg.setData(data);
					activity.handler.sendMessage(msg);
					return;
				}
				activity.handler.sendEmptyMessage(22);
				return;
			}
			activity.handler.sendEmptyMessage(22);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores each parsed message, then counts unread messages in the database. It posts 20 with
	 * the count or 21 when there are none.
	 */
	static void loadGameMessages(GameHomeActivity activity) {
		String nurl = "http://" + activity.app.getLoginName() + "/pf/gamemsg.php?imei=" + AppConfig.imei
				+ "&versioncode=" + AppConfig.versionCode + "&area=" + AppConfig.area + "&netstat="
				+ com.torvatix.android.centrer.util.NetworkUtil.getNetworkType(activity.getApplicationContext())
				+ "&phonetype=" + Build.MODEL.replaceAll(" ", "_") + "&userid=" + AppConfig.loginState
				+ "&msgid=" + activity.msgId;
		if (activity.httpClient == null) {
			activity.httpClient = new com.torvatix.android.centrer.http.HttpHelper();
		}
		try {
			String content = activity.httpClient.fetchText(nurl, activity);
			new ArrayList();
			ArrayList list = JsonParser.parseNotices(content);
			if (activity.database == null) {
				activity.database = new com.torvatix.android.centrer.db.LocalDataStore(activity);
			}
			if (list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					activity.database.insertGameMsg((GameNews) list.get(i));
				}
			}
			if (activity.database == null) {
				activity.database = new com.torvatix.android.centrer.db.LocalDataStore(activity);
			}
			int unread = activity.database.countUnreadGameMsgs();
			if (unread > 0) {
				Message msg = new Message();
				msg.what = 20;
				Bundle data = new Bundle();
				data.putInt("HAVE_NEWS_ADD_DATE", unread);
				msg.setData(data);
				activity.handler.sendMessage(msg);
			} else {
				activity.handler.sendEmptyMessage(21);
			}
		} catch (Exception e) {
			// The failure path repeats the count, so the news badge still reflects messages
			// already stored when the request fails.
			if (activity.database == null) {
				activity.database = new com.torvatix.android.centrer.db.LocalDataStore(activity);
			}
			int unread = activity.database.countUnreadGameMsgs();
			if (unread > 0) {
				Message msg = new Message();
				msg.what = 20;
				Bundle data = new Bundle();
				data.putInt("HAVE_NEWS_ADD_DATE", unread);
				msg.setData(data);
				activity.handler.sendMessage(msg);
			} else {
				activity.handler.sendEmptyMessage(21);
			}
			e.printStackTrace();
		}
	}

	/**
	 * Safe to call when no dialog was created or it is already hidden.
	 */
	static void dismissProgressDialog(GameHomeActivity activity) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

	static View createListView(GameHomeActivity activity) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
		View view = LayoutInflater.from(activity).inflate(R.layout.home_list, null);
		view.setLayoutParams(params);
		((ListView) view.findViewById(R.id.lv_game)).setOnItemClickListener(new GameHomeEmptyItemClickListener(activity));
		return view;
	}

	/**
	 * The database is opened first because msgId and the fallback server host are read from it
	 * before the layout is set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (database == null) {
			database = new com.torvatix.android.centrer.db.LocalDataStore(this);
		}

		msgId = database.queryLatestGameMsgId();

		app = (ContantApp) getApplication();
		if (app.getLoginName() == null) {
			app.setLoginName(database.queryRandomServiceIp());
		}

		setContentView(R.layout.home);

		titleLayout = (RelativeLayout) findViewById(R.id.rlHead);

		avatarView = (ImageView) titleLayout.findViewById(R.id.iv_game_avatar);
		nameText = (TextView) titleLayout.findViewById(R.id.tv_game_name);
		levelText = (TextView) titleLayout.findViewById(R.id.tv_game_level);
		levelBar = (ProgressBar) titleLayout.findViewById(R.id.pb_game_level);
		levelBar.setMax(AppConfig.levelMax); 
		gridContainer = (FrameLayout) titleLayout.findViewById(R.id.gridContainer);
		galleryContainer = (FrameLayout) titleLayout.findViewById(R.id.galleryContainer);
		giftCountText = (TextView) titleLayout.findViewById(R.id.tv_game_gift);
		
		newsCountText = (TextView) titleLayout.findViewById(R.id.tv_game_news);
		drawButton = (Button) titleLayout.findViewById(R.id.btn_game_draw);
		giftButton = (Button) titleLayout.findViewById(R.id.btn_game_gift);

		avatarView.setOnClickListener(new GameHomePhotoClickListener(this));

		giftButton.setOnClickListener(new GameHomeGiftClickListener(this));
		
		drawButton.setOnClickListener(new GameHomeHeaderClickListener(this));
		
		noticeView = (AutoScrollTextView) findViewById(R.id.tv_notice);
		
		containerLayout = (LinearLayout) findViewById(R.id.llGpListRoot);
		
		new Thread(new GameHomeLoadTask(this)).start();
		handler = new GameHomeDataHandler(this);
		// The receiver gets handler, so it is created only after handler is assigned.
		indexReceiver = new IndexReceiver(handler);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.torvatix.android.index.receiver");
		this.registerReceiver(indexReceiver, filter);
	}



	/**
	 * Cancelling the task and the timer stops banner scroll ticks once the activity is gone.
	 */
	protected void onDestroy() {
		this.unregisterReceiver(indexReceiver);
		if (database != null) {
			database.close2();
		}
		if (scrollTask != null) {
			scrollTask.cancel();
		}
		timer.cancel();
		super.onDestroy();
	}

	//按键的响应
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			switch (keyCode) {
			//返回按钮的处理
			case KeyEvent.KEYCODE_BACK: {
				finish();
				break;
			}
			default:
				break;		
			}
			return false;	
		}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}
	 
	/**
	 * The header shows the nickname, else the user id, else a login prompt with level 0 and both
	 * badges set to "0". A badge is hidden when its AppConfig count is "0" or "".
	 */
	@Override
	protected void onResume() {
		super.onResume();

		
		levelBar.setProgress(AppConfig.level);
		levelText.setText("LV"+AppConfig.level);
		if (!AppConfig.nickname.equals("")) {
			nameText.setText(AppConfig.nickname);
		} else if (!AppConfig.userId.equals("")) {
			nameText.setText(AppConfig.userId);
		}else {
			nameText.setText("点击头像登录");
			levelText.setText("LV0");
			levelBar.setProgress(0);
			newsCountText.setText("0");
			giftCountText.setText("0");
		}
		
		if (AppConfig.giftCount.equals("0") || AppConfig.giftCount.equals("")) {
			giftCountText.setVisibility(View.INVISIBLE);
		} else {
			giftCountText.setVisibility(View.VISIBLE);
		}
		
		if (AppConfig.newsCount.equals("0") || AppConfig.newsCount.equals("")) {
			newsCountText.setVisibility(View.INVISIBLE);
		} else {
			newsCountText.setVisibility(View.VISIBLE);
		}
		
		if (!AppConfig.avatarUrl.equals("")) {
			// The avatar URL is stored as the view's tag before LegacyImageLoader.display is
			// called.
			avatarView.setTag(AppConfig.avatarUrl);
			String path = AppConfig.avatarUrl;

			LegacyImageLoader.display(avatarView, 0, this, 0);
			LegacyImageLoader.refreshPending();
		} else {
			avatarView.setImageResource(R.drawable.portrait);
		}

		// These four threads start on every resume, so each return to this screen issues a fresh
		// set of loads.
		new Thread(new GameHomeRefreshRunnable(this))
				.start();
		
		// msgId is refreshed before the next threads start, so any of them reading it sees the id
		// stored at this point.
		msgId = database.queryLatestGameMsgId();
		new Thread(new GameHomeReloadRunnable(this)).start();
		
		new Thread(new GameHomeLoadRunnable(this)).start();
		
		new Thread(new GameHomeUpdateRunnable(this)).start();

		
		if (database == null) {
			database = new com.torvatix.android.centrer.db.LocalDataStore(this);
		}
		resumed = true;
	}


	@Override
	protected void onStart() {
		super.onStart();
	}

	private boolean initialized = false;

}
