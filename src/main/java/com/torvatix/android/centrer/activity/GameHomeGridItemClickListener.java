/*
 * Handles taps on the home grid much like the gallery listener. It differs in three ways: it
 * indexes the list directly with the tapped position, starts no download, and records stats as
 * 3032_. A logged-out user gets a 6001_ event and the login screen. Otherwise the item's score
 * picks the target screen, and score 200 launches the installed app named by the remark through
 * AppLauncher or falls back to the game's detail screen.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

import com.torvatix.android.centrer.model.UserProfile2;
import com.torvatix.android.centrer.util.AppLauncher;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 游戏首页网格项目的点击侦听。
 * 
 */
final class GameHomeGridItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    /**
     * Grid entries cast to UserProfile2; the tapped position must be a valid index, since it is
     * used without wrapping or a size check.
     */
    private final ArrayList items;
    final GameHomeActivity activity;
    
    GameHomeGridItemClickListener(GameHomeActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
		// 检查是否已登录
		if (AppConfig.userId.equals("")) {
			// 未登录
			// 数据统计
			AppConfig.statsTag = "GameHomeActivity_grid"
					+ ((UserProfile2) items.get(arg2)).getRank();
			// 记录未登录用户点击事件
			ThreadPools.execute(new UserOperationTask(activity, "6001_"
					+ AppConfig.statsTag));
			Intent intent = new Intent();
			intent.setClass(activity.getApplicationContext(),
					LoginActivity.class);
			activity.startActivity(intent);
		} else {

			// 记录统计
			ThreadPools.execute(new UserOperationTask(activity, "3032_"
					+ ((UserProfile2) items.get(arg2)).getRank()));
			// One Intent is shared by all cases; each case sets its own class and extras before
			// starting it.
			Intent intent = new Intent();
			switch (((UserProfile2) items.get(arg2)).getScore()) {
			case 1:
				// 留言界面

				intent.setClass(activity.getApplicationContext(),
						LeaveMessageActivity3.class);
				intent.putExtra("programid", ((UserProfile2) items.get(arg2))
						.getRank() + "");
				activity.startActivity(intent);
				break;
			case 2:
				// 调用弹出投票界面

				intent.setClass(activity.getApplicationContext(),
						VoteActivity.class);
				intent.putExtra("programid", ((UserProfile2) items.get(arg2))
						.getRank() + "");
				activity.startActivity(intent);
				break;
			case 4:
				// 播放视频
				intent.setClass(activity.getApplicationContext(),
						MediaVideoActivity.class);
				intent.putExtra("title", "");
				// The remark goes out as both playurl and url, with an empty title.
				intent.putExtra("playurl", ((UserProfile2) items.get(arg2))
						.getRemark()
						+ "");
				intent.putExtra("url", ((UserProfile2) items.get(arg2))
						.getRemark()
						+ "");

				activity.startActivity(intent);
				break;
			case 5:
				// Score 5 opens login only when loginState is "0".
				if (AppConfig.loginState.equals("0")) {

					intent.setClass(activity.getApplicationContext(),
							LoginActivity.class);
					activity.startActivity(intent);

				}
				break;
			case 6:
				// 内置浏览器

				intent.setClass(activity.getApplicationContext(),
						WebViewDiaoyongJS.class);
				intent.putExtra("url", ((UserProfile2) items.get(arg2))
						.getRemark()+ "");
				intent.putExtra("flag", 0);

				activity.startActivity(intent);

				break;
			case 101:
				// 节目主界面

				intent.setClass(activity.getApplicationContext(),
						MainActivity.class);
				// Rank becomes a String through the concatenation, as for the other programid
				// extras.
				intent.putExtra("programid", ((UserProfile2) items.get(arg2))
						.getRank()+ "");
				activity.startActivity(intent);
				break;
			case 103:
				// 砸蛋

				intent.setClass(activity.getApplicationContext(),
						GameEggActivity.class);
				intent.putExtra("programid", ((UserProfile2) items.get(arg2))
						.getRank()+ "");
				activity.startActivity(intent);
				break;
			case 200:
				// 启动程序

				PackageManager pm = activity.getPackageManager();
				try {
					// Throws NameNotFoundException when the package is not installed, which the
					// catch below turns into opening the detail screen.
					PackageInfo pi = pm.getPackageInfo(
							((UserProfile2) items.get(arg2)).getRemark(), 0);
					Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
					resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					resolveIntent.setPackage(pi.packageName);

					// 通过getPackageManager()的queryIntentActivities方法遍历

					Iterator<ResolveInfo> resolveIt = pm
							.queryIntentActivities(resolveIntent, 0).iterator();
					// With no launcher activity, this break leaves the switch, so nothing launches
					// and no 3034_ record is made.
					if (!resolveIt.hasNext()) {
						break;
					}
					ResolveInfo resolveinfo = resolveIt.next();

					// The 3034_ record follows the launch call, so it is skipped if launch throws.
					AppLauncher.launch(activity, resolveinfo,
							((UserProfile2) items.get(arg2)).getRemark());
					// 记录统计
					ThreadPools.execute(new UserOperationTask(activity,
							"3034_" + ((UserProfile2) items.get(arg2))
									.getRank()));
				} catch (PackageManager.NameNotFoundException e) {
					// 未安装时打开游戏详情
					Intent intent3 = new Intent(activity,
							GameInformationDetailActivity.class);
					// Only NameNotFoundException is caught here, and any other exception leaves
					// onItemClick; the detail screen gets rank as id and address as title.
					intent3.putExtra("GameInformationDetailActivityId",
							((UserProfile2) items.get(arg2)).getRank());
					intent3.putExtra("GameInformationDetailActivityName",
							((UserProfile2) items.get(arg2)).getAddress());

					activity.startActivity(intent3);

				}
				break;
			}
		}
    }
}
