/*
 * Runs a prize-draw screen: a three-by-three grid of cells that the player taps to spend coins on
 * a server-side draw, with a coin counter, sound toggle, exchange and login shortcuts, and a retry
 * path. onCreate sizes every view from the screen metrics it stores in AppConfig. onResume re-arms
 * the grid and starts a background draw task. Background tasks and handlers call back into
 * requestLottery, applyResult, loadAdList and the animation helpers. lotteryResult is the shared
 * state between them: startSpin refuses to run until it holds a result whose score covers the
 * cost, and the retry button clears it again.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.http.HttpHelper;
import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.image.ImageLoader;
import com.torvatix.android.centrer.model.Proad;
import com.torvatix.android.centrer.model.UserProfile;
import com.torvatix.android.centrer.model.WinPrize;
import com.torvatix.android.centrer.service.ChatListenerService;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.DigitDisplay;
import com.torvatix.android.centrer.util.HttpUtil;
import com.torvatix.android.centrer.util.SoundPlayer;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.centrer.views.BooleanCallback;
import com.torvatix.android.core.config.AppConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every button and grid cell. It also receives the boolean callback
 * that stores the sound setting.
 */
public class GameEggActivity extends Activity implements OnClickListener, BooleanCallback {

	private Toast toast;
	
	private RelativeLayout coinPanel;

	RelativeLayout wheelLayer;
	
	private RelativeLayout slotTopLayer;
	
	private RelativeLayout slotMiddleLayer;
	
	private RelativeLayout slotBottomLayer;

	private Intent launchIntent;

	/**
	 * Coin count that the exchange button passes on and onDestroy logs; it is assigned outside the
	 * code shown here.
	 */
	int coinTotal;

	/**
	 * Ad entries rebuilt by parseAdList; onDestroy evicts their image URLs from ImageLoader
	 * memory, and retry clears the list.
	 */
	List adList;

	/**
	 * Editor for the same preference file as prefs; the sound toggle commits the inverted
	 * "wordColseSound" flag through it.
	 */
	private SharedPreferences.Editor prefsEditor;

	private SharedPreferences prefs;
	
	ImageView totalDigit1;
	ImageView totalDigit2;
	ImageView totalDigit3;
	ImageView totalDigit4;
	ImageView totalDigit5;
	ImageView totalDigit6;
	ImageView plusDigit1;
	ImageView plusDigit2;
	ImageView plusDigit3;
	ImageView plusDigit4;
	ImageView plusDigit5;
	ImageView minusDigit1;
	ImageView minusDigit2;
	ImageView minusDigit3;
	ImageView lightImage1;
	ImageView lightImage2;
	ImageView lightImage3;
	ImageView lightImage4;
	ImageView lightImage5;	

	/**
	 * Created in onCreate as a GameEggMessageHandler bound to this activity.
	 */
	Handler updateHandler;
	
	String placeholderText;
	String tempText;
	String tempValue;

	Button backButton;
	Button exchangeButton;
	
	RelativeLayout resultPanel;
	
	LinearLayout bottomPanel;

	Button pressButton;
	
	LinearLayout animatingPanel;
	
	ImageView resultImage;

	private ImageView soundToggle;

	ImageView gridCell9;

	Button startButton;

	/**
	 * Receives the numbered status messages sent by requestLottery, applyResult and requestSpin.
	 */
	Handler uiHandler;

