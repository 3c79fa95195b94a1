/*
 * Drives one download row through a cycle kept only in the button's text: 下载 starts a
 * DownloadThread, 暂停 pauses, 继续 resumes, 安装 installs and 打开 launches the app. The 下载, 暂停 and 继续
 * branches set the next label before their background thread starts. Progress reaches the
 * ProgressHandler in handler, and completion reaches a FinishHandler made per click, which sets
 * 安装. Worker threads share this item's downloader, installer and views through package-private
 * fields.
 */
package com.torvatix.android.centrer.download2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torvatix.android.centrer.activity.LoginActivity;
import com.torvatix.android.centrer.download.DownloadDao;
import com.torvatix.android.centrer.download.DownloadTask;
import com.torvatix.android.centrer.model.GameDetail;
import com.torvatix.android.centrer.util.AppLauncher;
import com.torvatix.android.centrer.util.NetworkUtil;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

public final class DownloadItem implements View.OnClickListener {
	/**
	 * Created on first use by InstallThread, which uses it to delete the game's download record
	 * before installing.
	 */
	DownloadDao installer;
	// 进度条
	ProgressBar progressBar;
	TextView statusText;
	TextView sizeText;
	TextView actionText;
	RatingBar ratingBar;
	Context context;
	GameDetail appInfo;
	// 下载工作者
	DownloadTask downloader;
	/**
	 * Passed to each DownloadTask, so progress messages (what 0 and 1) update this row's bar and
	 * status text.
	 */
	Handler handler = new ProgressHandler(this);
	private ResolveInfo resolveInfo;
	
	public DownloadItem(Context context, TextView sizeText,
			TextView actionText, RatingBar ratingBar, ProgressBar progressBar,
			ResolveInfo resolveInfo, TextView statusText, GameDetail appInfo) {
		this.progressBar = progressBar;
		this.statusText = statusText;
		this.resolveInfo = resolveInfo;
		this.actionText = actionText;
		this.sizeText = sizeText;
		this.ratingBar = ratingBar;
		this.context = context;
		this.appInfo = appInfo;
	}

	/**
	 * Returns the task created by the latest DownloadThread or ResumeThread, or null before either
	 * has run.
	 */
	public final DownloadTask getDownloader() {
		return downloader != null ? downloader : null;
	}

	@Override
	public final void onClick(View view) {
		final Button button = (Button) view;
		// Built again on every click and bound to this button; when a download or resume finishes,
		// it relabels this button 安装.
		final Handler finishHandler = new FinishHandler(this, button);

		// When userId equals the empty string, the click records a stats event tagged with the
		// game id and opens LoginActivity, and the button's state is left as it was.
		if (AppConfig.userId.equals("")) {
			AppConfig.statsTag = "MyListener_" + appInfo.getId();
			ThreadPools.execute(new UserOperationTask(context, "6001_"
					+ AppConfig.statsTag));
			Intent intent = new Intent();
			intent.setClass(context, LoginActivity.class);
			context.startActivity(intent);
		} else {
			if (button.getText().equals("下载")) {
				// The dialog does not block: the download below starts at once, and 取消下载 then
				// pauses it through CancelDownloadListener.
				if (NetworkUtil.getNetworkType(context) == 1) {
					new AlertDialog.Builder(context)
							.setMessage(
											"您的当前处于移动网络，可能产生数据费用，此费用由移动运营商收取,建议wifi环境下载")
							.setPositiveButton("取消下载",
									new CancelDownloadListener(this, button))
							.setNegativeButton("确认下载",
									new DismissDownloadListener(this)).create()
							.show();
				}
				// 标识出该安装包并使用后台线程开启下载
				ThreadPools.execute(new UserOperationTask(context, "3025_"
						+ appInfo.getId()));
				// Shows the progress views and hides the rating, size and action text;
				// FinishHandler reverses this when the download completes.
				progressBar.setVisibility(View.VISIBLE);
				statusText.setVisibility(View.VISIBLE);
				statusText.setText(" 已下载：0%");
				
				ratingBar.setVisibility(View.INVISIBLE);
				sizeText.setVisibility(View.INVISIBLE);
				actionText.setVisibility(View.INVISIBLE);
				// The label changes before the thread starts, so a second click lands in the pause
				// branch.
				button.setText("暂停");
				new DownloadThread(this, finishHandler).start();
			} else if (button.getText().equals("暂停")) {
				// Relabelled first, so the next click resumes even while PauseThread is still
				// running.
				button.setText("继续");
				new PauseThread(this).start();
			} else if (button.getText().equals("打开")) {
				ThreadPools.execute(new UserOperationTask(context, "3027_"
						+ appInfo.getId()));
				AppLauncher.launch(
						context,
						AppLauncher.resolveLauncher(context, appInfo.getInstallPackage()),
						appInfo.getInstallPackage());
			} else if (button.getText().equals("继续")) {
				// As with 下载, the warning does not block; 取消下载 pauses the resume and restores 继续
				// through ResumeDialogListener.
				if (NetworkUtil.getNetworkType(context) == 1) {
					new AlertDialog.Builder(context)
							.setMessage(
											"您的当前处于移动网络，可能产生数据费用，此费用由移动运营商收取,建议wifi环境下载")
							.setPositiveButton("取消下载",
									new ResumeDialogListener(this, button))
							.setNegativeButton("确认下载",
									new DismissResumeListener(this)).create().show();
				}
				button.setText("暂停");
				new ResumeThread(this, finishHandler).start();
			} else if (button.getText().equals("安装"))  {
				ThreadPools.execute(new UserOperationTask(context, "3026_"
						+ appInfo.getId()));
				new InstallThread(this).start();
			}
		}
	}
}
