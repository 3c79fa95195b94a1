/*
 * Shows a list of items the user can exchange, with the user's property totals in a header, and
 * sends an exchange request when an item is chosen. The network loaders build query URLs from the
 * server host kept on the application object plus device and login values from AppConfig. They
 * fetch text through one lazily created HttpHelper, parse it with JsonParser, and report back only
 * by posting messages to uiHandler, where the what code and the Bundle keys name the result.
 * onCreate must set up localDb, the host and uiHandler before it starts its refresh thread.
 * onResume either shows the login panel or starts the user-info and list reload threads.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.adapter.ExchangeAdapter;
import com.torvatix.android.centrer.adapter.OnExchangeListener;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.http.HttpHelper;
import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.util.NetworkUtil;
import com.torvatix.android.core.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Implements OnExchangeListener so that a chosen item id comes back through onExchange.
 */
public class Exchangebin extends Activity implements OnExchangeListener {
	ContantApp app = null;
	LocalDataStore localDb;

	ExchangeAdapter exchangeAdapter;
	/**
	 * Raw list holding whatever JsonParser.parseTransfers or the local query returns; each load
	 * replaces it rather than only refilling it.
	 */
	ArrayList exchangeItems = null;

	private ProgressDialog progressDialog = null;
	static String alipayType = "alipay";
	TextView headerTitle;
	private ImageView headerImage, headerIcon;
	private ImageView headerBadge;
	private LinearLayout headerRow;
	private RelativeLayout emptyLayout;
	TextView headerValue, headerSubtitle;
	TextView emptyText;

	ListView exchangeListView;
	private RelativeLayout headerLayout;
	private Button loginButton;

	Handler uiHandler;

	/** 按所有子项的高度设置列表高度 */
	static void setListViewHeightBasedOnChildren(ListView listView) {
		// Measures every row with an unconstrained spec, sums the heights and adds one divider
		// between each pair of rows, so the ListView is sized to show every row at once; for
		// example three rows of 50 px with a 2 px divider give 2 * 2 + 150 = 154 px.
		ListAdapter adapter = listView.getAdapter();
		if (adapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < adapter.getCount(); i++) {
				View item = adapter.getView(i, null, listView);
				item.measure(0, 0);
				totalHeight += item.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			int dividerHeight = listView.getDividerHeight();
			params.height = (adapter.getCount() - 1) * dividerHeight + totalHeight;
			listView.setLayoutParams(params);
		}
	}