	/**
	 * Performs one blocking draw request and stores the parsed reply in lotteryResult. Returns
	 * -200 when the reply is the no-connection text, otherwise the remaining-times count parsed
	 * from lotteryResult, or -100 when no result exists. If the request throws after an earlier
	 * call left a result, that older result still supplies the count.
	 */
	int requestLottery(int programId, int together) {
		int value = -100;
		if (httpClient == null) {
			httpClient = new HttpHelper();
		}
		try {
			// The host is the application's login name, which onCreate fills from the local store
			// when it is unset. The same programId is sent for two query parameters, and together
			// is sent as the ask flag.
			String url = (new StringBuilder("http://"))
					.append(application.getLoginName())
					.append("/pf/draw_lottery.php?imei=")
					.append(AppConfig.imei)
					.append("&versioncode=").append(AppConfig.versionCode)
					.append("&area=").append(AppConfig.area)
					.append("&userid=").append(AppConfig.loginState)
					.append("&adid=").append(programId)
					.append("&askflag=").append(together)
					.append("&gameid=").append(programId).toString();
			String message = httpClient.fetchText(url, this);
			if ("No data connection. Turn off Airplane mode or enable Wifi."
					.equals(message.trim())) {
				return -200;
			}
			
			// Message 4 is sent only after lotteryResult has been replaced, so its handler sees
			// the new result.
			lotteryResult = JsonParser.parseLuckyDraw(message);
			uiHandler.sendEmptyMessage(4);
			// Both modes compare score against cost as integers, e.g. score 30 and cost 50
			// triggers the dialog message. Mode 1 reports it as 6 and mode 2 as 5; any other mode
			// sends nothing.
			if (together == 1) {
				if (Integer.parseInt(lotteryResult.getScore()) < Integer
						.parseInt(lotteryResult.getCost())) {
					Message sendMessage = new Message();
					sendMessage.what = 6;
					messageHandler.sendMessage(sendMessage);
				}
			} else if (together == 2
					&& Integer.parseInt(lotteryResult.getScore()) < Integer
							.parseInt(lotteryResult.getCost())) {
				Message sendMessage = new Message();
				sendMessage.what = 5;
				messageHandler.sendMessage(sendMessage);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			uiHandler.sendEmptyMessage(5);
		}

		// This parse sits outside the try, so a non-numeric remaining count propagates to the
		// caller.
		if (lotteryResult != null) {
			int result = Integer.parseInt(lotteryResult.getRemainingTimes());
			value = result;
		}
		return value;
	}

	/**
	 * Cancels the shared toast if one was ever shown, so the text does not linger after the
	 * activity finishes.
	 */
	private void dismissToast() {
		if (toast != null) {
			toast.cancel();
		}
	}

	/**
	 * Recreated lazily by requestLottery and applyResult, because onDestroy sets it to null.
	 */
	private HttpHelper httpClient = new HttpHelper();

	/**
	 * Mirrors the sound preference: true means sound is on, which is the inverse of the stored
	 * "wordColseSound" value.
	 */
	private Boolean soundOn = false;
	
	/**
	 * Target offsets for the spin animation's translation, computed in startSpin from the screen
	 * size.
	 */
	private float targetY;

	private float targetX;

	/**
	 * Top of the row layer holding the tapped cell; startSpin uses it as the animation's starting
	 * Y offset.
	 */
	private int scrollTop = 0;

	/**
	 * When showing, the back key only cancels this dialog.
	 */
	Dialog dialog;

	/**
	 * Reused across draws; applyResult overwrites its type and picture URL from each result.
	 */
	WinPrize adController = new WinPrize();

	@Override
	public final void onBooleanChanged(boolean flag) {
		SharedPreferences settings = getSharedPreferences("torvatix.sp", 0);
		android.content.SharedPreferences.Editor editor = settings.edit();
		if (flag) {
			SoundPlayer.enabled = true;
			editor.putBoolean("wordColseSound", false);
			editor.commit();
		} else {
			editor.putBoolean("wordColseSound", true);
			editor.commit();
		}
	}

	/**
	 * Latest parsed draw reply. It is null before the first draw and after retry, and startSpin
	 * refuses to spin while it is null.
	 */
	UserProfile lotteryResult;

	/**
	 * Dispatches every registered button. The nine grid cells map to the row that holds them:
	 * cells 1-3 to area 1, 4-6 to area 2 and 7-9 to area 3.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backButton:
			// A height of zero on the application is the condition for reopening Home before this
			// screen closes.
			if (application.getHeight() == 0) {
				Intent intent = new Intent(getApplicationContext(), Home.class);
				startActivity(intent);
			}

			SoundPlayer.enabled = false;

			finish();

			dismissToast();
			break;

		case R.id.startButton:
			// Disabled at once so a second tap cannot start another prize animation while the
			// first runs.
			startButton.setEnabled(false);
			
			resultImage.getWidth();
			resultImage.getHeight();
			
			playPrizeAnimation();
			
			backButton.setEnabled(true);
			exchangeButton.setEnabled(true);
			
			// Marks the screen as not drawing, which lets the back key exit again.
			idle = true;
			
			break;

		case R.id.exChangeButton:

			// An empty user id means no login, so the tap is logged with this screen's stats tag
			// and the login screen opens instead of the exchange.
			if (AppConfig.userId.equals("")) {

				AppConfig.statsTag = "GameEggActivity";
				ThreadPools.execute(new UserOperationTask(
						GameEggActivity.this,
						(new StringBuilder("6001_")).append(
								AppConfig.statsTag).toString()));
				Intent logIntent = new Intent();
				logIntent.putExtra("LOGIN_TYPE", 1);
				logIntent.setClass(getApplicationContext(),
						LoginActivity.class);
				startActivity(logIntent);
				
			} else {
				ThreadPools.execute(new UserOperationTask(
						GameEggActivity.this,
						(new StringBuilder("3303")).toString()));
				AppConfig.channelId = "103";
				// The exchange screen reads the coin count from this global as text, e.g.
				// coinTotal 1250 becomes "1250".
				AppConfig.exchangeCount = (new StringBuilder(String
						.valueOf(coinTotal))).toString();
				Intent exchangeIntent = new Intent(
						getApplicationContext(), ExchangeAllActivity.class);
				startActivity(exchangeIntent);
			}
			break;

		case R.id.soundToggleButton:
			// Turning sound off also pauses the two looping effects. The stored flag is written as
			// the opposite of soundOn.
			if (!soundOn) {
				soundToggle.setImageResource(R.drawable.sound_open);
				SoundPlayer.enabled = true;
				soundOn = true;
				prefsEditor.putBoolean("wordColseSound", false);
				prefsEditor.commit();
			} else {
				soundOn = false;
				soundToggle.setImageResource(R.drawable.sound_closed);
				SoundPlayer.enabled = false;
				SoundPlayer.pause(R.raw.selection);
				SoundPlayer.pause(R.raw.collision);
				prefsEditor.putBoolean("wordColseSound", true);
				prefsEditor.commit();
			}
			break;
			
		case R.id.gridButton1:
			startSpin(view, 1);
			break;

		case R.id.gridButton2:
			startSpin(view, 1);
			break;

		case R.id.gridButton3:
			startSpin(view, 1);
			break;
			
		case R.id.gridButton4:
			startSpin(view, 2);
			break;

		case R.id.gridButton5:
			startSpin(view, 2);
			break;

		case R.id.gridButton6:
			startSpin(view, 2);
			break;
			
		case R.id.gridButton7:
			startSpin(view, 3);
			break;
			
		case R.id.gridButton8:
			startSpin(view, 3);
			break;
			
		case R.id.gridButton9:
			startSpin(view, 3);
			break;
			
		case R.id.retryButton:
			
			// Retry returns the screen to its pre-draw state. It re-enables the grid, hides the
			// flying panel, shows the intro layer and fades the grid layer back in.
			hasDrawn = false;
			
			resetButton.setEnabled(false);
			
			logGameStart();
			
			// Drops any runnable still queued from the previous round so it cannot fire after the
			// reset.
			if (mainHandler != null && pendingRunnable != null) {
				mainHandler.removeCallbacks(pendingRunnable);
			}
			
			enableGridButtons();
			
			hideView(animatingPanel);
			introLayer.setVisibility(View.VISIBLE);			
			resultImage.setVisibility(View.GONE);
			
			// Clearing the result means startSpin will refuse to spin until a new result is
			// stored.
			lotteryResult = null;
			
			if(adList != null){
				adList.clear();
			}
			
			overlayLayout.setVisibility(View.GONE);
			
			fadeInView(wheelLayer);			
			
			break;

		default:
			break;
		}
	}
	
	/**
	 * Handles messages 0, 5 and 6 from the draw and ad-loading paths.
	 */
	Handler messageHandler = new GameEggDialogHandler(this);
	
	/**
	 * Works with pendingRunnable; retry removes that runnable from this handler's queue when both
	 * are set.
	 */
	Handler mainHandler = new Handler();
	
	Runnable pendingRunnable = null;
	
	ImageView resetButton;

	private ImageView bannerTop;

	private ImageView bannerMiddle;

	private ImageView bannerBottom;

	private ImageView gridCell1;
	
	private ImageView gridCell2;
	
	private ImageView gridCell3;
	
	private ImageView gridCell4;
	
	private ImageView gridCell5;
	
	private ImageView gridCell6;
	
	private ImageView gridCell7;
	
	private ImageView gridCell8;
	
	private ImageView centerImage;

	RelativeLayout overlayLayout;

	RelativeLayout introLayer;

	/**
	 * True while no draw is running; startSpin sets it false and the back key only exits while it
	 * is true.
	 */
	Boolean idle = true;

	FrameLayout prizeFrame;

	ContantApp application;

	LinearLayout luckyPanel;

	ImageView prizeImage;

	LocalDataStore hostProvider;

	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 查看服务是否已经启动
		boolean started = false;
		// Scans running services by class name and starts ChatListenerService only when no match
		// is found, so repeated launches do not start it twice.
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if ("com.torvatix.android.centrer.service.ChatListenerService".equals(service.service.getClassName())) {
				started = true;
				break;
			}
		}
		
