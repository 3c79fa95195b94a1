/*
 * Runs a three-wheel lottery screen. onCreate binds the views, puts one placeholder item on each
 * wheel and, when the network is up, calls refreshPrizes(3), which fills pics1 to pics3 from
 * LocalDataStore or from the server through loadPics. A tap on the draw button disables
 * navigation, starts background request work, spins all three wheels and queues message 23 for
 * twelve seconds later. onSpinFinished then restores the buttons according to lotteryResult,
 * firstRun and the startTime to endTime span. Background work reports back to the main thread only
 * through uiHandler and messageHandler message codes, and the sound setting is kept under
 * "wordColseSound" in the "torvatix.sp" preferences and mirrored into SoundPlayer.enabled.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvatix.android.core.config.AppConfig;
import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.adapter.BannerAdapter;
import com.torvatix.android.centrer.adapter.ImageWheelAdapter;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.http.HttpHelper;
import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.image.ImageLoader;
import com.torvatix.android.centrer.image.LegacyImageLoader;
import com.torvatix.android.centrer.model.PhotoItem;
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
import com.torvatix.android.centrer.views.HomeGallery;
import com.torvatix.android.centrer.views.SlipButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import kankan.wheel.widget.WheelView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives its own button clicks, touch events and the sound switch's BooleanCallback. onTouch
 * returns false, so touches are never consumed here.
 */
