/*
 * Lists point records for three tabs whose type codes, 106, 101 and 201, are sent with the label
 * each tab shows. Records are fetched page by page from the host named by the application's login
 * name. JsonParser parses them, and results go to PointsDetailHandler as message codes: 0 for
 * records, 2 for none or failure, 4 with "TOTAL_NUM" for the total. Network work runs on new
 * threads started from onResume and from startLoading. Scrolling to the footer while idle asks for
 * the next page of the selected tab.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.adapter.RecordAdapter;
import com.torvatix.android.centrer.adapter.SelectableAdapter;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.http.HttpHelper;
import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.model.ScoreItem;
import com.torvatix.android.centrer.util.NetworkUtil;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.centrer.views.HorizontialListView;
import com.torvatix.android.core.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class JiFenMingXi extends Activity implements AbsListView.OnScrollListener {
	/**
	 * Its login name is used as the host of every request URL, so it must be set before loading.
	 */
	ContantApp app = null;
	TextView pointsText, balanceText, hintText;
	ListView listView;
	HttpHelper httpClient;
	RecordAdapter recordAdapter;
	private LinearLayout footerView;
	LinearLayout loadingLayout;
	private TextView loadingText;
	HorizontialListView tabList;
	SelectableAdapter tabAdapter;
	List tabItems;
	private RelativeLayout toolbarLayout;
	private RelativeLayout headerLayout; // 头布局
	/**
	 * Filled by loadPropertyDetails on a worker thread.
	 */
	ArrayList propertyItems = null;// 数据集合
	private Button backButton, actionButton;
	private TextView titleText;
	private int lastVisibleItem;
	/**
	 * Type code of the selected tab, sent as the type parameter when more pages are requested.
	 */
	int selectedType = 0; // 纪录Tab上的选中项
	Handler handler;
	/**
	 * 本地数据存储
	 */
	private LocalDataStore sessionHelper;
	/**
	 * Page number of the last request, raised by one for each scroll-triggered load.
	 */
	int currentPage = 1;

	// 加载明细列表：mode 为 0 时重新加载，为 1 时追加下一页
	static void loadPropertyDetails(JiFenMingXi activity, int mode, int tabType, int page) {
		// Page 1 clears an existing list, and a missing list is created first.
		if (activity.propertyItems != null && activity.propertyItems.size() >= 0) {
			if (page == 1) {
				activity.propertyItems.clear();
			}
		} else {
			activity.propertyItems = new ArrayList();
		}
		// The query carries the device, network, account, tab type and page number; propertyid is
		// fixed at 2.
		String url = "http://" + activity.app.getLoginName()
				+ "/pf/property_detail.php?imei=" + AppConfig.imei + "&versioncode="
				+ AppConfig.versionCode + "&area=" + AppConfig.area + "&netstat="
				+ NetworkUtil.getNetworkType(activity.getApplicationContext())
				+ "&phonetype="
				+ android.os.Build.MODEL.replaceAll(" ", "_") + "&username="
				+ AppConfig.userId + "&password=" + AppConfig.password
				+ "&type=" + tabType + "&page=" + page + "&propertyid=2";

		if (activity.httpClient == null)
			activity.httpClient = new HttpHelper();
		try {
			String httpResponse = activity.httpClient.fetchText(url, activity);
			// Mode 0 replaces the list and sends 0, or 2 when it is empty; mode 1 appends a page
			// and signals through MessageOneRunnable, or MessageThreeRunnable when nothing came
			// back; other modes fetch but signal nothing.
			if (mode == 0) {
				activity.propertyItems = JsonParser.parseRecords(httpResponse);
				if (activity.propertyItems.size() > 0) {
					activity.handler.sendEmptyMessage(0);
				} else {
					activity.handler.sendEmptyMessage(2);
				}
			} else if (mode == 1) {
				ArrayList moreItems = new ArrayList();
				moreItems = JsonParser.parseRecords(httpResponse);
				if (moreItems != null && moreItems.size() > 0) {
					activity.propertyItems.addAll(moreItems);
					new Thread(new MessageOneRunnable(activity)).start();
				} else {
					new Thread(new MessageThreeRunnable(activity)).start();
				}
			}
		} catch (Exception e) {
			// Any failure, including a null parse result, reports 2, the same code as an empty
			// list.
			activity.handler.sendEmptyMessage(2);
			e.printStackTrace();
		}
	}
	
	/**
	 * Fetches the total amount and sends it as message 4 with the value as a "TOTAL_NUM" string;
	 * failures are only logged, so no message is sent.
	 */
	protected final void loadTotalCount() {
		String url = "http://" + app.getLoginName()
				+ "/pf/read_property.php?imei=" + AppConfig.imei + "&versioncode="
				+ AppConfig.versionCode + "&area=" + AppConfig.area + "&netstat="
				+ NetworkUtil.getNetworkType(this.getApplicationContext())
				+ "&phonetype="
				+ android.os.Build.MODEL.replaceAll(" ", "_") + "&username="
				+ AppConfig.userId + "&userid=" + AppConfig.loginState
				+ "&option=1&password=" + AppConfig.password + "&propertyid=" + 2;

		if (httpClient == null)
			httpClient = new HttpHelper();
		try {
			String httpResponse = httpClient.fetchText(url, this);

			int totalCount = JsonParser.parseAmount(httpResponse);
			Message message = new Message();
			message.what = 4;
			Bundle data = new Bundle();
			data.putString("TOTAL_NUM", totalCount + "");
			message.setData(data);
			handler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each call starts its own thread running ScrollRunnable with the given mode, tab type and
	 * page.
	 */
	protected final void startLoading(int hintmode, int tabType, int rowIndex) {  
		Thread cmdThread = new Thread(new ScrollRunnable(this, hintmode,
				tabType, rowIndex));
		cmdThread.start();
	}

	/**
	 * Sets up storage, the server host and the views; the handler is created last, and the loading
	 * threads are only started later in onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(sessionHelper == null){
			sessionHelper = new LocalDataStore(this);
		}
		app = ((ContantApp) getApplication());
		if (app.getLoginName() == null) {
			// Without a stored login name, a random service address from local storage becomes the
			// host.
			String remoteAddress = sessionHelper.queryRandomServiceIp();
			app.setLoginName(remoteAddress);
		}
		// An empty userId logs operation "6001_JiFenMingXi" and opens LoginActivity, but this
		// screen is still built.
		if (AppConfig.userId.equals("")) {
			AppConfig.statsTag = "JiFenMingXi";
			String messageText = "6001_" + AppConfig.statsTag;
			ThreadPools.execute(new UserOperationTask(JiFenMingXi.this,
					messageText));
			Intent intent = new Intent();
			intent.setClass(this.getApplicationContext(), LoginActivity.class);
			startActivity(intent);
		}
		setContentView(R.layout.detailed_list);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		hintText = (TextView) findViewById(R.id.list_hint_text);
		hintText.setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.detailed_listview);
		listView.setOnScrollListener(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		// 取得布局的View
		footerView = (LinearLayout) inflater.inflate(R.layout.list_load_more, null);
		loadingLayout = ((LinearLayout) footerView.findViewById(R.id.loading_layout2)); // 加载中的视图。
		loadingText = ((TextView) footerView.findViewById(R.id.loading_text2));
		loadingLayout.setVisibility(View.GONE);
		// The footer is one extra list row, which onScrollStateChanged counts when detecting the
		// end of the list.
		listView.addFooterView(footerView);

		tabList = (HorizontialListView) findViewById(R.id.detailed_tab_list);
		tabItems = new ArrayList();

		// Tab order matters, since onResume selects the first tab, type 106.
		ScoreItem pointrel = new ScoreItem();
		pointrel.setType(106);
		pointrel.setName("签到");
		tabItems.add(pointrel);

		pointrel = new ScoreItem();
		pointrel.setType(101);
		pointrel.setName("充值");
		tabItems.add(pointrel);

		pointrel = new ScoreItem();
		pointrel.setType(201);
		pointrel.setName("兑换");
		tabItems.add(pointrel);

		tabAdapter = new SelectableAdapter(JiFenMingXi.this, tabItems);
		tabList.setAdapter(tabAdapter);
		tabList.setOnItemClickListener(new PointsItemClickListener(this));

		headerLayout = (RelativeLayout) findViewById(R.id.detailed_title_rel);
		// The header bar is hidden unless the intent carries a "flag" extra.
		if(getIntent().getIntExtra("flag", -1) == -1){
			headerLayout.setVisibility(View.GONE);
		}
		backButton = (Button) headerLayout.findViewById(R.id.header_back_btn);
		actionButton = (Button) headerLayout
				.findViewById(R.id.header_download_btn);
		titleText = (TextView) headerLayout.findViewById(R.id.header_text);

		actionButton.setVisibility(View.GONE);

		titleText.setText("我的马克");
		backButton.setOnClickListener(new FinishClickListener2(this));
		actionButton.setOnClickListener(new EmptyClickListener2(this));
		
		toolbarLayout = (RelativeLayout) this.findViewById(R.id.signin_point_rel);
		pointsText = (TextView) toolbarLayout.findViewById(R.id.point_textid);
		balanceText = (TextView) toolbarLayout.findViewById(R.id.balance_textid);
		
		handler = new PointsDetailHandler(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the local store opened in onCreate.
		if (sessionHelper != null) {
			sessionHelper.close2();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume reloads page 1 of the first tab, selects it, and separately refreshes the
		// total.
		startLoading(0,
				((ScoreItem) tabItems.get(0)).getType(), 1);
		tabAdapter.setSelected(0);
		selectedType = ((ScoreItem) tabItems.get(0)).getType();
		tabList.getItemIdAtPosition(0);
		tabAdapter.notifyDataSetChanged();
		Thread cmdThread = new Thread(new PointsLoadRunnable(this));
		cmdThread.start();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Stores one past the last visible position, which is compared with the footer position.
		lastVisibleItem = firstVisibleItem + visibleItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		int itemsLastIndex = recordAdapter.getCount() + 0;
		int lastIndex = itemsLastIndex + 1; // 多出的1是因为有个底部
		// With 20 records plus the footer, the footer is visible when lastVisibleItem reaches 21;
		// scroll state 0 is idle, so the next page loads only after scrolling stops.
		if (lastVisibleItem == lastIndex && scrollState == 0) {
			currentPage = currentPage + 1;
			startLoading(1,
					selectedType, currentPage);
		}
	}

}