		if (!started) {
			this.startService(new Intent(getApplicationContext(), ChatListenerService.class));
		}	
		
		setContentView(R.layout.egg_game_layout);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Stored globally because every size below and the animation targets in startSpin are
		// derived from these values.
		AppConfig.screenWidth = dm.widthPixels;
		AppConfig.screenHeight = dm.heightPixels;
		AppConfig.density = dm.density;

		if (hostProvider == null) {
			hostProvider = new LocalDataStore(this);
		}
		
		application = (ContantApp) getApplication();
		
		// The login name doubles as the server host in every request URL, so a random service
		// address from the local store is used when none is set.
		if (application.getLoginName() == null) {
			application.setLoginName(hostProvider.queryRandomServiceIp());
		}
		
		this.launchIntent = getIntent();
		// The program id from the launching intent becomes the suffix of the ad-list request in
		// loadAdList.
		this.programKey = this.launchIntent.getStringExtra("programid");

		messageView = (TextView) findViewById(R.id.gameEggProgramName);

		soundToggle = (ImageView) findViewById(R.id.soundToggleButton);
		prefs = getSharedPreferences("torvatix.sp", 0);
		prefsEditor = prefs.edit();
		soundToggle.setOnClickListener(this);
		// The stored flag means muted: true shows the closed icon and sets soundOn false.
		if (prefs.getBoolean("wordColseSound", false)) {
			soundToggle.setImageResource(R.drawable.sound_closed);
			soundOn = false;
		} else {
			soundToggle.setImageResource(R.drawable.sound_open);
			soundOn = true;
		}

		startButton = (Button) findViewById(R.id.startButton);
		startButton.setOnClickListener(this);

