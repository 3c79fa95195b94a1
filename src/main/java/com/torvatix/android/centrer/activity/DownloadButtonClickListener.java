/*
 * Runs the detail screen's download flow from a button whose label is its state: 下载 starts, 暂停
 * pauses, 继续 resumes, 安装 installs and 打开 launches the game. Each action runs on a short-lived
 * thread that creates the downloader and loader fields on first use and shares them with later
 * threads. Progress comes back through progressHandler, and completion through a
 * DownloadDoneHandler made per click. Without a userId the user is sent to login instead.
 */
package com.torvatix.android.centrer.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvatix.android.core.config.AppConfig;
import com.torvatix.android.centrer.download.DownloadDao;
import com.torvatix.android.centrer.download.DownloadTask;
import com.torvatix.android.centrer.model.GameDetail;
import com.torvatix.android.centrer.util.AppLauncher;
import com.torvatix.android.centrer.util.NetworkUtil;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;

final class DownloadButtonClickListener implements View.OnClickListener {

	final GameInformationDetailActivity activity;
	Handler progressHandler;
	ProgressBar progressBar;
	TextView statusText;
	/**
	 * shareText is a second label kept in step with the button; the detail screen passes its
	 * mainButton here.
	 */
	TextView shareText;

	GameDetail game;
	/**
	 * Created by the first download or resume thread and reused after that; it stays null until
	 * then, so pausing needs a prior start.
	 */
	DownloadTask downloader;
	DownloadDao loader;
	Context context;

	public DownloadButtonClickListener(GameInformationDetailActivity activity,Context context, ProgressBar progressBar,TextView statusTextView, TextView shareText,GameDetail game) {
		super();
		this.activity = activity;
		this.progressHandler = new DownloadProgressHandler(this);
		this.progressBar = progressBar;
		this.statusText = statusTextView;
		this.shareText = shareText;
		this.context = context;
		this.game = game;
	}

	public final DownloadTask getDownloader() {
		return this.downloader;
	}

	@Override
	public final void onClick(View v) {
		final Button btn = (Button) v;
		// A new handler per click binds completion updates to the button that was tapped.
		Handler handler = new DownloadDoneHandler(this, btn);

		// 判断用户是否登录了
		if (AppConfig.userId.equals("")) {
			// An empty userId counts as logged out: the stats tag is set with this game id, a
			// UserOperationTask is queued, and LoginActivity opens in place of any download
			// action.
			AppConfig.statsTag = "GameInformationDetailActivity_"
					+ this.game.getId();
			ThreadPools.execute(new UserOperationTask(this.activity,
					"6001_" + AppConfig.statsTag));
			Intent intent = new Intent();
			intent.setClass(this.activity, LoginActivity.class);
			this.activity.startActivity(intent);
		} else {
			// Branches compare exact label text, so a label renamed in one place and not the
			// others breaks the flow.
			if (btn.getText().equals("下载")) {
				// 这里如果是移动网络的话就再次提示用户
				if (NetworkUtil.getNetworkType(context) == 1) {
					// The warning dialog does not block: the label change and the download thread
					// below run at once, and 取消下载 only resets the label.
					new AlertDialog.Builder(this.context).setMessage("您的当前处于移动网络，可能产生数据费用，此费用由移动运营商收取,建议wifi环境下载")
							.setPositiveButton("取消下载",new CancelDownloadDialogListener(this, btn))
							.setNegativeButton("确认下载", new DismissDownloadDialogListener(this)).create().show();
				}
				// 这里只需要更新按钮的状态就可以了
				shareText.setText("暂停");
				btn.setText("暂停");
				btn.setVisibility(View.INVISIBLE);
				this.progressBar.setVisibility(View.VISIBLE);
				this.statusText.setVisibility(View.VISIBLE);
				// 启动下载线程
				new DownloadThread(this, handler).start();
				// 用户操作统计
				ThreadPools.execute(new UserOperationTask(context, "3025_"
						+ this.activity.gameId));
			} else if (btn.getText().equals("暂停")) {
				this.progressBar.setVisibility(View.VISIBLE);
				this.statusText.setVisibility(View.VISIBLE);
				btn.setText("继续");
				shareText.setText("继续");
				// 停止下载
				new PauseDownloadThread(this).start();
			} else if (btn.getText().equals("打开")) {
				AppLauncher.launch(this.context,this.activity.installerInfo, this.game.getInstallPackage());
				ThreadPools.execute(new UserOperationTask(this.context,"3027_"+ this.activity.gameId));

			} else if (btn.getText().equals("继续")) {
				if (NetworkUtil.getNetworkType(context) == 1) {
					new AlertDialog.Builder(this.context).setMessage("您的当前处于移动网络，可能产生数据费用，此费用由移动运营商收取,建议wifi环境下载")
							.setPositiveButton("取消下载",new ResumeCancelDialogListener(this, btn))
							.setNegativeButton("确认下载",new DismissResumeDialogListener(this)).create().show();
				}
				btn.setText("暂停");
				shareText.setText("暂停");
				btn.setVisibility(View.INVISIBLE);
				this.progressBar.setVisibility(View.VISIBLE);
				this.statusText.setVisibility(View.VISIBLE);
				new ResumeDownloadThread(this, handler).start();
			} else if (btn.getText().equals("安装")) {
				new ApkInstallThread(this).start();
				ThreadPools.execute(new UserOperationTask(
						this.context, "3026_" + this.activity.gameId));
			}
		}
	}

	
}
