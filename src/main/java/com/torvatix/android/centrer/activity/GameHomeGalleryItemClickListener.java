/*
 * Handles taps on the home gallery. A logged-out user gets a 6001_ stats event and the login
 * screen. A logged-in user triggers a DownloadTask and a 3033_ stats event, and then the item's
 * score selects the target: message board, vote, video, login, in-app browser, program screen, egg
 * game, or launching an installed app. Rank serves as the program id and stats suffix, remark as
 * the URL or package name, and address as the detail title.
 */
package com.torvatix.android.centrer.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

import com.torvatix.android.centrer.model.UserProfile2;
import com.torvatix.android.centrer.util.DownloadTask;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏首页画廊项目的点击侦听。
 * 
 */
final class GameHomeGalleryItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    /**
     * Gallery entries, cast to UserProfile2 on each access; a tapped position is wrapped into this
     * list with a modulo.
     */
    private final ArrayList items;
    final GameHomeActivity activity;
    
    GameHomeGalleryItemClickListener(GameHomeActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
		// 检查是否已登录
		if (AppConfig.userId.equals("")) {

			// 未登录,前往登录界面
			// 数据统计
			AppConfig.statsTag = "GameHomeActivity_gallery"
					+ ((UserProfile2) items.get(arg2 % items.size())).getRank();
			
			// 记录未登录用户点击事件
			ThreadPools.execute(new UserOperationTask(activity, "6001_"
					+ AppConfig.statsTag));
			
			Intent intent = new Intent();
			intent.setClass(activity.getApplicationContext(), LoginActivity.class);
			activity.startActivity(intent);
		} else {
			// A null or empty list skips everything below, where the modulo would divide by zero;
			// otherwise positions wrap, so with 5 items position 12 picks item 2.
			if (items != null && items.size() > 0) {

				// The download task and the stats record are both handed to ThreadPools before the
				// screen switch; scores with no case below get only these two.
				ThreadPools.execute(new DownloadTask(((UserProfile2) items
						.get(arg2 % items.size())).getPhone(), activity, true));
				// 记录统计
				ThreadPools.execute(new UserOperationTask(activity,
						"3033_"
								+ ((UserProfile2) items.get(arg2
										% items.size())).getRank()));
				
				switch (((UserProfile2) items.get(arg2 % items.size()))
						.getScore()) {
				case 1:
					// 留言界面
					Intent intent1 = new Intent();

					intent1.setClass(activity.getApplicationContext(),
							LeaveMessageActivity3.class);
					// Rank is turned into a String by the concatenation, so the receiving screen
					// reads programid as text.
					intent1.putExtra("programid",
							((UserProfile2) items.get(arg2 % items.size()))
									.getRank() + "");
					activity.startActivity(intent1);
					break;
				case 2:
					// 调用弹出投票界面
					Intent intent2 = new Intent();
					// 跳转
					intent2.setClass(activity.getApplicationContext(),
							VoteActivity.class);
					intent2.putExtra("programid",
							((UserProfile2) items.get(arg2 % items.size()))
									.getRank() + "");
					activity.startActivity(intent2);
					break;
				case 4:
					// 播放视频
					Intent intent4 = new Intent();
					intent4.setClass(activity.getApplicationContext(),
							MediaVideoActivity.class);
					// The title is left empty, and the remark is sent under both playurl and url.
					intent4.putExtra("title", "");
					intent4.putExtra("playurl",
							((UserProfile2) items.get(arg2 % items.size()))
									.getRemark() + "");
					intent4.putExtra("url",
							((UserProfile2) items.get(arg2 % items.size()))
									.getRemark() + "");

					activity.startActivity(intent4);
					break;
				case 5:
					// Score 5 opens login only when loginState is "0"; any other state does
					// nothing beyond the download and stats above.
					if (AppConfig.loginState.equals("0")) {
						Intent intent5 = new Intent();

						intent5.setClass(activity.getApplicationContext(),
								LoginActivity.class);
						activity.startActivity(intent5);

					}
					break;
				case 6:
					// 内置浏览器
					Intent intent6 = new Intent();

					intent6.setClass(activity.getApplicationContext(),
							WebViewDiaoyongJS.class);
					intent6.putExtra("url",
							((UserProfile2) items.get(arg2 % items.size()))
									.getRemark() + "");
					// The browser receives the remark as url, plus flag 0.
					intent6.putExtra("flag", 0);

					activity.startActivity(intent6);

					break;
				case 101:
					// 节目主界面
					Intent intent101 = new Intent();

					intent101.setClass(activity.getApplicationContext(),
							MainActivity.class);
					intent101.putExtra("programid",
							((UserProfile2) items.get(arg2 % items.size()))
									.getRank() + "");
					activity.startActivity(intent101);
					break;
				case 103:
					// 砸蛋
					Intent intent103 = new Intent();

					intent103.setClass(activity.getApplicationContext(),
							GameEggActivity.class);
					intent103.putExtra("programid",
							((UserProfile2) items.get(arg2 % items.size()))
									.getRank() + "");
					activity.startActivity(intent103);
					break;
				case 200:
					// 启动程序

					PackageManager pm = activity.getPackageManager();
					try {
						// getPackageInfo throws NameNotFoundException when the remark names no
						// installed package, which lands in the outer catch and opens the game's
						// detail screen instead.
						PackageInfo pi = pm
								.getPackageInfo(
										((UserProfile2) items.get(arg2
												% items.size())).getRemark(), 0);
						Intent resolveIntent = new Intent(
								Intent.ACTION_MAIN, null);
						resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
						resolveIntent.setPackage(pi.packageName);

						// 通过getPackageManager()的queryIntentActivities方法遍历
						List<ResolveInfo> resolveinfoList = pm
								.queryIntentActivities(resolveIntent, 0);

						// An app with no launcher activity gives an empty list, so next() throws
						// NoSuchElementException and the outer catch again opens the detail
						// screen.
						ResolveInfo resolveinfo = resolveinfoList
								.iterator().next();
						if (resolveinfo != null) {
							String packageName = ((UserProfile2) items.get(arg2
									% items.size())).getRemark();
							try {
								// 该APP的LAUNCHER的Activity
								String className = resolveinfo.activityInfo.name;
								// LAUNCHER Intent
								Intent intent = new Intent(Intent.ACTION_MAIN);
								intent.addCategory(Intent.CATEGORY_LAUNCHER);
								// 设置ComponentName参数1:packagename参数2:MainActivity路径
								ComponentName cn = new ComponentName(
										packageName, className);

								// NEW_TASK runs the other app in its own task rather than on top
								// of this one.
								intent.setComponent(cn);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
								// The 3035_ stats record below is made only after this
								// startActivity returns without throwing.
								activity.startActivity(intent);

								// 记录统计
								ThreadPools.execute(new UserOperationTask(
										activity, "3035_"
												+ ((UserProfile2) items
														.get(arg2
																% items.size()))
														.getRank()));
							} catch (Exception e) {
								e.printStackTrace();
								// If starting the component fails, the detail screen opens with
								// rank as id and address as title, the same fallback as the outer
								// catch.
								Intent intent3 = new Intent(
										activity,
										GameInformationDetailActivity.class);
								intent3.putExtra(
										"GameInformationDetailActivityId",
										((UserProfile2) items.get(arg2
												% items.size())).getRank());
								intent3.putExtra(
										"GameInformationDetailActivityName",
										((UserProfile2) items.get(arg2
												% items.size())).getAddress());

								activity.startActivity(intent3);
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
						Intent intent3 = new Intent(activity,
								GameInformationDetailActivity.class);
						intent3.putExtra("GameInformationDetailActivityId",
								((UserProfile2) items.get(arg2 % items.size()))
										.getRank());
						intent3.putExtra(
								"GameInformationDetailActivityName",
								((UserProfile2) items.get(arg2 % items.size()))
										.getAddress());

						activity.startActivity(intent3);
					}
					break;
				}
			}
		}
    }
}