	/** 向服务器提交兑换请求 */
	static void requestExchange(Exchangebin exchangebin, int exchangeId) {
		// Every query carries the same device fields, and spaces in the model name become
		// underscores so the name stays one token in the URL.
		String exchangeUrl = "http://"
				+ exchangebin.app.getLoginName()
				+ "/pf/exchange_property.php?imei="
				+ AppConfig.imei
				+ "&versioncode="
				+ AppConfig.versionCode
				+ "&area="
				+ AppConfig.area
				+ "&netstat="
				+ NetworkUtil.getNetworkType(exchangebin.getApplicationContext())
				+ "&phonetype="
				+ android.os.Build.MODEL.replaceAll(" ", "_")
				+ "&userid="
				+ AppConfig.loginState
				+ "&exchange_id=" + exchangeId;
		// The client is created on first use and is then shared by all loaders in this activity.
		if (exchangebin.httpClient == null) {
			exchangebin.httpClient = new HttpHelper();
		}
		try {
			String response = exchangebin.httpClient.fetchText(exchangeUrl, exchangebin);
			HashMap map = new HashMap();
			map = JsonParser.parseReturnMap(response);
			Set set = map.keySet();
			String resultMessage = "";
			int resultCode = -1;
			// 取结果中最后一项的状态码和信息
			for (Integer key : (Set<Integer>) set) {
				resultCode = key;
				resultMessage = (String) map.get(resultCode);
			}
			// Code 5 packs the message, the status code and the requested exchange id under the
			// EXCHANGE_* keys.
			Message msg = new Message();
			msg.what = 5;
			Bundle bundle = new Bundle();
			bundle.putString("EXCHANGE_SU", resultMessage);
			bundle.putInt("EXCHANGE_KEY", resultCode);
			bundle.putInt("EXCHANGE_SU_ID", exchangeId);
			msg.setData(bundle);
			exchangebin.uiHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 显示兑换结果对话框 */
	static void showExchangeDialog(Exchangebin exchangebin, String message,
			String buttonText, int resultCode) {
		AlertDialog.Builder builder = new AlertDialog.Builder(exchangebin);
		// The dialog cannot be dismissed with back, so the user must pick one of its two buttons.
		builder.setCancelable(false);
		// Status 400 pairs the positive button with ExchangebinCloseDialogListener and the
		// caller's button text with ExchangebinPurchaseDialogListener; every other code uses
		// ExchangebinDismissFinishListener and ExchangebinRetryDialogListener instead.
		if (resultCode == 400) {
			builder.setTitle("\u5151\u6362\u4fe1\u606f").setMessage(message)
					.setPositiveButton("\u9000\u51fa\u5151\u6362", new ExchangebinCloseDialogListener(exchangebin))
					.setNegativeButton(buttonText, new ExchangebinPurchaseDialogListener(exchangebin)).create().show();
		} else {
			builder.setTitle("\u5151\u6362\u4fe1\u606f").setMessage(message)
					.setPositiveButton("\u9000\u51fa\u5151\u6362", new ExchangebinDismissFinishListener(exchangebin))
					.setNegativeButton(buttonText, new ExchangebinRetryDialogListener(exchangebin)).create().show();
		}
	}

	/** 从服务器读取兑换列表 */
	final void loadExchangeList() {
		// Reuses the existing list when there is one, otherwise starts a new one.
		if (exchangeItems != null && exchangeItems.size() >= 0) {
			exchangeItems.clear();
		} else {
			exchangeItems = new ArrayList();
		}
		String list_type = "2";
		// Channel 103 asks for list type 4, and every other channel asks for type 2; these match
		// the types read from the local store.
		if (AppConfig.channelId.equals("103")) {
			list_type = "4";
		}
		String exchangeUrl = "http://"
				+ app.getLoginName()
				+ "/pf/exchange_list.php?imei="
				+ AppConfig.imei
				+ "&versioncode="
				+ AppConfig.versionCode
				+ "&area="
				+ AppConfig.area
				+ "&netstat="
				+ NetworkUtil.getNetworkType(getApplicationContext())
				+ "&phonetype="
				+ android.os.Build.MODEL.replaceAll(" ", "_")
				+ "&userid="
				+ AppConfig.loginState
				+ "&list_type=" + list_type;
		if (httpClient == null) {
			httpClient = new HttpHelper();
		}
		try {
			String response = httpClient.fetchText(exchangeUrl, this);
			// The parsed list replaces exchangeItems; code 0 reports a non-empty list and code 2
			// an empty one.
			exchangeItems = JsonParser.parseTransfers(response);

			if (exchangeItems.size() > 0) {
				uiHandler.sendEmptyMessage(0);
			} else {
				uiHandler.sendEmptyMessage(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 先读本地缓存的兑换列表，没有时再从服务器读取 */
	static void loadExchangeListFromCache(Exchangebin exchangebin) {
		try {
			String[] defaultTypes = {"2"};
			String[] listTypes = AppConfig.channelId.equals("103") ? new String[]{"4"} : defaultTypes;
			// A null or empty result from the store, or any exception it throws, falls back to the
			// network load.
			exchangebin.exchangeItems = exchangebin.localDb.queryExchangesByType(listTypes);
			if (exchangebin.exchangeItems != null && exchangebin.exchangeItems.size() > 0) {
				exchangebin.uiHandler.sendEmptyMessage(0);
			} else {
				exchangebin.loadExchangeList();
			}
		} catch (Exception e) {
			e.printStackTrace();
			exchangebin.loadExchangeList();
		}
	}

	HttpHelper httpClient;

	/**
	 * Runs the list reload on a new worker thread through ExchangebinReloadTask.
	 */
	protected final void loadLocalList() {
		new Thread(new ExchangebinReloadTask(this)).start();
	}

	@Override
	public final void onExchange(int paramInt) {
		// Each chosen item starts its own ExchangebinDelayedTask thread, which is given the item
		// id.
		new Thread(new ExchangebinDelayedTask(this, paramInt)).start();
	}

	/** 读取远程资产数量（propertyid=2） */
	protected final void loadPropertyCount() {
		// Asks for property id 2 and posts the parsed amount as a string under TOTAL_NUM_MARK with
		// code 6.
		String userUrl = "http://"
				+ app.getLoginName()
				+ "/pf/read_property.php?imei="
				+ AppConfig.imei
				+ "&versioncode="
				+ AppConfig.versionCode
				+ "&area="
				+ AppConfig.area
				+ "&netstat="
				+ NetworkUtil.getNetworkType(getApplicationContext())
				+ "&phonetype="
				+ android.os.Build.MODEL.replaceAll(" ", "_")
				+ "&username="
				+ AppConfig.userId
				+ "&userid="
				+ AppConfig.loginState
				+ "&option=1&password="
				+ AppConfig.password
				+ "&propertyid=2";
		if (httpClient == null) {
			httpClient = new HttpHelper();
		}
		try {
			String jsonStr = httpClient.fetchText(userUrl, this);
			int num = JsonParser.parseAmount(jsonStr);
			Message msg = new Message();
			msg.what = 6;
			Bundle bundle = new Bundle();
			bundle.putString("TOTAL_NUM_MARK", num + "");
			msg.setData(bundle);
			uiHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected final void loadUserInfo() {
		new Thread(new ExchangebinUpdateTask(this)).start();
	}

	/** 按渠道读取远程资产总数 */
	protected final void loadPropertyTotal() {
		// Channel 103 reads property 4, while 101 and every other channel read property 3; the
		// amount goes out as a string under TOTAL_NUM with code 4.
		String propertyId = "3";
		if (AppConfig.channelId.equals("103")) {
			propertyId = "4";
		} else if (AppConfig.channelId.equals("101")) {
			propertyId = "3";
		}
		String userUrl = "http://"
				+ app.getLoginName()
				+ "/pf/read_property.php?imei="
				+ AppConfig.imei
				+ "&versioncode="
				+ AppConfig.versionCode
				+ "&area="
				+ AppConfig.area
				+ "&netstat="
				+ NetworkUtil.getNetworkType(getApplicationContext())
				+ "&phonetype="
				+ android.os.Build.MODEL.replaceAll(" ", "_")
				+ "&username="
				+ AppConfig.userId
				+ "&userid="
				+ AppConfig.loginState
				+ "&option=1&password="
				+ AppConfig.password
				+ "&propertyid="
				+ propertyId;
		if (httpClient == null) {
			httpClient = new HttpHelper();
		}
		try {
			String jsonStr = httpClient.fetchText(userUrl, this);
			int num = JsonParser.parseAmount(jsonStr);
			Message msg = new Message();
			msg.what = 4;
			Bundle bundle = new Bundle();
			bundle.putString("TOTAL_NUM", num + "");
			msg.setData(bundle);
			uiHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// The store must exist before the host lookup below, which falls back to a service address
		// picked from it when the application has none yet.
		if (localDb == null) {
			localDb = new LocalDataStore(this);
		}
		app = (ContantApp) getApplication();
		if (app.getLoginName() == null) {
			app.setLoginName(localDb.queryRandomServiceIp());
		}
		// uiHandler is set before the refresh thread starts, so the loaders always have a target
		// for their messages.
		uiHandler = new ExchangebinHandler(this);
		setContentView(R.layout.activity_local_list_main2);

		exchangeListView = (ListView) findViewById(R.id.localListView);
		emptyText = (TextView) findViewById(R.id.localEmpty);
		headerLayout = (RelativeLayout) findViewById(R.id.localHeader);
		headerTitle = (TextView) headerLayout.findViewById(R.id.headerTitle);
		headerIcon = (ImageView) headerLayout.findViewById(R.id.headerIcon);
		headerImage = (ImageView) headerLayout.findViewById(R.id.headerImage);
		headerValue = (TextView) headerLayout.findViewById(R.id.headerValue);
		headerRow = (LinearLayout) headerLayout.findViewById(R.id.headerRow);
		headerBadge = (ImageView) headerLayout.findViewById(R.id.headerBadge);
		headerSubtitle = (TextView) headerLayout
				.findViewById(R.id.headerSubtitle);
		headerRow.setVisibility(View.VISIBLE);
		headerImage.setImageResource(R.drawable.svip);

		emptyLayout = (RelativeLayout) findViewById(R.id.localEmptyMessage);
		loginButton = (Button) emptyLayout.findViewById(R.id.login_btn);
		loginButton
				.setOnClickListener(new ExchangebinLoginClickListener(this));
		new Thread(new ExchangebinRefreshTask(this)).start();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		app = (ContantApp) getApplication();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (localDb != null) {
			// Closes the local store opened in onCreate.
			localDb.close2();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// An empty user id means no login, so only the login panel shows and nothing is loaded;
		// otherwise the header shows and the user-info and list reloads start on worker threads.
		if (AppConfig.userId.equals("")) {
			emptyLayout.setVisibility(View.VISIBLE);
			headerLayout.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			headerLayout.setVisibility(View.VISIBLE);
			loadUserInfo();
			loadLocalList();
		}
	}
}
