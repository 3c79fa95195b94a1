/*
 * Updates MainActivity's lottery screen, with one branch per message code. Codes 1, 2 and 5
 * rebuild the ad banner from adList, set points from the first ad's image id, and add page dots.
 * Code 1 also reports the selected ad, and code 5 offers the exchange dialog. Codes 0, 3, 4 and 6
 * mostly toggle buttons and show toasts. Code 3 also plays the animation and re-enables home,
 * exchange and exit.
 */
package com.torvatix.android.centrer.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.adapter.BannerAdapter;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;

/** 抽奖操作 */
final class LotteryHandler extends Handler {

	LotteryHandler(MainActivity activity) {
		super();
		this.activity = activity;
	}

	final MainActivity activity;

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Network failure path: the draw button is disabled, and the toast is wrapped so that
			// an exception from showToast still lets the alert appear.
			activity.drawButton.setEnabled(false);
			try {
				activity.showToast("网络不佳，请稍候", 5 * 1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(R.string.lottery_result_title);
			builder.setMessage(R.string.lottery_result_message);
			builder.setPositiveButton("确定", new EmptyDialogListener(this));
			builder.show();
			break;
		case 1:
			// 对广告的编号进行处理
			activity.drawButton.setEnabled(false);
			// The banner setup here is repeated in cases 2 and 5, so a change must be made in all
			// three. An empty or null adList skips it.
			if (activity.adList != null && activity.adList.size() > 0) {
				activity.galleryAdapter = new BannerAdapter(activity,
						activity.adList);
				activity.gallery.setAdapter(activity.galleryAdapter);
				// 1073741823 / n * n is the largest multiple of n not above that bound, so the
				// start position leaves remainder 0 mod n. With n = 3 that position is 1073741823;
				// with n = 4 it is 1073741820.
				activity.gallery.setSelection(1073741823
						/ activity.adList.size() * activity.adList.size());
				// The index reduces to that same remainder, 0, so the reported image URL is always
				// adList.get(0)'s.
				String imgUrl = activity.adList.get(
						(1073741823 / activity.adList.size()
								* activity.adList.size() % activity.adList
								.size())).getImageUrl();
				// adCode is the file name between the last '/' and the last '.'. "x/ad/123.jpg"
				// gives "123". Without a '.' after the last '/', the rest of the name is used.
				int slash = imgUrl.lastIndexOf('/');
				int dot = imgUrl.lastIndexOf('.');
				// imgUrl must contain a '/': with none, slash is -1 and substring throws out of
				// handleMessage.
				String adCode = imgUrl.substring(slash,
						dot > slash ? dot : imgUrl.length()).replace("/", "");
				// 传递数据
				ThreadPools.execute(new UserOperationTask(activity,
						"3102_" + adCode));
				// points is taken from the first ad's image id, and ExchangeClickListener2 later
				// sends it as exchangePoints.
				activity.points = activity.adList.get(0).getImageId();
				activity.rootLayout = (LinearLayout) activity
						.findViewById(R.id.banner_layout);
				// Dots are added only when the ad count differs from previousSlot, so a repeat
				// message with a list of the same size adds none. The first dot gets the
				// current-page drawable.
				if (activity.previousSlot != activity.adList.size()) {
					activity.previousSlot = activity.adList.size();
					for (int i = 0; i < activity.adList.size(); i++) {
						ImageView imageView = new ImageView(activity);
						if (i == 0) {
							imageView.setBackgroundResource(R.drawable.feature_point_cur);
						} else {
							imageView
									.setBackgroundResource(R.drawable.feature_point);
						}
						activity.rootLayout.addView(imageView);
					}
				}
			}
			break;
		case 2: // 没有抽奖次数
			activity.drawButton.setEnabled(false);
			// Same banner setup as case 1 but without the ad report; the no-draws toast shows even
			// when adList is empty.
			if (activity.adList != null && activity.adList.size() > 0) {
				activity.galleryAdapter = new BannerAdapter(activity,
						activity.adList);
				activity.gallery.setAdapter(activity.galleryAdapter);
				activity.gallery.setSelection(1073741823
						/ activity.adList.size() * activity.adList.size());
				activity.points = activity.adList.get(0).getImageId();
				activity.rootLayout = (LinearLayout) activity
						.findViewById(R.id.banner_layout);
				if (activity.previousSlot != activity.adList.size()) {
					activity.previousSlot = activity.adList.size();
					for (int i = 0; i < activity.adList.size(); i++) {
						ImageView imageView = new ImageView(activity);
						if (i == 0) {
							imageView.setBackgroundResource(R.drawable.feature_point_cur);
						} else {
							imageView
									.setBackgroundResource(R.drawable.feature_point);
						}
						activity.rootLayout.addView(imageView);
					}
				}
			}
			activity.showToast("抽奖次数已到，尝试其他", 10000);
			break;
		case 3:
			activity.showToast("很抱歉，网络不给力，无法领奖", 10000);
			activity.animImage.getWidth();
			activity.animImage.getHeight();
			// After the animation starts, playButton is disabled, while home, exchange and exit
			// are made available.
			activity.playAnimation();
			activity.playButton.setEnabled(false);

			activity.homeButton.setEnabled(true);
			activity.exchangeButton.setEnabled(true);
			MainActivity.allowExit(activity);
			break;
		case 4:
			activity.drawButton.setEnabled(false);
			activity.showToast("最后一次机会，加油", 15 * 1000);
			break;
		case 5:
			// 对广告的编号进行处理
			if (activity.adList != null && activity.adList.size() > 0) {
				activity.galleryAdapter = new BannerAdapter(activity,
						activity.adList);
				activity.gallery.setAdapter(activity.galleryAdapter);
				activity.gallery.setSelection(1073741823
						/ activity.adList.size() * activity.adList.size());
				activity.points = activity.adList.get(0).getImageId();
				activity.rootLayout = (LinearLayout) activity
						.findViewById(R.id.banner_layout);
				if (activity.previousSlot != activity.adList.size()) {
					activity.previousSlot = activity.adList.size();
					for (int i = 0; i < activity.adList.size(); i++) {
						ImageView imageView = new ImageView(activity);
						if (i == 0) {
							imageView.setBackgroundResource(R.drawable.feature_point_cur);
						} else {
							imageView
									.setBackgroundResource(R.drawable.feature_point);
						}
						activity.rootLayout.addView(imageView);
					}
				}
			}
			// Unlike the other codes, this one enables drawing. An exchange dialog that is already
			// showing returns early, so no second one is stacked.
			activity.drawButton.setEnabled(true);
			if (activity.dialog != null && activity.dialog.isShowing()) {
				return;
			} else {
				try {
					// The dialog is not cancelable, so only "是" (ExchangeClickListener2) or "否"
					// (DismissDialogListener) closes it. The cost text reads lotteryResult; if
					// lotteryResult is null, the exception is caught and no dialog is shown.
					activity.dialog = new AlertDialog.Builder(activity)
							.setCancelable(false)
							.setTitle("兑换游戏豆")
							.setMessage(
									"本次抽奖需要"
											+ activity.lotteryResult.getCost()
											+ "游戏豆，您的游戏豆不足一次抽奖，是否兑换？")
							.setPositiveButton("是",
									new ExchangeClickListener2(this))
							.setNegativeButton("否", new DismissDialogListener(this))
							.create();
					activity.dialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case 6:
			activity.drawButton.setEnabled(false);
			activity.showToast("游戏豆不足，最后一次机会，加油", 15000);
			break;
		}
	}
}