		backButton = (Button) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);

		exchangeButton = (Button) findViewById(R.id.exChangeButton);
		exchangeButton.setOnClickListener(this);
		
		introLayer = (RelativeLayout) findViewById(R.id.introLayer);
		
		resultPanel = (RelativeLayout) findViewById(R.id.resultPanel);
		
		bottomPanel = (LinearLayout) findViewById(R.id.bottomPanel);
		
		lightImage1 = (ImageView) findViewById(R.id.lightImage1);
		lightImage2 = (ImageView) findViewById(R.id.lightImage2);
		lightImage3 = (ImageView) findViewById(R.id.lightImage3);
		lightImage4 = (ImageView) findViewById(R.id.lightImage4);
		lightImage5 = (ImageView) findViewById(R.id.lightImage5);
		
		introLayer.setEnabled(false);
		
		wheelLayer = (RelativeLayout) findViewById(R.id.wheelLayer);
		
		slotTopLayer = (RelativeLayout) findViewById(R.id.slotTopLayer);
		
		gridCell1 = (ImageView) findViewById(R.id.gridButton1);
		gridCell1.setOnClickListener(this);
		
		gridCell2 = (ImageView) findViewById(R.id.gridButton2);
		gridCell2.setOnClickListener(this);
		
		gridCell3 = (ImageView) findViewById(R.id.gridButton3);
		gridCell3.setOnClickListener(this);		

		slotMiddleLayer = (RelativeLayout) findViewById(R.id.slotMiddleLayer);
		
		gridCell4 = (ImageView) findViewById(R.id.gridButton4);
		gridCell4.setOnClickListener(this);
		
		gridCell5 = (ImageView) findViewById(R.id.gridButton5);
		gridCell5.setOnClickListener(this);
		
		gridCell6 = (ImageView) findViewById(R.id.gridButton6);
		gridCell6.setOnClickListener(this);		

		slotBottomLayer = (RelativeLayout) findViewById(R.id.slotBottomLayer);
		
		gridCell7 = (ImageView) findViewById(R.id.gridButton7);
		gridCell7.setOnClickListener(this);
		
		gridCell8 = (ImageView) findViewById(R.id.gridButton8);
		gridCell8.setOnClickListener(this);
		
		gridCell9 = (ImageView) findViewById(R.id.gridButton9);
		gridCell9.setOnClickListener(this);		
	
		// Each cell is scaled from a 540x960 reference, e.g. on 1080x1920 it becomes 270x242: a
		// quarter of the width and about an eighth of the height.
		gridCell1.getLayoutParams().width = AppConfig.screenWidth * 135 / 540;
		gridCell1.getLayoutParams().height = AppConfig.screenHeight * 121 / 960;
		gridCell2.getLayoutParams().width = AppConfig.screenWidth * 135 / 540;
		gridCell2.getLayoutParams().height = AppConfig.screenHeight * 121 / 960;
		gridCell3.getLayoutParams().width = AppConfig.screenWidth * 135 / 540;
		gridCell3.getLayoutParams().height = AppConfig.screenHeight * 121 / 960;
		gridCell4.getLayoutParams().width = AppConfig.screenWidth * 135 / 540;
		gridCell4.getLayoutParams().height = AppConfig.screenHeight * 121 / 960;
		gridCell5.getLayoutParams().width = AppConfig.screenWidth * 135 / 540;
		gridCell5.getLayoutParams().height = AppConfig.screenHeight * 121 / 960;
		gridCell6.getLayoutParams().width = AppConfig.screenWidth * 135 / 540;
		gridCell6.getLayoutParams().height = AppConfig.screenHeight * 121 / 960;
		gridCell7.getLayoutParams().width = AppConfig.screenWidth * 135 / 540;
		gridCell7.getLayoutParams().height = AppConfig.screenHeight * 121 / 960;
		gridCell8.getLayoutParams().width = AppConfig.screenWidth * 135 / 540;
		gridCell8.getLayoutParams().height = AppConfig.screenHeight * 121 / 960;
		gridCell9.getLayoutParams().width = AppConfig.screenWidth * 135 / 540;
		gridCell9.getLayoutParams().height = AppConfig.screenHeight * 121 / 960;		
		
		prizeFrame = (FrameLayout) findViewById(R.id.prizeFrame);
		// The prize frame spans the full width at a 553:800 ratio, e.g. 1080 wide gives a height
		// of 746.
		prizeFrame.getLayoutParams().height =  AppConfig.screenWidth * 553 / 800;
		prizeFrame.getLayoutParams().width = AppConfig.screenWidth;
		
		bannerTop = (ImageView) findViewById(R.id.bannerImage1);
		// Each banner fills the width minus 5% side margins, with a height of 110/960 of the
		// screen. For example, on 1080x1920 that is a 220 px height, 54 px side margins and a 172
		// px top margin.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, AppConfig.screenHeight * 110 / 960);
		params.setMargins((int)(AppConfig.screenWidth*0.05), (int)(AppConfig.screenHeight*0.09), (int)(AppConfig.screenWidth*0.05), 0);
		bannerTop.setLayoutParams(params);
		
		bannerMiddle = (ImageView) findViewById(R.id.bannerImage2);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(-1, AppConfig.screenHeight * 110 / 960);
		params2.setMargins((int)(AppConfig.screenWidth*0.05), (int)(AppConfig.screenHeight*0.09), (int)(AppConfig.screenWidth*0.05), 0);
		bannerMiddle.setLayoutParams(params2);
		
		bannerBottom = (ImageView) findViewById(R.id.bannerImage3);
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(-1, AppConfig.screenHeight * 110 / 960);
		params3.setMargins((int)(AppConfig.screenWidth*0.05), (int)(AppConfig.screenHeight*0.09), (int)(AppConfig.screenWidth*0.05), 0);
		bannerBottom.setLayoutParams(params3);
		
		
		animatingPanel = (LinearLayout) findViewById(R.id.animatingPanel);
		
		centerImage = (ImageView) findViewById(R.id.centerImage);
		
		// Given the same size as a grid cell, so the flying panel starts out matching the tapped
		// cell before it scales up.
		centerImage.getLayoutParams().width = AppConfig.screenWidth *  135 / 540;
		centerImage.getLayoutParams().height = AppConfig.screenHeight * 121 / 960;
	
		// Only made transparent, not GONE, so the panel keeps its layout position, which
		// startSpin's translation is measured from.
		hideView(animatingPanel);

		luckyPanel = (LinearLayout) findViewById(R.id.luckyPanel);
		luckyPanel.setOnClickListener(new GameEggClickListener(this));
		// Stays disabled until other code in the draw flow enables it.
		luckyPanel.setEnabled(false);

		overlayLayout = (RelativeLayout) findViewById(R.id.overLayLayout);
		
		resetButton = (ImageView) findViewById(R.id.retryButton);
		resetButton.setOnClickListener(this);
		resetButton.setEnabled(false);
		
		resultImage = (ImageView) findViewById(R.id.resultImage);
		
		pressButton = (Button) findViewById(R.id.pressButton);
		
		pressButton.setOnTouchListener(new GameEggTouchListener(this));
		
		coinPanel = (RelativeLayout)findViewById(R.id.scoreLayer);

		TextView textview = (TextView) coinPanel
				.findViewById(R.id.totalLabel);
		TextView textview1 = (TextView) coinPanel
				.findViewById(R.id.plusLabel);
		TextView textview2 = (TextView) coinPanel
				.findViewById(R.id.minusLabel);

		// Unicode-escaped labels for the total, plus and minus coin rows.
		textview.setText("\u603b\u91d1\u8c46\u6570");
		textview.getPaint().setFakeBoldText(true);
		textview1.setText((new StringBuilder("\u91d1\u8c46 +"))
				.toString());
		textview1.getPaint().setFakeBoldText(true);
		textview2.setText((new StringBuilder("\u91d1\u8c46 -"))
				.toString());
		textview2.getPaint().setFakeBoldText(true);
		textview2.getPaint().setFakeBoldText(true);
		textview2.setTextColor(getResources().getColor(
				R.color.white_light));
		textview1
				.setTextColor(getResources().getColor(
						R.color.white_light));
		textview
				.setTextColor(getResources().getColor(
						R.color.white_light));
		
		totalDigit1 = (ImageView) coinPanel.findViewById(R.id.totalValue1);

		totalDigit2 = (ImageView) coinPanel.findViewById(R.id.totalValue2);

		totalDigit3 = (ImageView) coinPanel.findViewById(R.id.totalValue3);

		totalDigit4 = (ImageView) coinPanel.findViewById(R.id.totalValue4);

		totalDigit5 = (ImageView) coinPanel.findViewById(R.id.totalValue5);
		
		totalDigit6 = (ImageView) coinPanel.findViewById(R.id.totalValue6);
		
		plusDigit1 = (ImageView) coinPanel.findViewById(R.id.plusValue1);

		plusDigit2 = (ImageView) coinPanel.findViewById(R.id.plusValue2);

		plusDigit3 = (ImageView) coinPanel.findViewById(R.id.plusValue3);

		plusDigit4 = (ImageView) coinPanel.findViewById(R.id.plusValue4);

		plusDigit5 = (ImageView) coinPanel.findViewById(R.id.plusValue5);
		
		minusDigit1 = (ImageView) coinPanel.findViewById(R.id.minusValue1);
		
		minusDigit2 = (ImageView) coinPanel.findViewById(R.id.minusValue2);
		
		minusDigit3 = (ImageView) coinPanel.findViewById(R.id.minusValue3);
		
		updateHandler = new GameEggMessageHandler(this);
		
		// Sounds load only once per process, when no sound pool exists yet.
		if(SoundPlayer.soundPool == null) {
			SoundPlayer.setContext(this);
			SoundPlayer.loadSounds();
			SetMore.soundOff = false;
		}

		uiHandler = new GameEggResultHandler(this);

		// The open event is logged only when a network is present; otherwise the network settings
		// dialog is shown.
		if (CommonUtil.isNetworkAvailable(this)) {
			ThreadPools.execute(new UserOperationTask(this,
					(new StringBuilder("3301")).toString()));
		} else {
			CommonUtil.showNetworkSettingDialog(this);
		}
	}

	/**
	 * Builds a fresh list of Proad entries from a JSON array of objects with image id, advertiser
	 * id and image URL. If the array itself fails to parse, adList keeps its previous value. If a
	 * later element fails, the entries added before it remain.
	 */
	private void parseAdList(String content) {
		
		try {
			JSONArray jsonArray = new JSONArray(content);
			adList = new ArrayList();
			if (adList != null) {
				adList.clear();
			}
			
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);

				Proad defaultAd = new Proad();
				defaultAd.setImageId(jsonObject.getInt("imageid"));
				defaultAd.setAdvertisersId(jsonObject.getInt("advertisersid"));
				defaultAd.setImageUrl(jsonObject.getString("imageurl"));
				adList.add(defaultAd);
				
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	TextView messageView;

	/**
	 * Logs the exit together with the coin total and stops the digit display. It then closes the
	 * local store and evicts cached ad images before the framework teardown.
	 */
	protected void onDestroy() {
		ThreadPools.execute(new UserOperationTask(this,
				(new StringBuilder("3028_")).append(coinTotal)
				.toString()));
		
		DigitDisplay.running = false;

		if (hostProvider != null) {
			hostProvider.close2();
		}

		if (httpClient != null) {
			httpClient = null;
		}

		if (adList != null) {
			Iterator iterator = adList.iterator();
			while (iterator.hasNext()) {
				Proad defaultAd = (Proad) iterator.next();
				ImageLoader.removeFromMemory(defaultAd.getImageUrl());
			}

		}
		super.onDestroy();
	}

	/**
	 * 当按下返回键的时候，弹出提示说正在抽奖中，不能退出
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the back key is handled. An open dialog is cancelled first, a finished round exits
		// as the back button does, and a running draw shows a toast one sixth of the screen height
		// above centre, e.g. -320 px on a 1920 px screen. Every key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
				return false;
			}
			
			
			if (this.idle) {
				if (application.getHeight() == 0) {
					Intent intent = new Intent(getApplicationContext(),
							Home.class);
					startActivity(intent);
				}

				SoundPlayer.enabled = false;
				finish();

				dismissToast();
			} else {
				showToast("正在抽奖中...请勿退出", -(1 * AppConfig.screenHeight / 6), 4000);
			}
		}
		return false;
	}

	/**
	 * Each return to the screen re-enables all nine cells and starts a new background draw task.
	 * It then reapplies the stored mute flag to SoundPlayer.
	 */
	protected void onResume() {

		enableGridButtons();
		
		ThreadPools.execute(new DrawPrizeTask(this));

		SharedPreferences settings = getSharedPreferences("torvatix.sp", 0);
		boolean finish = settings.getBoolean("wordColseSound", false);

		if (finish) {
			SoundPlayer.enabled = false;
		} else {
			SoundPlayer.enabled = true;
		}

		super.onResume();

	}

	/**
	 * Program id from the launching intent; it stays empty when the extra is missing.
	 */
	String programKey = "";

	/**
	 * Starts one draw round from a tapped cell. It checks that a result exists and that its score
	 * covers the cost, locks the grid and navigation, and then animates the panel from the cell's
	 * row toward the screen centre while the grid layer fades out over 2 s.
	 */
	private void startSpin(View view, int area) {
		
		// Not enough coins for a draw
		if (lotteryResult == null || Integer.parseInt(lotteryResult.getScore()) < Integer.parseInt(lotteryResult.getCost())) {
			Message sendMessage = new Message();
			sendMessage.what = 5;
			messageHandler.sendMessage(sendMessage);
			return;
		}
		
		// Resets the plus counter to zero before the new draw's gain is shown.
		DigitDisplay.showFiveDigits("0", plusDigit1, plusDigit2, plusDigit3, plusDigit4,
				plusDigit5);
		
		DigitDisplay.running = false;
		
		view.setVisibility(View.GONE);
		view.setEnabled(false);
		
		disableGridButtons();
		
		if (area == 1) {
			scrollTop = slotTopLayer.getTop();
		} else if (area == 2) {
			scrollTop = slotMiddleLayer.getTop();
		} else {
			scrollTop = slotBottomLayer.getTop();
		}
		
		backButton.setEnabled(false);
		exchangeButton.setEnabled(false);
		
		idle = false;
		// Set false here so later code can track whether the ending animation has run.
		animating = false;
		
		ThreadPools.execute(new GameEggDelayedStart(this));
		
		AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
		fadeOutAnimation.setRepeatCount(0);
		fadeOutAnimation.setDuration(2000L);

		AnimationSet outAnimationSet = new AnimationSet(true);
		outAnimationSet.addAnimation(fadeOutAnimation);
		outAnimationSet.setFillAfter(true);
		outAnimationSet.setAnimationListener(new AnimationStartListener(this));
		
		wheelLayer.startAnimation(outAnimationSet);
		
		
		// Centres the panel horizontally over the tapped cell; when both views have the same
		// measured width, as their sizes set in onCreate intend, this equals the cell's left edge.
		int left = view.getLeft() + (view.getWidth() - centerImage.getWidth())
				/ 2;
		int top = scrollTop;

		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 2.3F, 1.0F,
				2.3F, Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		scaleAnimation.setRepeatCount(0);
		scaleAnimation.setDuration(2000L);
		// On a 1080x1920 screen with a 270 px centre image this gives targetX 405 and targetY 933
		// (1920*35/72, integer division).
		targetX = AppConfig.screenWidth / 2
				- centerImage.getWidth() / 2;
		targetY = AppConfig.screenHeight * 35 / 72;

		// These are deltas from animatingPanel's own layout position, so the panel is drawn offset
		// from the tapped cell's row to the target point.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				left,
				targetX,
				top,
				targetY);

		translateAnimation.setRepeatCount(0);
		translateAnimation.setDuration(2000L);
		
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 1.0F);
		alphaAnimation.setRepeatCount(0);
		 
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(alphaAnimation);
		// Fill-after keeps the enlarged panel at the centre after the 2 s run instead of snapping
		// back.
		animationSet.setFillAfter(true);
		animationSet.setAnimationListener(new GameEggAnimationEndListener(this));
		
		animatingPanel.startAnimation(animationSet);
	}

	boolean hasDrawn = false;
	
	boolean canSpin = true;
	
	/**
	 * Turns the stored draw result into UI messages and returns its message text, or null when
	 * offline, when no result exists or when parsing fails. Type "3" sends 9 and type "4" sends
	 * 12. Other types are parsed as numbers, and types 1 and 2 send 6 and tag resultImage with the
	 * prize picture URL.
	 */
	final String applyResult() {
		String message = null;
		
		if (CommonUtil.isNetworkAvailable(GameEggActivity.this)) {
			try {
				if (httpClient == null) {
					httpClient = new HttpHelper();
				}

				if (lotteryResult != null && lotteryResult.getPrizeType().equals("3")) {

					uiHandler.sendEmptyMessage(9);
					message = lotteryResult.getMessage();
					return message;
				} else if (lotteryResult != null
						&& lotteryResult.getPrizeType().equals("4")) {
					uiHandler.sendEmptyMessage(12);
					message = lotteryResult.getMessage();
					return message;
				} else if (lotteryResult != null
						&& !lotteryResult.getPrizeType().equals("3")
						&& !lotteryResult.getPrizeType().equals("4")) {
					// A non-numeric prize type is caught here, so the method returns null without
					// sending message 6.
					try {
						adController
								.setType(Integer.parseInt(lotteryResult.getPrizeType()));
						adController.setPicUrl(lotteryResult.getPrize());

						if (adController != null
								&& (adController.getType() == 1 || adController
										.getType() == 2)) {
							uiHandler.sendEmptyMessage(6);
							if (adController.getPicUrl() != null) {
								resultImage.setTag(adController.getPicUrl());
							}
						}
						message = lotteryResult.getMessage();
					} catch (Exception exception) {
						exception.printStackTrace();
					}
					return message;
				}
			} catch (Exception e) {
				uiHandler.sendEmptyMessage(2);
			}
		}
		return message;
	}

	/**
	 * Shows a custom-view toast with black 18sp text, left-aligned and offset vertically by
	 * offsetY. A single Toast instance is reused, so a new message replaces the previous one.
	 */
	final void showToast(String message, int offsetY, int duration) {
		View toastView = getLayoutInflater().inflate(
				R.layout.super_dialog_layout, null);
		TextView textView = (TextView) toastView.findViewById(R.id.message);
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(1, 18F);
		textView.setBackgroundResource(R.drawable.dialog_btn);

		textView.setText(message);
		if (toast == null) {
			toast = new Toast(GameEggActivity.this);
		}
		toast.setGravity(Gravity.LEFT, 0, offsetY);
		toast.setDuration(duration);
		toast.setView(toastView);
		toast.show();
	}

	boolean animating = false;

	String bidAmount = "0";
	
	String lastBidAmount = "0";
	
	/**
	 * Locks all nine cells so only one can start a round.
	 */
	final void disableGridButtons() {
		gridCell1.setEnabled(false);
		gridCell2.setEnabled(false);
		gridCell3.setEnabled(false);
		gridCell4.setEnabled(false);
		gridCell5.setEnabled(false);
		gridCell6.setEnabled(false);
		gridCell7.setEnabled(false);
		gridCell8.setEnabled(false);
		gridCell9.setEnabled(false);
	}

	/**
	 * Fades the view in over 2 s and keeps it opaque afterwards; it also hides the press button,
	 * which retry relies on.
	 */
	final void fadeInView(View view) {
		pressButton.setVisibility(View.GONE);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
		alphaAnimation.setRepeatCount(0);
		alphaAnimation.setDuration(2000L);
		alphaAnimation.setFillAfter(true);
		view.startAnimation(alphaAnimation);		
	}

	/**
	 * Both enables and shows every cell, undoing startSpin, which hid the tapped one.
	 */
	final void enableGridButtons() {
		gridCell1.setEnabled(true);
		gridCell1.setVisibility(View.VISIBLE);
		
		gridCell2.setEnabled(true);
		gridCell2.setVisibility(View.VISIBLE);
		
		gridCell3.setEnabled(true);
		gridCell3.setVisibility(View.VISIBLE);
		
		gridCell4.setEnabled(true);
		gridCell4.setVisibility(View.VISIBLE);
		
		gridCell5.setEnabled(true);
		gridCell5.setVisibility(View.VISIBLE);
		
		gridCell6.setEnabled(true);
		gridCell6.setVisibility(View.VISIBLE);
		
		gridCell7.setEnabled(true);
		gridCell7.setVisibility(View.VISIBLE);
		
		gridCell8.setEnabled(true);
		gridCell8.setVisibility(View.VISIBLE);
		
		gridCell9.setEnabled(true);
		gridCell9.setVisibility(View.VISIBLE);		
	}

	/**
	 * Runs a 0-to-0 alpha animation with fill-after, leaving the view transparent while its
	 * visibility and layout stay unchanged.
	 */
	static void hideView(View view) {
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 0.0F);
		alphaAnimation.setRepeatCount(0);
		alphaAnimation.setDuration(1000L);
		alphaAnimation.setFillAfter(true);
		view.startAnimation(alphaAnimation);
	}

	/**
	 * Runs the retry-time draw task on the shared thread pool.
	 */
	final void logGameStart() {
		ThreadPools.execute(new DrawPrizeRetryTask(this));		
	}

	/**
	 * Shrinks the prize frame to 10% around its centre over 3 s while moving it up and sideways by
	 * half the result image's size. For example, a 400x300 image moves it 120 px right and 150 px
	 * up.
	 */
	final void playPrizeAnimation() {
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.1F, 1.0F,
				0.1F, Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		scaleAnimation.setRepeatCount(0);
		scaleAnimation.setDuration(3000L);
		
		int offsetX = (resultImage.getWidth() / 2) - 80;
		int offsetY = -(resultImage.getHeight() / 2);
		
		TranslateAnimation translateAnimation = new TranslateAnimation(0, offsetX, 0, offsetY);
		translateAnimation.setRepeatCount(0);
		translateAnimation.setDuration(3000L);
		
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(translateAnimation);
	
		animationSet.setAnimationListener(new PrizeAnimationListener(this));
		
		prizeFrame.startAnimation(animationSet);
	}

	/**
	 * Plays the result sound, shows the result panel and swaps the reset button's image, then runs
	 * GameEggStartTask one second later. The new Handler binds to the calling thread's Looper, so
	 * this must run on a thread that has one.
	 */
	void showResultPanel() {
		SoundPlayer.play(R.raw.danlie, 0);
		resultPanel.setVisibility(View.VISIBLE);
		resetButton.setImageResource(R.drawable.eggza);
		new Handler().postDelayed(new GameEggStartTask(this), 1000L);
	}

	void showPrizePanel() {
		prizeFrame.setVisibility(View.VISIBLE);
	}

	void enableSpin() {
		canSpin = true;
	}

	/**
	 * Debounce gate: only the first call after enableSpin starts the network check. It then sends
	 * uiHandler message 0 after 200 ms, and later calls do nothing until enableSpin runs again.
	 */
	void requestSpin() {
		if (canSpin) {
			ThreadPools.execute(new NetworkCheckTask(this));
			canSpin = false;
			uiHandler.sendEmptyMessageDelayed(0, 200L);
		}
	}

	void clearLotteryResult() {
		lotteryResult = null;
	}

	/**
	 * Hides the lucky panel and tilts the given view 40 degrees anticlockwise about its
	 * bottom-right corner over 500 ms. The listener receives the same view once the tilt ends.
	 */
	void playRotateAnimation(View view) {
		luckyPanel.setVisibility(View.GONE);
		RotateAnimation rotateAnimation = new RotateAnimation(0.0F, -40.0F,
				Animation.RELATIVE_TO_SELF, 1.0F,
				Animation.RELATIVE_TO_SELF, 1.0F);
		rotateAnimation.setRepeatCount(0);
		rotateAnimation.setDuration(500L);
		rotateAnimation.setAnimationListener(new GameEggAnimationListener(this, view));
		view.startAnimation(rotateAnimation);
	}

	/**
	 * The text is trimmed and rendered as HTML, so markup in it becomes formatting.
	 */
	void setProgramName(String text) {
		messageView.setText(Html.fromHtml(text.trim()));
	}

	/**
	 * Fetches the program's ad list as GBK text from the login host. A reply containing
	 * "Connection to" is treated as a connection error and reported to messageHandler as 0; any
	 * other reply is parsed into adList.
	 */
	void loadAdList() {
		try {
			String content = HttpUtil.doGet((new StringBuilder("http://"))
					.append(application.getLoginName())
					.append("/ia/proad_").append(programKey)
					.append("?imei=").append(AppConfig.imei)
					.append("&versioncode=").append(AppConfig.versionCode)
					.append("&area=").append(AppConfig.area)
					.append("&userid=").append(AppConfig.loginState).toString(), "GBK");
			if (content.contains("Connection to")) {
				messageHandler.sendEmptyMessage(0);
			} else if (content != null) {
				parseAdList(content);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
