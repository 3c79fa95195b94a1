/*
 * Runs the points purchase screen. onCreate wires the views and listeners, selects the first
 * payment tab, then starts a background load whose results reach uiHandler as messages 0, 2 and 4.
 * Package purchases go through pay() to the Alipay client, whose result reaches payHandler, or go
 * out as an SMS. Card top-ups use orderDate and randomSuffix to build the order id and report
 * acceptance to cardHandler. Every request is a GET whose host is the application's login name and
 * which carries AppConfig's identity fields, so the fetch methods must run off the main thread.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.adapter.PointsBuyAdapter;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.http.HttpHelper;
import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.pay.alipay.BaseHelper;
import com.torvatix.android.centrer.pay.alipay.MobileSecurePayer;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.NetworkUtil;
import com.torvatix.android.core.config.AppConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 购买马克: the balance, the point packages (paid through Alipay or SMS, PointsBuyAdapter.mode 1 or 2)
 * and the phone top-up card form (神州付), whose order is then polled on cardissuccess.php.
 */
public class GouMaiJiFen extends Activity {
	/**
	 * Used as the tag for the card order line that submitShenzhoufuPayment logs.
	 */
	static String paymentChannel = "GouMaiJiFen";

	Button denomination1Button, denomination2Button, denomination3Button, denomination4Button, denomination5Button;
	EditText cardNumberInput, cardPasswordInput;
	String cardNumber, cardPassword;
	int cardTypeIndex;
	/**
	 * The card's face value in yuan, sent as money. It stays 10 until a denomination button
	 * changes it.
	 */
	int amountYuan = 10;
	ScrollView scrollView;
	TextView balanceText, userNameText, emptyHintText;
	ArrayList exchangeList = new ArrayList();
	ListView exchangeListView;
	PointsBuyAdapter exchangeAdapter;
	LinearLayout sectionLayout1, sectionLayout2, listContainer;
	TextView cardTypeText1, cardTypeText2, cardTypeText3;
	Button rechargeNowButton, disabledButton;
	Button firstPageButton, prevPageButton, nextPageButton;
	TextView totalCountText, hiddenText1, hiddenText2;

