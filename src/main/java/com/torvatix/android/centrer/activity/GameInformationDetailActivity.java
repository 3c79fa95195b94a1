/*
 * Shows one game's detail page with a download, install or open button bar. onCreate binds the
 * views and then takes one of two paths. With flag 1 it uses a GameDetail passed in the intent and
 * posts handler message 1 carrying the "flagisdownnow" extra. Otherwise a thread runs
 * loadGameDetail, which fetches and parses the detail and posts 1 or 2. When gameInfo is set,
 * onResume calls updateDownloadState, which compares the downloaded length in DownloadDao with the
 * declared size to pick the button text and progress. Leaving by back key or destruction sets
 * result code 20 with the game id and a state code read from the button texts, and stops any
 * running downloader.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.torvatix.android.core.config.AppConfig;
import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.download.DownloadDao;
import com.torvatix.android.centrer.http.HttpHelper;
import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.model.GameDetail;
import com.torvatix.android.centrer.util.ApkFiles;
import com.torvatix.android.centrer.util.AppLauncher;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.NetworkUtil;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;

import java.io.File;

public class GameInformationDetailActivity extends Activity {
	TextView titleView, sizeView, dateView, infoView,
			nameView, versionView, downloadsView, typeText;

	Gallery screenshotGallery;

	private Button backButton, secondButton;
	Button mainButton, installButton;
	TextView titleText;

	private RelativeLayout titleBar, infoPanel;
	private LinearLayout buttonBar;
	/**
	 * Result code passed to setResult on both exit paths, from the back key and from onDestroy.
	 */
	private static final int ResultCode = 20;
	ProgressBar progressBar;
	TextView progressText;

	com.torvatix.android.centrer.model.GameDetail gameInfo;

	com.torvatix.android.centrer.adapter.ImageListAdapter gameAdapter;

	PendingIntent pendingIntent;

	RemoteViews notificationView;
	NotificationManager notificationManager;
	int notificationId;
	Notification notification;
	DownloadButtonClickListener downloadManager;
	ResolveInfo installerInfo;

	int downloadState = 0;
	/**
	 * Value 1 means the GameDetail arrived in the intent; any other value means the detail is
	 * fetched by id.
	 */
	private int activityFlag;
	int gameId;
	String gameName;

	ContantApp app = null;

	private com.torvatix.android.centrer.db.LocalDataStore dbHelper;

	RatingBar ratingBar; // 星星评分
	ImageView iconView; // 游戏图标;

	com.torvatix.android.centrer.http.HttpHelper httpHelper; // http请求器

	Handler handler;

	// 从服务器获取游戏详情，结果通过handler通知
	static void loadGameDetail(GameInformationDetailActivity activity) {
		// This is a blocking network call. Handler message 1 means gameInfo is ready; message 2
		// means the parse gave null or some exception was thrown.
		// The login name held by the application is the host of the URL; onCreate seeds it when
		// unset. Spaces in the device model become underscores, e.g. "Nexus One" becomes
		// "Nexus_One". No other parameter is encoded.
		String url = "http://" + activity.app.getLoginName() + "/ia/gameinfo_"
				+ activity.gameId + "?imei=" + AppConfig.imei
				+ "&versioncode=" + AppConfig.versionCode + "&area="
				+ AppConfig.area + "&netstat="
				+ NetworkUtil.getNetworkType(activity.getApplicationContext())
				+ "&phonetype=" + Build.MODEL.replaceAll(" ", "_")
				+ "&userid=" + AppConfig.userId;
		if (activity.httpHelper == null) {
			activity.httpHelper = new HttpHelper();
		}
		try {
			activity.gameInfo = JsonParser.parseAppDetail(activity.httpHelper
					.fetchText(url, activity));
			if (activity.gameInfo != null && !activity.gameInfo.equals("")) {
				// The id is overwritten with the requested gameId, so later lookups by
				// gameInfo.getId(), such as DownloadDao's, use the id this page was opened with.
				activity.gameName = activity.gameInfo.getTitle();
				activity.gameInfo.setId(activity.gameId);
				activity.gameInfo.setTitle(activity.gameName);
				activity.handler.sendEmptyMessage(1);
			} else {
				activity.handler.sendEmptyMessage(2);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			activity.handler.sendEmptyMessage(2);
		}
	}

	// 调用系统安装器安装apk
	static Intent installApk(GameInformationDetailActivity activity, File file) {
		// Hands the file to the system package installer through an ACTION_VIEW intent with the
		// apk MIME type, and returns the same intent.
		Uri uri = Uri.fromFile(file);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Required because the intent may be started from outside an activity task context; here
		// it opens the installer in its own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		activity.startActivity(intent);
		return intent;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the back key's down action acts. Back key events, including the up action, are
		// consumed; other keys go to the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				// State codes read from the button texts: 1 when the main button reads "暂停"
				// (pause), 2 when it reads "继续" (continue), 3 when the install button reads "安装"
				// (install), otherwise -1.
				Intent intent = new Intent();
				intent.putExtra("gameid", gameId);
				// 判断是暂停还是下载还是安装
				if (mainButton.getText().equals("暂停"))
					intent.putExtra("isdownnow", 1);
				else if (mainButton.getText().equals("继续"))
					intent.putExtra("isdownnow", 2);
				else if (installButton.getText().equals("安装"))
					intent.putExtra("isdownnow", 3);
				else
					intent.putExtra("isdownnow", -1);
				// setResult and the downloader stop share one try, so an exception in either still
				// lets finish() run.
				try {
					setResult(ResultCode, intent);
					// 销毁下载管理器；
					if (downloadManager != null) {
						if (downloadManager.getDownloader() != null) {
							downloadManager.getDownloader().stop();
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				finish();
			}
		// Returning true for every back event keeps the default back handling from also finishing
		// the activity.
		return event.getKeyCode() == KeyEvent.KEYCODE_BACK
				|| super.dispatchKeyEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.gameinfomationdetail);

		// 游戏相关信息
		titleView = (TextView) findViewById(R.id.gameinfomationdetail_title);
		sizeView = (TextView) findViewById(R.id.gameinfomationdetail_size);
		dateView = (TextView) findViewById(R.id.gameinfomationdetail_date);
		infoView = (TextView) findViewById(R.id.gameinfomationdetail_info);
		typeText = (TextView) findViewById(R.id.gameinfomationdetail_type);

		screenshotGallery = (Gallery) findViewById(R.id.gameinfomationdetail_screenshots_gallery);

		// titleBar
		titleBar = (RelativeLayout) findViewById(R.id.titlebar_gameinfomationdetail);
		backButton = (Button) titleBar.findViewById(R.id.back_button);
		secondButton = (Button) titleBar.findViewById(R.id.second_title_text);
		titleText = (TextView) titleBar.findViewById(R.id.title_text);

		secondButton.setVisibility(View.GONE);

		backButton.setOnClickListener(new DetailCloseClickListener(this));

		secondButton.setOnClickListener(new DetailNoOpClickListener(this));

		// infoPanel
		infoPanel = (RelativeLayout) findViewById(R.id.infopanel_gameinfomationdetail);
		nameView = (TextView) infoPanel
				.findViewById(R.id.gameitem_name_textview);
		versionView = (TextView) infoPanel
				.findViewById(R.id.gameitem_version_textview);
		downloadsView = (TextView) infoPanel
				.findViewById(R.id.gameitem_download_textview);
		ratingBar = (RatingBar) infoPanel
				.findViewById(R.id.gameitem_ratingBar_ratingbar);
		iconView = (ImageView) infoPanel
				.findViewById(R.id.gameitem_icon_imageview);

		// buttonbar
		buttonBar = (LinearLayout) findViewById(R.id.buttonbar_gameinfomationdetail);
		mainButton = (Button) buttonBar.findViewById(R.id.mainbutton);
		installButton = (Button) buttonBar.findViewById(R.id.installbutton);
		progressBar = (ProgressBar) buttonBar.findViewById(R.id.adProgress);
		progressText = (TextView) buttonBar.findViewById(R.id.adProgressText);

		mainButton.setOnClickListener(new GameDetailButtonClickListener(this));

		// Without a network only the settings dialog is shown. handler, app and gameInfo stay
		// null, so onResume skips updateDownloadState.
		if (!CommonUtil.isNetworkAvailable(this))
			CommonUtil.showNetworkSettingDialog(this);
		else {
			// The handler must exist before either branch, because the flag-1 branch posts to it
			// at once and the loader thread posts to it later.
			handler = new DetailUpdateHandler(this);

			if (dbHelper == null) {
				dbHelper = new com.torvatix.android.centrer.db.LocalDataStore(
						this);
			}
			app = (ContantApp) getApplication();
			// loadGameDetail uses this login name as the URL host, so it is seeded from a stored
			// service address when the application has none yet.
			if (app.getLoginName() == null) {
				String mobileNum = dbHelper.queryRandomServiceIp();
				app.setLoginName(mobileNum);
			}
			activityFlag = getIntent()
					.getIntExtra("GameInformationDetailActivityFlag", 0);

			if (activityFlag == 1) {
				gameInfo = (GameDetail) getIntent().getSerializableExtra(
						"GameInformationDetailInfo");
				int downloadFlag = getIntent().getIntExtra("flagisdownnow", -1);

				gameName = gameInfo.getTitle();
				gameId = gameInfo.getId();

				// Uses the same what=1 as a successful fetch, but adds the caller's download flag,
				// which defaults to -1 when absent.
				Message message = new Message();
				message.what = 1;
				Bundle mybundle = new Bundle();
				mybundle.putInt("flagisdownnow", downloadFlag);
				message.setData(mybundle);
				handler.sendMessage(message);
			} else {
				// Defaults to 0 when the extra is missing, and 0 is then both fetched and logged
				// as the game id.
				gameId = getIntent().getIntExtra(
						"GameInformationDetailActivityId", 0);
				gameName = getIntent().getStringExtra(
						"GameInformationDetailActivityName");

				// 线程开启
				new Thread(new DetailLoadRunnable(this)).start();
			}
			// Logs the operation "3024_" plus the game id on the thread pool. The id is 0 if
			// neither intent path supplied one.
			UserOperationTask task = new UserOperationTask(this,
					"3024_" + gameId);
			ThreadPools.execute(task);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Repeats the back-key result so a finish by other means still reports the id and download
		// state. The database helper is closed after the downloader is stopped.
		Intent intent = new Intent();
		intent.putExtra("gameid", gameId);
		// 判断是暂停还是下载或者是安装；
		if (mainButton.getText().equals("暂停"))
			intent.putExtra("isdownnow", 1);
		else if (mainButton.getText().equals("继续"))
			intent.putExtra("isdownnow", 2);
		else if (installButton.getText().equals("安装"))
			intent.putExtra("isdownnow", 3);
		else
			intent.putExtra("isdownnow", -1);
		setResult(ResultCode, intent);
		// 销毁下载管理器；
		if (downloadManager != null) {
			if (downloadManager.getDownloader() != null) {
				downloadManager.getDownloader().stop();
			}
		}

		if (dbHelper != null) {
			dbHelper.close2();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (gameInfo != null) {
			updateDownloadState();
		}
	}

	/**
	 * Chooses the install button text and download progress. An installed package gives "打开"
	 * (open). Otherwise the downloaded total is compared with the declared size. For example, size
	 * 2000 with 500 bytes downloaded gives 500*100/2000 = 25, shown as " 已下载：25%" with "继续" when
	 * no download is running. With 2000 of 2000 downloaded and the apk file present, the button
	 * reads "安装"; with nothing downloaded it reads "下载".
	 */
	final void updateDownloadState() {
		installerInfo = AppLauncher.resolveLauncher(
				getApplicationContext(), gameInfo.getInstallPackage()); // 测试是否安装此应用
		if (installerInfo == null) {
			// 获取游戏下载数据的总大小
			DownloadDao dao = new DownloadDao(
					GameInformationDetailActivity.this);
			// Sum of the stored download lengths for this game id; 0 when nothing has been
			// downloaded.
			long totalLen = dao.getTotalDownloadLength(gameInfo.getId());
			Long size = null;
			try {
				// A size that is not a number leaves size null, which falls into the "下载" branch
				// below.
				size = Long.valueOf(gameInfo.getSize());
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
			}

			// 检查本地文件是否存在
			File apkfile = ApkFiles.getApkFile(gameInfo.getTitle());

			if (size == null || totalLen == 0 || totalLen >= size) {
				if (size != null && totalLen >= size && apkfile != null) {
					installButton.setText("安装");
				} else {
					installButton.setText("下载");
				}
			} else {
				// "继续" is shown only when no download listener exists or its downloader is
				// stopped, so an active download keeps its own button state.
				if (downloadManager == null
						|| downloadManager.getDownloader().stopped) {
					installButton.setVisibility(View.VISIBLE);
					installButton.setText("继续");
				}
				if (totalLen <= size) {
					// Multiplying by 100 before dividing keeps the percentage in integer long
					// arithmetic; totalLen is below size on this path.
					progressBar.setProgress((int) (((totalLen * 100) / size)));
					progressText.setText(" 已下载："
							+ ((int) ((totalLen * 100) / size.longValue()))
							+ "%");
				} else {
					progressBar.setProgress(99);
					progressText.setText(" 已下载：" + "99%");
				}
			}
		} else
			installButton.setText("打开");
	}

}