public class MainActivity extends Activity implements OnClickListener,
		OnTouchListener, BooleanCallback {

	/**
	 * Static, so the muted flag set by onBooleanChanged is shared by every instance of the
	 * activity.
	 */
	public static boolean soundMuted;
	/**
	 * Reset to -1 by each draw click that passes the network check.
	 */
	static int resultIndex = -1;
	ImageButton drawButton;
	HomeGallery gallery;
	BannerAdapter galleryAdapter;
	int spinCount;
	FrameLayout animLayout;
	List<Proad> adList;
	Button retryButton;
	Button playButton;
	Button exchangeButton;
	
	private TextView messageText;
	ImageView animImage;
	/**
	 * Set when the wheels start spinning. onSpinFinished compares it with endTime in whole
	 * seconds.
	 */
	long startTime;
	long endTime;
	/**
	 * When false, handleResult asks uiHandler to show the prize (message 9 or 12) instead of
	 * re-enabling the draw button.
	 */
	boolean ready;
	Handler uiHandler;
	/**
	 * Prize pictures for server group "1". pics2 and pics3 hold groups "2" and "3", and
	 * refreshPrizes may replace all three with lists from the local store.
	 */
	ArrayList pics1;
	ArrayList pics2;
	
	ArrayList pics3;
	/**
	 * Each count holds how many async image loads were started for its group.
	 */
	int count1;
	int count2;
	int count3;
	private Toast toast;
	/**
	 * Last parsed draw response. requestLottery nulls it before every fetch, so it stays null when
	 * the fetch or parse fails.
	 */
	UserProfile lotteryResult;
	/**
	 * While false, a draw click resets the previous result's status to "0" before spinning.
	 */
	boolean resultSent;
	/**
	 * Taken from the "programid" intent extra. loadAds parses it with Integer.valueOf outside its
	 * try block.
	 */
	String programId;
	/**
	 * Sent as the exchange trade amount and reported as "3028_" plus points in onDestroy.
	 */
	int points;
	
	ContantApp appContext;
	LocalDataStore localStore;
	
	private SlipButton soundSwitch;
	ImageView digitImage1;
	ImageView digitImage2;
	ImageView digitImage3;
	ImageView digitImage4;
	ImageView digitImage5;
	ImageView digitImage6;
	ImageView digitImage7;
	ImageView digitImage8;
	ImageView digitImage9;
	ImageView digitImage10;
	ImageView digitImage11;
	
	ImageView digitImage12;
	ImageView digitImage13;
	ImageView digitImage14;
	Handler animHandler;
	private RelativeLayout numberLayout;
	Button homeButton;
	ArrayList placeholders;
	LinearLayout rootLayout;
	WheelView wheelOne;
	WheelView wheelTwo;
	WheelView wheelThree;

	Runnable tickTask;
	public ImageView hiddenImage;
	Dialog dialog;
	/**
	 * A draw only proceeds when this is null, empty or "0".
	 */
	String userFlag;
	String sourceTag;
	String extraText;
	private final String tag = "MainActivity";
	HttpHelper lotteryRequest = null;
	/**
	 * Cleared by the first draw click. Until then onSpinFinished does nothing.
	 */
	boolean firstRun = true;
	boolean needsRefresh = false;
	boolean paused = false;
	AlertDialog alertDialog = null;
	/**
	 * Index of the child of navDots that currently has the highlighted background.
	 */
	int highlightedSlot = 0;
	int previousSlot = 0;
	/**
	 * The first three items of pics1. The adapters of all three wheels are built on this one list.
	 */
	private ArrayList selectedPrizes = new ArrayList();
	/**
	 * Nulled in onDestroy. loadPics and handleResult create a new one if it is null.
	 */
	HttpHelper dataLoader = new HttpHelper();
	int lastSeq = -1;
	WinPrize drawState = new WinPrize();
	Handler delayHandler = new Handler();
	/**
	 * False while a draw is under way. The back key then shows a toast instead of finishing.
	 */
	boolean canExit = true;
	/**
	 * True between onResume and onPause. showToast does nothing while it is false.
	 */
	private boolean resumed = false;
	Runnable pendingTask = null;
	String prevCode = "0";
	String currentCode = "0";
	boolean loading = false;

	Handler messageHandler = new LotteryHandler(this);

	/**
	 * Registered on every wheel in setupWheels, together with wheelScrollListener below.
	 */
	kankan.wheel.widget.c wheelListener = new WheelScrollListener(
			this);

	private kankan.wheel.widget.b wheelScrollListener = new NoOpWheelListener(
			this);

	// 先取本地缓存的广告，没有则从服务器获取
	static void loadAds(MainActivity activity) {
		activity.adList = new ArrayList();
		// Ads cached for this program are used first. Message 1 is then sent without any network
		// call.
		activity.adList = activity.localStore.queryProAds(Integer.valueOf(
				activity.programId).intValue());
		if (activity.adList != null && activity.adList.size() > 0) {
			activity.messageHandler.sendEmptyMessage(1);
		} else {
			try {
				// The host comes from appContext.getLoginName(), and the response is decoded as
				// GBK.
				String response = HttpUtil.doGet("http://"
						+ activity.appContext.getLoginName() + "/ia/proad_"
						+ activity.programId + "?imei=" + AppConfig.imei
						+ "&area=" + AppConfig.area + "&userid="
						+ AppConfig.userId, "GBK");
				// A body containing "Connection to" is taken as a connection failure and reported
				// as message 0.
				if (response.contains("Connection to")) {
					activity.messageHandler.sendEmptyMessage(0);
				} else {
					if (response != null) {
						activity.parseAds(response);
					}
					// Message 1 is sent only when parsing yielded at least one ad. Otherwise no
					// message is sent, and any exception is only printed.
					if (activity.adList != null && activity.adList.size() > 0) {
						activity.messageHandler.sendEmptyMessage(1);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	static void reloadPrizes(MainActivity activity) {
		// Mode -1 makes refreshPrizes start async image loads rather than build wheel adapters.
		activity.refreshPrizes(-1);
	}

	static void restartTickTask(MainActivity activity) {
		// The pending tickTask is removed first so that only one is ever queued. It then runs
		// again one second later.
		activity.delayHandler.removeCallbacks(activity.tickTask);
		activity.delayHandler.postDelayed(activity.tickTask, 1000L);
	}

	static void clearLotteryResult(MainActivity activity) {
		activity.lotteryResult = null;
	}

	/**
	 * Builds the draw URL with flag as both adid and gameid and mode as askflag, then fetches
	 * through the given client or a fresh one. Returns -200 when the trimmed body equals the
	 * offline text, the parsed remaining-times count when a result exists (a count of "3" returns
	 * 3), and -100 otherwise. Message 4 goes to uiHandler as soon as parsing succeeds.
	 */
	final int requestLottery(HttpHelper client, int flag, int mode) {
		int lotteryCode = -100;
		HttpHelper paramClient = client == null ? new HttpHelper() : client;
		try {
			String str = "http://" + appContext.getLoginName()
					+ "/pf/draw_lottery.php?imei=" + AppConfig.imei
					+ "&versioncode=" + AppConfig.versionCode + "&area=" + AppConfig.area
					+ "&userid=" + AppConfig.userId + "&adid=" + flag
					+ "&askflag=" + mode + "&gameid=" + flag;
			lotteryResult = null;
			String str2 = paramClient.fetchText(str, this);
			if ("No data connection. Turn off Airplane mode or enable Wifi.".equals(str2.trim()))
				return -200;
			this.lotteryResult = JsonParser.parseLuckyDraw(str2);
			this.uiHandler.sendEmptyMessage(4);
			// In mode 1, no draws left ("0") posts message 4, and a score below the cost also
			// posts message 6. In mode 2, only a score below the cost is reported, as message 5.
			if (mode == 1) {
				if (this.lotteryResult.getRemainingTimes().equals("0")) {
					Message msg = new Message();
					msg.what = 4;
					this.messageHandler.sendMessage(msg);
				}
				if (Integer.parseInt(this.lotteryResult.getScore()) < Integer
						.parseInt(this.lotteryResult.getCost())) {
					Message msg = new Message();
					msg.what = 6;
					this.messageHandler.sendMessage(msg);
				}
			} else {
				if ((mode == 2)
						&& (Integer.parseInt(this.lotteryResult.getScore()) < Integer
								.parseInt(this.lotteryResult.getCost()))) {
					Message msg = new Message();
					msg.what = 5;
					this.messageHandler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a non-numeric score or cost, sends message 5 to uiHandler.
			// lotteryResult keeps its value if it was already parsed, so the return still uses its
			// remaining times.
			this.uiHandler.sendEmptyMessage(5);
		}

		if (this.lotteryResult != null) {
			lotteryCode = Integer.parseInt(this.lotteryResult.getRemainingTimes());
		}
		return lotteryCode;
	}

	static void showHtmlText(MainActivity activity, String htmlText) {
		activity.setHtmlText(htmlText);
	}

	private void setHtmlText(String htmlText) {
		this.messageText.setText(Html.fromHtml(htmlText));
	}

	private void cancelToast() {
		if (this.toast != null)
			this.toast.cancel();
	}

	/**
	 * Each array element must carry imageid, advertisersid and imageurl. On a JSONException the
	 * new list keeps only the elements parsed before the failure.
	 */
	final void parseAds(String json) {
		try {
			JSONArray jArr = new JSONArray(json);
			this.adList = new ArrayList();
			this.adList.clear();

			for (int i = 0; i < jArr.length(); i++) {
				JSONObject jObject = jArr.getJSONObject(i);

				Proad pData = new Proad();

				pData.setImageId(jObject.getInt("imageid"));
				pData.setAdvertisersId(jObject.getInt("advertisersid"));
				pData.setImageUrl(jObject.getString("imageurl"));
				this.adList.add(pData);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches the picture groups and appends each entry to pics1, pics2 or pics3 by its groupid.
	 * Groups other than "1", "2" and "3" are ignored. Each PhotoItem stores its index within the
	 * group as type and picid as description. The lists must already exist, because entries are
	 * appended, not assigned.
	 */
	private void loadPics() {
		try {
			if (this.dataLoader == null) {
				this.dataLoader = new HttpHelper();
			}
			String url = "http://" + this.appContext.getLoginName()
					+ "/ia/luckdrawpics?imei=" + AppConfig.imei
					+ "&area=" + AppConfig.area + "&userid="
					+ AppConfig.userId;

			String bodyResponse = this.dataLoader.fetchText(url, this);

			JSONArray jArr = new JSONArray(bodyResponse);
			for (int i = 0; i < jArr.length(); i++) {
				JSONObject jObject = (JSONObject) jArr.get(i);
				String groupId = jObject.getString("groupid");

				JSONArray prizeArr = jObject.getJSONArray("pics");

				for (int j = 0; j < prizeArr.length(); j++) {
					JSONObject prizeObj = (JSONObject) prizeArr.get(j);
					if (groupId.equals("1")) {
						PhotoItem prizeInfo = new PhotoItem();
						prizeInfo.setType(j);
						prizeInfo.setDescription(prizeObj.getString("picid"));
						prizeInfo.setThumbUrl(prizeObj.getString("picurl"));
						this.pics1.add(prizeInfo);
					} else {
						if (groupId.equals("2")) {
							PhotoItem prizeInfo = new PhotoItem();
							prizeInfo.setType(j);
							prizeInfo.setDescription(prizeObj.getString("picid"));
							prizeInfo.setThumbUrl(prizeObj.getString("picurl"));
							this.pics2.add(prizeInfo);
						} else {
							if (groupId.equals("3")) {
								PhotoItem prizeInfo = new PhotoItem();
								prizeInfo.setType(j);
								prizeInfo.setDescription(prizeObj.getString("picid"));
								prizeInfo.setThumbUrl(prizeObj.getString("picurl"));
								this.pics3.add(prizeInfo);
							}
						}
					}
				}
			}
			
			// setHandler comes before the loads, so results from LegacyImageLoader reach
			// uiHandler. The last argument, 1 to 3, tags which group a picture belongs to.
			if (this.pics1 != null) {
				LegacyImageLoader.setHandler(this.uiHandler);
				this.count1 = this.pics1.size();
				for (int j = 0; j < this.pics1.size(); j++) {
					LegacyImageLoader.loadAsync(
							((PhotoItem) this.pics1.get(j)).getThumbUrl(),
							(PhotoItem) this.pics1.get(j), 1);
				}
			} else {
				this.uiHandler.sendEmptyMessage(2);
			}

			if (this.pics2 != null) {
				LegacyImageLoader.setHandler(this.uiHandler);
				this.count2 = this.pics2.size();
				for (int j = 0; j < this.pics2.size(); j++) {
					LegacyImageLoader.loadAsync(
							((PhotoItem) this.pics2.get(j)).getThumbUrl(),
							(PhotoItem) this.pics2.get(j), 2);
				}
			} else {
				this.uiHandler.sendEmptyMessage(2);
			}

			if (this.pics3 != null) {
				LegacyImageLoader.setHandler(this.uiHandler);
				this.count3 = this.pics3.size();
				for (int j = 0; j < this.pics3.size(); j++) {
					LegacyImageLoader.loadAsync(
							((PhotoItem) this.pics3.get(j)).getThumbUrl(),
							(PhotoItem) this.pics3.get(j), 3);
				}
			} else {
				this.uiHandler.sendEmptyMessage(2);
			}
		} catch (Exception e) {
			// Any failure, including bad JSON or a null list, is reported to uiHandler as message
			// 2.
			this.uiHandler.sendEmptyMessage(2);
		}
	}

	/**
	 * Gives the wheel with this id an adapter over a single placeholder item, attaches both
	 * listeners and disables the wheel so it cannot be scrolled by hand. placeholders is cleared
	 * and refilled on every call.
	 */
	private void setupWheels(int viewId) {
		if (this.placeholders != null) {
			this.placeholders.clear();
		} else {
			this.placeholders = new ArrayList();
		}
		PhotoItem pItem = new PhotoItem();
		pItem.setDescription("2130837784");
		pItem.setName("");
		this.placeholders.add(pItem);

		ImageWheelAdapter adapter = new ImageWheelAdapter(this,
				this.placeholders, false);

		switch (viewId) {
		case R.id.bar1:
			this.wheelOne = findWheel(viewId);
			this.wheelOne.a(adapter);
			// Math.random() is below 1.0, so the cast yields 0 to 9.
			int cnt = (int) (Math.random() * 10.0);
			this.wheelOne.a(cnt);

			this.wheelOne.a(this.wheelScrollListener);
			this.wheelOne.a(this.wheelListener);
			this.wheelOne.f();
			this.wheelOne.setEnabled(false);
			break;
		case R.id.bar2:
			this.wheelTwo = findWheel(viewId);
			this.wheelTwo.a(adapter);
			// 10 + Math.random() * 1 lies in [10, 11), so this value is always 10.
			int i2 = (int) (10 + Math.random() * 1);
			this.wheelTwo.a(i2);

			this.wheelTwo.a(this.wheelScrollListener);
			this.wheelTwo.a(this.wheelListener);
			this.wheelTwo.f();
			this.wheelTwo.setEnabled(false);
			break;
		case R.id.bar3:
			this.wheelThree = findWheel(viewId);
			this.wheelThree.a(adapter);
			int cnt0 = (int) (Math.random() * 10.0);
			this.wheelThree.a(cnt0);
			
			this.wheelThree.a(this.wheelScrollListener);
			this.wheelThree.a(this.wheelListener);
			this.wheelThree.f();
			this.wheelThree.setEnabled(false);
			break;
		}
	}

	/**
	 * Maps lotteryResult.getPrizeType() to UI actions. Types "3" and "4" send message 9 or 12 when
	 * not ready, and otherwise re-enable the draw button. Any other numeric type is copied into
	 * drawState, and types 1 and 2 send message 6 and tag animImage with the prize URL. Returns
	 * the total score, "0" when there is no result, or null if parsing the type throws.
	 */
	final String handleResult() {
		String lotteryCode = null;
		try {
			if (this.dataLoader == null) {
				this.dataLoader = new HttpHelper();
			}
			if ((this.lotteryResult != null)
					&& (this.lotteryResult.getPrizeType().equals("3"))) {
				if (!this.ready) {
					this.uiHandler
							.sendEmptyMessage(9);
				} else {
					this.drawButton.setEnabled(true);
				}
				lotteryCode = this.lotteryResult.getTotalScore();
			} else {
				if ((this.lotteryResult != null)
						&& (this.lotteryResult.getPrizeType().equals("4"))) {
					if (!this.ready) {
						this.uiHandler
								.sendEmptyMessage(12);
					} else {
						this.drawButton.setEnabled(true);
					}
					lotteryCode = this.lotteryResult.getTotalScore();
				} else {
					if (!((this.lotteryResult == null) || (this.lotteryResult
							.getPrizeType().equals("3")))
							&& (!this.lotteryResult.getPrizeType().equals("4"))) {
						try {
							this.drawState.setType(Integer
									.parseInt(this.lotteryResult
											.getPrizeType()));
							this.drawState.setPicUrl(this.lotteryResult
									.getPrize());
							if ((this.drawState != null)
									&& ((this.drawState.getType() == 1) || (this.drawState
											.getType() == 2))) {
								this.uiHandler.sendEmptyMessage(6);
								if (this.drawState.getPicUrl() != null) {
									this.animImage
											.setTag(this.drawState
													.getPicUrl());
								}
							}
							lotteryCode = this.lotteryResult.getTotalScore();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						lotteryCode = "0";
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.uiHandler.sendEmptyMessage(2);
		}

		return lotteryCode;
	}

	final WheelView findWheel(int resId) {
		return (WheelView) findViewById(resId);
	}

	/**
	 * Shrinks animLayout to 10 percent around its centre while it slides right by half of
	 * animImage's width minus 80 and up by half its height, both over 3 seconds with one shared
	 * interpolator. With a 400 by 300 image it moves 120 px right and 150 px up.
	 */
	final void playAnimation() {
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.1F, 1.0F,
				0.1F, Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		scaleAnimation.setRepeatCount(0);
		scaleAnimation.setDuration(3000L);

		TranslateAnimation translateAnimation = new TranslateAnimation(0.0F,
				this.animImage.getWidth() / 2 - 80, 0.0F,
				-this.animImage.getHeight() / 2);
		translateAnimation.setRepeatCount(0);
		translateAnimation.setDuration(3000L);

		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(translateAnimation);
		animationSet.setAnimationListener(new SpinAnimationListener(this));
		this.animLayout.startAnimation(animationSet);
	}

	private void spinWheel(int barid) {
		WheelView localWheelView = findWheel(barid);
		// The draw click calls this for all three wheels with the same two arguments.
		localWheelView.a(-320, 20000);
	}

	/**
	 * Replaces the three picture lists with the local store's first three groups. With mode -1 it
	 * starts async image loads, or falls back to loadPics when any group is missing or empty. Any
	 * other mode fills each wheel with selectedPrizes at a random start.
	 */
	final void refreshPrizes(int mode) {
		if (this.pics1 == null) {
			this.pics1 = new ArrayList();
		} else {
			// Clearing matters only if queryAdvertises throws, because the catch then calls
			// loadPics, which appends into these lists.
			this.pics1.clear();
		}

		if (this.pics2 == null) {
			this.pics2 = new ArrayList();
		} else {
			this.pics2.clear();
		}

		if (this.pics3 == null) {
			this.pics3 = new ArrayList();
		} else {
			this.pics3.clear();
		}

		try {
			this.pics1 = ((ArrayList) ((ArrayList) this.localStore
					.queryAdvertises().get(0)));
			this.pics2 = ((ArrayList) ((ArrayList) this.localStore
					.queryAdvertises().get(1)));
			this.pics3 = ((ArrayList) ((ArrayList) this.localStore
					.queryAdvertises().get(2)));
			if ((this.pics1 != null) && (this.pics1.size() > 0)) {
				if (mode != -1) {
					this.selectedPrizes.clear();
					// Needs at least three items in pics1. Fewer throw IndexOutOfBoundsException
					// and end in the catch, which loads pictures from the server.
					this.selectedPrizes.add(this.pics1.get(0));
					this.selectedPrizes.add(this.pics1.get(1));
					this.selectedPrizes.add(this.pics1.get(2));
					ImageWheelAdapter adapter = new ImageWheelAdapter(this,
							this.selectedPrizes, true);
					this.wheelOne = findWheel(R.id.bar1);

					this.wheelOne.a(adapter);
					Random random = new Random();
					// nextInt(3) gives 0 to 2, one of the three selected items.
					this.wheelOne.a(random.nextInt(3));
					this.wheelOne.f();
				} else {
					LegacyImageLoader.setHandler(this.uiHandler);
					this.count1 = this.pics1.size();
					for (int i = 0; i < this.pics1.size(); i++) {
						LegacyImageLoader.loadAsync(
								((PhotoItem) this.pics1.get(i)).getThumbUrl(),
								(PhotoItem) this.pics1.get(i), 1);
					}
				}
			}

			if ((this.pics2 != null) && (this.pics2.size() > 0)) {
				if (mode != -1) {
					// Wheels two and three also use selectedPrizes, so they show the same three
					// group-1 items as wheel one.
					ImageWheelAdapter taskAdapter = new ImageWheelAdapter(
							this, this.selectedPrizes, true);
					this.wheelTwo = findWheel(R.id.bar2);

					this.wheelTwo.a(taskAdapter);
					Random taskRandom = new Random();
					this.wheelTwo.a(taskRandom.nextInt(3));
					this.wheelTwo.f();
				} else {
					LegacyImageLoader.setHandler(this.uiHandler);
					this.count2 = this.pics2.size();
					for (int i = 0; i < this.pics2.size(); i++) {
						LegacyImageLoader.loadAsync(
								((PhotoItem) this.pics2.get(i)).getThumbUrl(),
								(PhotoItem) this.pics2.get(i), 2);
					}
				}
			}
			
			if ((this.pics3 != null) && (this.pics3.size() > 0)) {
				if (mode != -1) {
					ImageWheelAdapter taskAdapter = new ImageWheelAdapter(this,
							this.selectedPrizes, true);
					this.wheelThree = findWheel(R.id.bar3);

					this.wheelThree.a(taskAdapter);
					Random taskRandom = new Random();
					this.wheelThree.a(taskRandom.nextInt(3));
					this.wheelThree.f();
				} else {
					LegacyImageLoader.setHandler(this.uiHandler);
					this.count3 = this.pics3.size();
					for (int i = 0; i < this.pics3.size(); i++) {
						LegacyImageLoader.loadAsync(
								((PhotoItem) this.pics3.get(i)).getThumbUrl(),
								(PhotoItem) this.pics3.get(i), 3);
					}
				}
			}

			if ((mode == -1)
					&& ((this.pics3 == null) || (this.pics2 == null) || (this.pics1 == null)
							|| (this.pics3.size() <= 0)
							|| (this.pics2.size() <= 0) || (this.pics1.size() <= 0))) {
				loadPics();
			}
		} catch (Exception e) {
			// Mode -1 loads inline. Other modes, such as onCreate's refreshPrizes(3) on the main
			// thread, push the network fetch onto the thread pool.
			if (mode == -1) {
				loadPics();
			} else {
				ThreadPools.execute(new Runnable() {
					@Override
					public void run() {
						loadPics();
					}
				});
			}
		}
	}

	static void allowExit(MainActivity activity) {
		activity.canExit = true;
	}

	// 转动结束后根据抽奖结果恢复按钮状态
	static void onSpinFinished(MainActivity activity) {
		// firstRun is still true before the first draw click, so nothing is restored then.
		if (!activity.firstRun) {
			if (activity.lotteryResult != null
					&& activity.lotteryResult.getStatus().equals("1")) {
				// A status of "1" means the result is handled through message 0 after 200 ms and
				// the background CheckNetworkTask. The buttons are not re-enabled here.
				activity.uiHandler.sendEmptyMessageDelayed(0, 200L);
				ThreadPools.execute(new CheckNetworkTask(activity));
			} else if (activity.lotteryResult != null
					&& (activity.endTime - activity.startTime) / 1000L <= 6L) {
				// Status "0" with a score of at least the cost keeps drawing possible. Otherwise
				// the draw button stays disabled and message 5 is sent.
				if (activity.lotteryResult != null
						&& activity.lotteryResult.getStatus().equals("0")
						&& Integer.parseInt(activity.lotteryResult.getScore()) >= Integer
								.parseInt(activity.lotteryResult.getCost())) {
					activity.homeButton.setEnabled(true);
					activity.exchangeButton.setEnabled(true);
					activity.canExit = true;
					activity.drawButton.setEnabled(true);
					activity.showToast("继续努力", 3000);
				} else {
					activity.homeButton.setEnabled(true);
					activity.exchangeButton.setEnabled(true);
					activity.canExit = true;
					activity.drawButton.setEnabled(false);
					activity.showToast("继续努力", 3000);
					Message message = new Message();
					message.what = 5;
					activity.messageHandler.sendMessage(message);
				}
			} else {
				// With no result, or a result after more than six seconds, all three buttons come
				// back.
				activity.homeButton.setEnabled(true);
				activity.exchangeButton.setEnabled(true);
				activity.canExit = true;
				activity.drawButton.setEnabled(true);
			}
		}
	}

	/**
	 * Moves the highlight from highlightedSlot to slotIndex. If either child is missing, such as
	 * an index past the last dot, nothing changes and highlightedSlot keeps its value.
	 */
	public final void highlightSlot(int slotIndex) {
		LinearLayout localLinearLayout = (LinearLayout) findViewById(R.id.navDots);
		View localView1 = localLinearLayout.getChildAt(this.highlightedSlot);
		View localView2 = localLinearLayout.getChildAt(slotIndex);
		if ((localView1 != null) && (localView2 != null)) {
			ImageView localImageView1 = (ImageView) localView1;
			ImageView localImageView2 = (ImageView) localView2;
			localImageView1
					.setBackgroundResource(R.drawable.nav_dot_normal);
			localImageView2
					.setBackgroundResource(R.drawable.nav_dot_highlighted);
			this.highlightedSlot = slotIndex;
		}
	}

	/**
	 * Reuses one Toast instance with an inflated custom view each time. Calls made while the
	 * activity is not resumed are dropped.
	 */
	public final void showToast(String text, int duration) {
		if (this.resumed){
			View localView = getLayoutInflater().inflate(
					R.layout.account_money_show_toast, null);
			TextView textView = (TextView) localView
					.findViewById(R.id.toast_text);
			textView.setTextColor(Color.BLACK);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
			textView.setBackgroundResource(R.drawable.pop_bg);
			// 17 is Gravity.CENTER.
			textView.setGravity(17);
			textView.setText(text);
			if (this.toast == null) {
				this.toast = new Toast(this);
			}
			this.toast.setGravity(Gravity.LEFT, 0, 20);
			this.toast.setDuration(duration);
			this.toast.setView(localView);
			this.toast.show();
		}
	}

	@Override
	public final void onBooleanChanged(boolean openSound) {
		// Saves the choice under "wordColseSound" (true means muted) and commits it at once.
		SharedPreferences settings = getSharedPreferences("torvatix.sp",
				0);
		SharedPreferences.Editor editor = settings.edit();
		// 如果打开声音
		if (openSound) {
			SoundPlayer.enabled = true;
			soundMuted = false;
			editor.putBoolean("wordColseSound", false);
			// 提交保存所做的更改
			editor.commit();
			// Sounds are loaded only if no sound pool exists yet. Switching sound off leaves the
			// loaded pool in place.
			if (SoundPlayer.soundPool == null){
				SoundPlayer.setContext(this);
				SoundPlayer.loadSounds();
				SetMore.soundOff = false;
			}
		}else{//如果关闭声音
		      SoundPlayer.enabled = false;
		      soundMuted = true;
		      editor.putBoolean("wordColseSound", true);
		      // 提交保存所做的更改
		      editor.commit();
		}
	}

	/**
	 * 按钮点击调用函数
	 */
	@Override
	public void onClick(View paramView) {
		// The draw case disables the buttons, starts the request work, spins the wheels and
		// schedules message 23. Completion is handled later by onSpinFinished.
		switch (paramView.getId()) {
		case R.id.drawbutton:{
				// If DigitDisplay.running is true, the click only stops it and no draw starts.
				if (!DigitDisplay.running && ((userFlag == null)||userFlag.equals("") || userFlag.equals("0"))){
					// The draw is refused with message 5 only when gold, total score and score are
					// all below the cost.
					if( lotteryResult!=null && Integer.parseInt(lotteryResult.getGold())  < Integer.parseInt(lotteryResult.getCost()) &&
							Integer.parseInt(lotteryResult.getTotalScore())  < Integer.parseInt(lotteryResult.getCost()) &&
							Integer.parseInt(lotteryResult.getScore())  < Integer.parseInt(lotteryResult.getCost()) ){
						final Message msg = new Message();
						msg.what = 5;
						messageHandler.sendMessage(msg);
					}else{
						this.drawButton.setEnabled(false);
						this.homeButton.setEnabled(false);
						this.exchangeButton.setEnabled(false);
						this.animLayout.setVisibility(View.GONE);
						// When offline, the break leaves the switch with the three buttons still
						// disabled and no draw sound played.
						if (!CommonUtil.isNetworkAvailable(this)) {
							CommonUtil.showNetworkSettingDialog(this);
							break;
						}else{
							// Request work starts before the wheels spin: an AdTrackRunnable on
							// the pool and a new PollThread, with a fresh lotteryRequest client
							// for this draw.
							this.loading = false;
							uiHandler.sendEmptyMessage(13);
							
							resultIndex = -1;
							this.lotteryRequest = new HttpHelper();
							
							ThreadPools.execute(new AdTrackRunnable(this, (byte)0));
							PollThread thread = new PollThread(this);
							thread.start();
								
							
							retryButton.setVisibility(View.VISIBLE); // 再次抽奖的按钮显示出来
							this.canExit = false;
							
							if ((!this.resultSent) && (this.lotteryResult != null)) {
								this.lotteryResult.setStatus("0");
							}
							
							this.spinCount = 0;
							if (this.firstRun)
								this.firstRun = false;
							// Taken just before the spin, so the six-second check in
							// onSpinFinished covers the whole spin.
							this.startTime = System.currentTimeMillis();
							spinWheel(R.id.bar1);
							spinWheel(R.id.bar2);
							spinWheel(R.id.bar3);
							
							// Queued 12 seconds after the spin starts, carrying arg1 0 and index 0
							// for each of the three wheels.
							final Message e = new Message();
							e.what = 23;
							e.arg1 = 0;
							Bundle b = new Bundle();
							b.putInt("index1", 0);
							b.putInt("index2", 0);
							b.putInt("index3", 0);
							e.setData(b);
							uiHandler.sendMessageDelayed(e, 12000);
						}
					}
				}else{
					DigitDisplay.running = false;
				}
				// Played for every draw click that gets past the network check, including clicks
				// that are refused.
				if (SoundPlayer.enabled){
					SoundPlayer.play(R.raw.draw_lottery, 0);
				}
				break;
			}
		case R.id.playbutton: {
				this.playButton.setEnabled(false);
				int width = this.animImage.getWidth();
				int height = this.animImage.getHeight();
				playAnimation();
				this.homeButton.setEnabled(true);
				this.exchangeButton.setEnabled(true);
				this.canExit = true;
				break;
			}
		case R.id.btn_back:{
				// A height of 0 from appContext opens Home before this screen finishes.
				if (appContext.getHeight() == 0){
					// 跳转到首页
					Intent showHome = new Intent(MainActivity.this.getApplicationContext(), Home.class);
					startActivity(showHome);
				}
				SoundPlayer.enabled = false;
				this.finish();
				cancelToast();
				break;
			}
		case R.id.btn_exchange:
			// An empty userId sends the user to login with LOGIN_TYPE 1. Otherwise the exchange
			// screen opens with the current points as the trade amount.
			if (AppConfig.userId.equals("")) {
				AppConfig.fromWhichActivity = "MainActivity";
				ThreadPools.execute(new UserOperationTask(this,
						"6001_" + AppConfig.fromWhichActivity));
				Intent localIntent = new Intent();
				localIntent.putExtra("LOGIN_TYPE", 1);
				localIntent.setClass(getApplicationContext(),
						LoginActivity.class);
				startActivity(localIntent);
			} else {
				ThreadPools.execute(new UserOperationTask(this, "3103"));
				
				AppConfig.channelId = "101";
				AppConfig.tradeAmount = this.points+"";
				Intent localIntent = new Intent(getApplicationContext(),
						ExchangeAllActivity.class);
				startActivity(localIntent);
			}
			break;
		}
	}

    /**
     * Reports the final points, evicts every ad image from ImageLoader's memory and closes the
     * local store before super.onDestroy().
     */
    @Override
    protected void onDestroy() {
        ThreadPools.execute(new UserOperationTask(this, "3028_" + points));
		DigitDisplay.running = false;
		cancelToast();
		if (this.adList != null) {
			Iterator localIterator = this.adList.iterator();
			while (localIterator.hasNext()) {
				Proad localProad = (Proad) localIterator.next();
				ImageLoader.removeFromMemory(localProad.getImageUrl());
			}
		}
		if (this.localStore != null)
			this.localStore.close2();
		if (this.dataLoader != null){
			this.dataLoader = null;
		}
		super.onDestroy();
	}

    
    @Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		// 4 is KeyEvent.KEYCODE_BACK. A showing dialog is cancelled first, and a draw in progress
		// blocks leaving. The method returns false for every key.
		if (paramInt == 4) {
			if ((this.dialog != null) && (this.dialog.isShowing())) {
				this.dialog.cancel();
			} else {
				if (this.canExit) {
					if (appContext.getHeight() == 0){
						// 跳转到首页
						Intent showHome = new Intent(MainActivity.this.getApplicationContext(), Home.class);
						startActivity(showHome);
					}
					SoundPlayer.enabled = false;
					this.finish();
					cancelToast();
				} else {
					showToast("抽奖中,请勿退出", 5000);
				}
			}

		}
		return false;
	}

    @Override
	protected void onPause() {
		// resumed turns false here, which silences showToast until the next onResume.
		SoundPlayer.enabled = false;
		this.resumed = false;
		super.onPause();
	}
	
    @Override
	protected void onResume() {
		// Data loading and result checking run on the thread pool each time the screen resumes,
		// but only when the network is available.
		if (!CommonUtil.isNetworkAvailable(this)) {
			CommonUtil.showNetworkSettingDialog(this);
		}else{
			ThreadPools.execute(new LoadDataRunnable(this));
			ThreadPools.execute(new CheckResultRunnable(this));
		}
		SharedPreferences settings = getSharedPreferences("torvatix.sp",
				0);
		// The saved preference decides SoundPlayer.enabled on every resume, because onPause always
		// turns sound off.
		if (settings.getBoolean("wordColseSound", false)) {
			SoundPlayer.enabled = false;
		}else{
			SoundPlayer.enabled = true;
		}
		this.resumed = true;
		super.onResume();
	}
	
    @Override
	protected void onStart() {
		super.onStart();
	}
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 检查聊天服务是否在运行，如果没有则启动
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);  
		boolean hasStart = false;
        // Searches the running services by class name so that ChatListenerService is started only
        // if it is not already running.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {  
            if ("com.torvatix.android.centrer.service.ChatListenerService".equals(service.service   
                    .getClassName())) {
            	hasStart = true;
                break;   
            }
        }  
        
		if (!hasStart) {
			// 开启聊天消息监听服务
			Intent chatService = new Intent(getApplicationContext(),
					ChatListenerService.class);
			startService(chatService);
		}
		if (this.localStore == null) {
			this.localStore = new LocalDataStore(this);
		}
		this.appContext = ((ContantApp) getApplication());
		// The stored server host is restored before any URL is built from getLoginName().
		if (this.appContext.getLoginName() == null) {
			this.appContext.setLoginName(this.localStore
					.queryRandomServiceIp());
		}
		// Read before any view work, because loadAds and the wheel setup depend on it.
		this.programId = getIntent().getStringExtra("programid");
		setContentView(R.layout.main);
		DisplayMetrics dmMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dmMetrics);
		AppConfig.screenWidth = dmMetrics.widthPixels;
		AppConfig.screenHeight = dmMetrics.heightPixels;
		this.soundSwitch = ((SlipButton) findViewById(R.id.soundSwitch));
		this.soundSwitch.setToggleListener(this);
		this.hiddenImage = ((ImageView) findViewById(R.id.hiddenImage));
		this.hiddenImage.setVisibility(View.GONE);
		SharedPreferences settings = getSharedPreferences("torvatix.sp",
				0);
		// When sound is not muted, sounds are loaded at startup. When muted, only SetMore.soundOff
		// is set.
		if (settings.getBoolean("wordColseSound", false)) {
			SetMore.soundOff = true;
		} else {
			SoundPlayer.setContext(this);
			SoundPlayer.loadSounds();
			SetMore.soundOff = false;
		}
		this.playButton = ((Button) findViewById(R.id.playbutton));
		this.playButton.setOnClickListener(this);
		this.retryButton = ((Button) findViewById(R.id.retrybutton));
		this.animLayout = ((FrameLayout) findViewById(R.id.animlayout));
		this.exchangeButton = ((Button) findViewById(R.id.btn_exchange));
		this.homeButton = ((Button) findViewById(R.id.btn_back));
		this.homeButton.setOnClickListener(this);
		this.exchangeButton.setOnClickListener(this);
		this.messageText = ((TextView) findViewById(R.id.message));
		this.animImage = ((ImageView) findViewById(R.id.animimg));
		this.drawButton = ((ImageButton) findViewById(R.id.drawbutton));
		this.drawButton.setOnClickListener(this);
		if (this.lotteryResult != null) {
			setHtmlText(this.lotteryResult.getMessage() + "");
		}
		
		// The draw button starts disabled and is enabled later through handleResult or
		// onSpinFinished.
		this.drawButton.setEnabled(false);
		setupWheels(R.id.bar1); // 初始化1号扭蛋机
		setupWheels(R.id.bar2);
		setupWheels(R.id.bar3);
		
		this.gallery = ((HomeGallery) findViewById(R.id.gallery));
		// 10 px of spacing per 800 px of screen width, in integer math, so a 480 px screen gives
		// 6.
		int spacing = 10 * AppConfig.screenWidth / 800;
		int tmpSpacing = spacing;
		this.gallery.setSpacing(tmpSpacing);
		this.gallery
				.setOnItemSelectedListener(new SpinnerSelectListener(
						this));
		
		this.numberLayout = ((RelativeLayout) findViewById(R.id.numlayout));

		TextView view_draw_count = (TextView) this.numberLayout
				.findViewById(R.id.draw_count);
		TextView view_draw_text1 = (TextView) this.numberLayout
				.findViewById(R.id.draw_text1);
		TextView view_draw_text2 = (TextView) this.numberLayout
				.findViewById(R.id.draw_text2);

		view_draw_count.setTextColor(getResources().getColor(R.color.black));
		view_draw_text1.setTextColor(getResources().getColor(R.color.black));
		view_draw_text2.setTextColor(getResources().getColor(R.color.black));
        this.digitImage1 = (ImageView) this.numberLayout
                .findViewById(R.id.digit1);
        this.digitImage2 = (ImageView) this.numberLayout
                .findViewById(R.id.digit2);
        this.digitImage3 = (ImageView) this.numberLayout
                .findViewById(R.id.digit3);
        this.digitImage4 = (ImageView) this.numberLayout
                .findViewById(R.id.digit4);
        this.digitImage5 = (ImageView) this.numberLayout
                .findViewById(R.id.digit5);
        this.digitImage6 = (ImageView) this.numberLayout
                .findViewById(R.id.digit6);
        this.digitImage7 = (ImageView) this.numberLayout
                .findViewById(R.id.digit7);
        this.digitImage8 = (ImageView) this.numberLayout
                .findViewById(R.id.digit8);
        this.digitImage9 = (ImageView) this.numberLayout
                .findViewById(R.id.digit9);
        this.digitImage10 = (ImageView) this.numberLayout
                .findViewById(R.id.digit10);
        this.digitImage11 = (ImageView) this.numberLayout
                .findViewById(R.id.digit11);
        this.digitImage12 = (ImageView) this.numberLayout
                .findViewById(R.id.digit12);
        this.digitImage13 = (ImageView) this.numberLayout
                .findViewById(R.id.digit13);
        this.digitImage14 = (ImageView) this.numberLayout
                .findViewById(R.id.digit14);

		this.animHandler = new RoomMessageHandler(this);
		// uiHandler is created before refreshPrizes, which passes it to LegacyImageLoader.
		this.uiHandler = new MainActivityHandler(this);
		// When offline, only the settings dialog is shown, and the wheels keep their placeholder
		// items.
		if (!CommonUtil.isNetworkAvailable(this)) {
			CommonUtil.showNetworkSettingDialog(this);
		}else{
			refreshPrizes(3);
			ThreadPools.execute(new UserOperationTask(this, "3101"));
		}
	}

    @Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		return false;
	}

}