	/**
	 * The context the payment dialog and payer run in. pay() resets it on each call.
	 */
	Context payContext;
	ProgressDialog progressDialog;
	int randomSuffix;
	Date orderDate;
	/**
	 * Volatile so that a flag written on one thread is seen by the others.
	 */
	volatile boolean isPaying;
	int pollIntervalSeconds;
	int pollCount;
	ContantApp appInstance;
	/**
	 * The handlers are built during instance initialisation on the thread creating the activity,
	 * so their messages are handled on the main thread.
	 */
	Handler exchangeHandler = new RechargeStateHandler(this);
	Handler cardHandler = new CardRechargeHandler(this);
	Handler uiHandler = new GouMaiJiFenUiHandler(this);
	Handler payHandler = new GouMaiJiFenPayHandler(this);
	HttpHelper httpRequester = new HttpHelper();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goumaijifen);
		appInstance = (ContantApp) getApplication();
		// The login name is the host of every request below. If it is missing, a service address
		// from the local store is used instead, and the store is closed straight after.
		if (appInstance.getLoginName() == null) {
			LocalDataStore store = new LocalDataStore(this);
			appInstance.setLoginName(store.queryRandomServiceIp());
			store.close2();
		}
		payContext = this;
		View header = findViewById(R.id.header_layout);
		// Without a "flag" extra the header with its back button is hidden.
		if (getIntent().getIntExtra("flag", -1) == -1) {
			header.setVisibility(View.GONE);
		}
		findViewById(R.id.header_back_btn).setOnClickListener(new GouMaiJiFenBackClickListener(this));
		findViewById(R.id.header_download_btn).setOnClickListener(new GouMaiJiFenNoOpClickListener(this));
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		balanceText = (TextView) findViewById(R.id.balance_text);
		userNameText = (TextView) findViewById(R.id.username_text);
		emptyHintText = (TextView) findViewById(R.id.empty_text);
		exchangeListView = (ListView) findViewById(R.id.exchange_list);
		firstPageButton = (Button) findViewById(R.id.pay_alipay_btn);
		prevPageButton = (Button) findViewById(R.id.pay_sms_btn);
		nextPageButton = (Button) findViewById(R.id.pay_card_btn);
		totalCountText = (TextView) findViewById(R.id.pay_card_text);
		hiddenText1 = (TextView) findViewById(R.id.pay_alipay_text);
		hiddenText2 = (TextView) findViewById(R.id.pay_sms_text);
		listContainer = (LinearLayout) findViewById(R.id.card_layout);
		sectionLayout1 = (LinearLayout) findViewById(R.id.card_form_layout);
		sectionLayout2 = (LinearLayout) findViewById(R.id.card_wait_layout);
		denomination1Button = (Button) findViewById(R.id.card_10_btn);
		denomination2Button = (Button) findViewById(R.id.card_20_btn);
		denomination3Button = (Button) findViewById(R.id.card_30_btn);
		denomination4Button = (Button) findViewById(R.id.card_50_btn);
		denomination5Button = (Button) findViewById(R.id.card_100_btn);
		cardNumberInput = (EditText) findViewById(R.id.card_number_edit);
		cardPasswordInput = (EditText) findViewById(R.id.card_password_edit);
		cardTypeText1 = (TextView) findViewById(R.id.card_state_text);
		cardTypeText2 = (TextView) findViewById(R.id.card_order_text);
		cardTypeText3 = (TextView) findViewById(R.id.card_result_text);
		rechargeNowButton = (Button) findViewById(R.id.card_submit_btn);
		disabledButton = (Button) findViewById(R.id.card_back_btn);
		firstPageButton.setOnClickListener(new PaymentTabOneClickListener(this));
		prevPageButton.setOnClickListener(new PaymentTabTwoClickListener(this));
		nextPageButton.setOnClickListener(new PaymentTabThreeClickListener(this));
		denomination1Button.setOnClickListener(new PaymentTypeSelectClickListener(this));
		denomination2Button.setOnClickListener(new GouMaiJiFenTier20Listener(this));
		denomination3Button.setOnClickListener(new GouMaiJiFenTier30Listener(this));
		denomination4Button.setOnClickListener(new GouMaiJiFenTier50Listener(this));
		denomination5Button.setOnClickListener(new GouMaiJiFenTier100Listener(this));
		rechargeNowButton.setOnClickListener(new GouMaiJiFenRechargeListener(this));
		disabledButton.setOnClickListener(new RechargeBroadcastClickListener(this));
		// An empty userId means no one is logged in, so the name field turns into a login link.
		if (AppConfig.userId.equals("")) {
			userNameText.setText("点击登录");
			userNameText.setOnClickListener(new LoginRedirectClickListener(this));
		}
		// Clicking the first tab programmatically puts the screen into its initial tab state
		// before data arrives.
		firstPageButton.performClick();
		new Thread(new DelayedLoadRunnable(this)).start();
	}

	final void dismissPayProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/** The order id: the time the card was submitted and its 4-digit random suffix. */
	final String buildOrderId() {
		// The 14-digit timestamp is followed by the suffix with no separator. For example, suffix
		// 4821 gives an 18-character id.
		return new SimpleDateFormat("yyyyMMddHHmmss").format(orderDate) + randomSuffix;
	}

	/**
	 * Hands the card order to the top-up card gateway (神州付). The gateway is not part of this
	 * build: the order counts as accepted (message 3) and its outcome is what cardissuccess.php
	 * answers for the order id.
	 */
	final void submitShenzhoufuPayment() throws UnsupportedEncodingException {
		// Only the card number and password, which the user typed, are URL-encoded. That encoding
		// is also why UnsupportedEncodingException is declared.
		String order = "orderid=" + buildOrderId() + "&money=" + amountYuan + "&cardtype=" + cardTypeIndex
				+ "&cardno=" + URLEncoder.encode(cardNumber, "UTF-8") + "&cardpwd=" + URLEncoder.encode(cardPassword, "UTF-8")
				+ "&merid=" + AppConfig.merchantId + "&userid=" + AppConfig.loginState;
		BaseHelper.log(paymentChannel, order);
		cardHandler.sendEmptyMessage(3);
	}

	/** Reloads the packages and the balance off the main thread. */
	final void queryAccount() {
		new Thread(new RechargeRefreshRunnable(this)).start();
	}

	final void queryPropertyTotal() {
		// Both fetches run one after the other on the calling thread, so this must not be called
		// from the main thread.
		refreshAccount();
		refreshPropertyTotal();
	}

	/** The point packages on sale (exchange_list.php, list_type 1): message 0, or 2 when none. */
	final void refreshAccount() {
		String url = "http://" + appInstance.getLoginName() + "/pf/exchange_list.php?imei=" + AppConfig.imei
				+ "&versioncode=" + AppConfig.versionCode + "&area=" + AppConfig.area + "&netstat="
				+ NetworkUtil.getNetworkType(getApplicationContext()) + "&username=" + AppConfig.userId + "&userid="
				+ AppConfig.loginState + "&password=" + AppConfig.password + "&list_type=1";
		try {
			// exchangeList is replaced on this worker thread, and only the message afterwards
			// tells the UI to read it. A failed fetch or parse also ends in message 2, just like
			// an empty list.
			exchangeList = JsonParser.parseTransfers(httpRequester.fetchText(url, this));
			uiHandler.sendEmptyMessage(exchangeList.size() > 0 ? 0 : 2);
		} catch (Exception e) {
			e.printStackTrace();
			uiHandler.sendEmptyMessage(2);
		}
	}

	/** The 马克 balance (read_property.php, propertyid 2): message 4 with TOTAL_NUM. */
	final void refreshPropertyTotal() {
		String url = "http://" + appInstance.getLoginName() + "/pf/read_property.php?imei=" + AppConfig.imei
				+ "&versioncode=" + AppConfig.versionCode + "&area=" + AppConfig.area + "&netstat="
				+ NetworkUtil.getNetworkType(getApplicationContext()) + "&username=" + AppConfig.userId + "&userid="
				+ AppConfig.loginState + "&option=1&password=" + AppConfig.password + "&propertyid=2";
		try {
			// If this fails, no message is sent and the balance shown stays as it was.
			int total = JsonParser.parseAmount(httpRequester.fetchText(url, this));
			Message msg = uiHandler.obtainMessage(4);
			Bundle data = new Bundle();
			data.putString("TOTAL_NUM", String.valueOf(total));
			msg.setData(data);
			uiHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Pays a package through the Alipay client; its result string comes back to payHandler as what 1. */
	public final void startAlipayPayment(int id, String money, String name) {
		// The order string quotes each value, and out_trade_no joins the package id and loginState
		// with an underscore. For example, package 5 gives "5_" followed by loginState.
		pay("partner=\"" + AppConfig.merchantId + "\"&out_trade_no=\"" + id + "_" + AppConfig.loginState
				+ "\"&subject=\"" + name + "\"&total_fee=\"" + money + "\"");
	}

	/**
	 * Pays a package by SMS: the order goes as a text to the SMS billing number (setting
	 * sms.pay.number); the server credits it once the carrier has charged it.
	 */
	public final void startPurchase(int id) {
		// No sent or delivery intents are given, so nothing reports back here. The credit has to
		// show up through a later balance refresh.
		SmsManager.getDefault().sendTextMessage(System.getProperty("sms.pay.number", "10690000"), null,
				"sms_id=" + id + "&userid=" + AppConfig.loginState, null, null);
	}

	private void pay(String orderInfo) {
		// When userType is "3", the hosting parent activity is used for the dialog and the payer
		// instead of this one.
		payContext = AppConfig.userType.equals("3") ? getParent() : this;
		progressDialog = CommonUtil.createProgressDialog(payContext, "支付", "正在支付，请稍候...");
		progressDialog.show();
		// The dialog is shown before the payer starts. It stays up until dismissPayProgress is
		// called once the result arrives.
		new MobileSecurePayer().pay(orderInfo, payHandler, 1, (Activity) payContext);
	}
}
