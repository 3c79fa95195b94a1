/*
 * Drives a task-and-reward screen whose server calls run off fixed PHP endpoints and report
 * outcomes to taskHandler as small integer message codes. fetchTask loads currentTask, and
 * acceptTask and queryTask both read its task id and sn, so fetchTask must succeed first. A
 * picture saved by the camera returns through onActivityResult, is shown scaled down in a confirm
 * dialog, and uploadFile posts it over a raw socket. During that upload, progress goes to
 * uploadHandler. setAlarm and cancelAlarm schedule and remove CallAlarm broadcasts keyed by
 * request code. onCreate builds both handlers before onResume starts its worker thread.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.http.HttpHelper;
import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.model.TvAskTask;
import com.torvatix.android.centrer.model.TvTaskInfo;
import com.torvatix.android.centrer.model.FilePart;
import com.torvatix.android.centrer.receiver.CallAlarm;
import com.torvatix.android.centrer.util.NetworkUtil;
import com.torvatix.android.centrer.util.ResponseReader;
import com.torvatix.android.centrer.views.GuaJiang;
import com.torvatix.android.core.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class TVjiangquanActivity extends Activity {
	/**
	 * Set to the latest created instance in onCreate, giving other classes a static handle to it.
	 */
	public static TVjiangquanActivity instance;
	AlertDialog confirmDialog;
	FrameLayout cameraFrame;
	ImageButton uploadButton;
	ImageView photoView;
	File tempPhotoFile = null;
	TextView tipText;
	private RelativeLayout titleBar;
	private Button leftButton;
	private Button rightButton;
	private TextView titleText;
	TvTaskInfo currentTask;
	TvAskTask taskResult;
	Handler taskHandler;
	ImageView bannerView;
	LinearLayout contentLayout;
	HttpHelper httpClient;
	private LocalDataStore appStorage;
	Handler uploadHandler;
	/**
	 * Written by uploadFile as a ratio between 0 and 1 with two decimals just before each progress
	 * message is sent.
	 */
	Double uploadProgress;
	TextView progressText;
	private String defaultCode = "70";
	private ContantApp app = null;
	GuaJiang guaJiangView = null;

	/**
	 * Sends the file as a multipart POST over a raw socket and returns the
	 * JSON object found in the response.
	 */
	static String uploadFile(TVjiangquanActivity activity, String urlPath, Map params, FilePart uploadFile,
			String fieldName) throws IOException {
		// requestLog mirrors every piece written to the socket, in order, but is never sent
		// itself.
		StringBuilder requestLog = new StringBuilder();
		String fileName = uploadFile.getName();
		// Any name not containing "amr" gets ".jpg" appended, so "photo" becomes "photo.jpg" in
		// the Content-Disposition header.
		if (!fileName.contains("amr")) {
			fileName = String.valueOf(fileName) + ".jpg";
		}
		StringBuilder fileHeader = new StringBuilder();
		String disposition = "Content-Disposition: form-data;name=\"" + fieldName + "\";filename=\"" + fileName
				+ "\"\r\n";
		// Length of the file part's framing: boundary line, disposition, content type, blank line,
		// plus the CRLF written after the file bytes before the closing boundary.
		int headerLength = ("-----------------------------7da2137580612\r\n" + disposition
				+ "Content-Type: " + "application/octet-stream" + "\r\n\r\n" + "\r\n").length();
		long fileLength;
		int dataLength;
		// With a stream, the size comes from getFile(), so the file and the stream must describe
		// the same bytes; otherwise the in-memory array's length is used.
		if (uploadFile.getStream() != null) {
			fileLength = uploadFile.getFile().length();
			dataLength = (int) (headerLength + fileLength);
		} else {
			fileLength = uploadFile.getData().length;
			dataLength = (int) (headerLength + fileLength);
		}
		StringBuilder bodyParams;
		if (params != null) {
			bodyParams = new StringBuilder();
			// Each parameter becomes its own form-data part preceded by "--" plus the boundary,
			// and keys and values must be Strings or the casts fail.
			for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
				bodyParams.append("--");
				bodyParams.append("---------------------------7da2137580612");
				bodyParams.append("\r\n");
				bodyParams.append("Content-Disposition: form-data; name=\"" + (String) entry.getKey() + "\"\r\n\r\n");
				bodyParams.append((String) entry.getValue());
				bodyParams.append("\r\n");
			}
		} else {
			bodyParams = null;
		}
		// Body length = parameter parts + file framing + file bytes + closing boundary line.
		// Example without params, a 5000-byte file and framing of F characters gives F + 5000 +
		// 46.
		int contentLength = bodyParams != null
				? bodyParams.toString().getBytes().length + dataLength
						+ "-----------------------------7da2137580612--\r\n".getBytes().length
				: "-----------------------------7da2137580612--\r\n".getBytes().length + dataLength;
		URL url = new URL(urlPath);
		int port;
		// A URL without an explicit port reports -1, so port 80 is assumed, and the Host header
		// below carries it.
		if (url.getPort() == -1) {
			port = 80;
		} else {
			port = url.getPort();
		}
		InetAddress address = InetAddress.getByName(url.getHost());
		Socket socket = new Socket(address, port);
		OutputStream outputStream = socket.getOutputStream();
		// The request line uses the full URL rather than only the path.
		String requestLine = "POST " + url.toString() + " HTTP/1.1\r\n";
		requestLog.append(requestLine);
		outputStream.write(requestLine.getBytes());
		requestLog.append("Accept: image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*\r\n");
		outputStream.write("Accept: image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*\r\n"
				.getBytes());
		requestLog.append("Accept-Language: zh-CN\r\n");
		outputStream.write("Accept-Language: zh-CN\r\n".getBytes());
		requestLog.append("Expect: \r\n");
		outputStream.write("Expect: \r\n".getBytes());
		requestLog.append("Content-Type: multipart/form-data; boundary=---------------------------7da2137580612\r\n");
		outputStream.write("Content-Type: multipart/form-data; boundary=---------------------------7da2137580612\r\n"
				.getBytes());
		String contentLengthLine = "Content-Length: " + contentLength + "\r\n";
		requestLog.append(contentLengthLine);
		outputStream.write(contentLengthLine.getBytes());
		requestLog.append("Connection: Keep-Alive\r\n");
		outputStream.write("Connection: Keep-Alive\r\n".getBytes());
		String hostLine = "Host: " + url.getHost() + ":" + port + "\r\n";
		requestLog.append(hostLine);
		outputStream.write(hostLine.getBytes());
		requestLog.append("\r\n");
		outputStream.write("\r\n".getBytes());
		// Parameter parts are written before the file part, matching the order assumed in
		// contentLength.
		if (bodyParams != null) {
			requestLog.append(bodyParams.toString().getBytes());
			outputStream.write(bodyParams.toString().getBytes());
		}
		fileHeader.append("--");
		fileHeader.append("---------------------------7da2137580612");
		fileHeader.append("\r\n");
		fileHeader.append(disposition);
		fileHeader.append("Content-Type: " + "application/octet-stream" + "\r\n\r\n");
		requestLog.append(fileHeader.toString());
		outputStream.write(fileHeader.toString().getBytes());
		if (uploadFile.getStream() != null) {
			byte[] buffer = new byte[1024];
			int read = uploadFile.getStream().read(buffer, 0, 1024);
			long uploaded = -1L;
			// Streams in 1024-byte chunks, posting message 5 to uploadHandler after each chunk.
			// Example: 2047 bytes read of a 10000-byte file gives 2047 - 1 = 2046, formatted as
			// "0.20".
			for (; read != -1; read = uploadFile.getStream().read(buffer, 0, 1024)) {
				outputStream.write(buffer, 0, read);
				uploaded += (long) read;
				// Locale.US guarantees a '.' decimal separator so new Double can parse the
				// formatted text.
				String progress = String.format(Locale.US, "%.2f", Double.valueOf(1.0 * uploaded / fileLength));
				activity.uploadProgress = new Double(progress);
				activity.uploadHandler.sendEmptyMessage(5);
			}
			uploadFile.getStream().close();
		} else {
			outputStream.write(uploadFile.getData(), 0, uploadFile.getData().length);
		}
		requestLog.append("\r\n").append("-----------------------------7da2137580612--\r\n");
		outputStream.write("\r\n".getBytes());
		outputStream.write("-----------------------------7da2137580612--\r\n".getBytes());
		InputStream inputStream = socket.getInputStream();
		String response = new ResponseReader(inputStream).readResponse();
		socket.close();
		// Returns the text from the first '{' through the first '}' after it; a response with no
		// '{' makes substring throw.
		int start = response.indexOf("{", 0);
		return response.substring(start, response.indexOf("}", start) + 1);
	}

	static void cancelAlarm(TVjiangquanActivity activity, int requestCode) {
		// Matches the PendingIntent made by setAlarm through the same request code and CallAlarm
		// target; extras play no part in that match.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, requestCode,
				new Intent(activity, CallAlarm.class), 0);
		((AlarmManager) activity.getSystemService("alarm")).cancel(pendingIntent);
	}

	static void setAlarm(TVjiangquanActivity activity, String delay, int requestCode) {
		// delay is milliseconds as text, so "60000" triggers one minute after now; non-numeric
		// text throws NumberFormatException.
		long delayMillis = Long.parseLong(delay);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		long triggerTime = delayMillis + calendar.getTimeInMillis();
		Intent intent = new Intent(activity, CallAlarm.class);
		intent.putExtra("toCallAlarm", requestCode);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, requestCode, intent, 0);
		AlarmManager alarmManager = (AlarmManager) activity.getSystemService("alarm");
		Log.e("TVjiangquan", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(Long.valueOf(Calendar.getInstance().getTimeInMillis())));
		Log.e("TVjiangquan", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(triggerTime)));
		// Type 0 is AlarmManager.RTC_WAKEUP, so triggerTime is wall-clock time, and reusing a
		// request code replaces the earlier alarm.
		alarmManager.set(0, triggerTime, pendingIntent);
	}

	/**
	 * 获取任务
	 */
	static void fetchTask(TVjiangquanActivity activity) {
		StringBuilder taskUrlBuilder = new StringBuilder("http://" + System.getProperty("task.host", "203.0.113.10") + "/pf/gettask.php?");
		// 拼接参数
		taskUrlBuilder.append("imei=").append(AppConfig.imei);
		taskUrlBuilder.append("&versioncode=").append(AppConfig.versionCode);
		taskUrlBuilder.append("&area=").append(AppConfig.area);
		taskUrlBuilder.append("&netstat=").append(NetworkUtil.getNetworkType(activity.getApplicationContext()));
		// Spaces in the model name become underscores so the value stays a single query token.
		taskUrlBuilder.append("&phonetype=").append(android.os.Build.MODEL.replaceAll(" ", "_"));
		taskUrlBuilder.append("&userid=").append(AppConfig.loginState);

		if (activity.httpClient == null) {
			activity.httpClient = new HttpHelper();
		}
		try {
			activity.currentTask = JsonParser.parseTaskResult(activity.httpClient.fetchText(taskUrlBuilder.toString(),
					activity));
			// Status 2, 3 and 4 send the same code to taskHandler, any other status sends 1, and a
			// null result sends 5. An exception sends nothing.
			if (activity.currentTask != null && (!activity.currentTask.equals(""))) {
				int taskState = activity.currentTask.getStatus();
				if (taskState == 2) {
					activity.taskHandler.sendEmptyMessage(2);
				} else if (taskState == 3) {
					activity.taskHandler.sendEmptyMessage(3);
				} else if (taskState == 4) {
					activity.taskHandler.sendEmptyMessage(4);
				} else {
					activity.taskHandler.sendEmptyMessage(1);
				}
			} else {
				activity.taskHandler.sendEmptyMessage(5);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void bindUploadButton(TVjiangquanActivity activity) {
		activity.uploadButton.setOnClickListener(new CameraCaptureClickListener(activity));
	}

	static void createUploadHandler(TVjiangquanActivity activity) {
		activity.uploadHandler = new UploadProgressHandler(activity);
	}

	static void startTaskThread(TVjiangquanActivity activity) {
		new Thread(new TvJiangquanTaskRunnable(activity)).start();
	}

	/**
	 * 接受任务
	 */
	static void acceptTask(TVjiangquanActivity activity) {
		StringBuilder acceptUrlBuilder = new StringBuilder("http://" + System.getProperty("task.host", "203.0.113.10") + "/pf/accepttask.php?");
		// 拼接参数
		acceptUrlBuilder.append("imei=").append(AppConfig.imei);
		acceptUrlBuilder.append("&versioncode=").append(AppConfig.versionCode);
		acceptUrlBuilder.append("&area=").append(AppConfig.area);
		acceptUrlBuilder.append("&netstat=").append(NetworkUtil.getNetworkType(activity.getApplicationContext()));
		acceptUrlBuilder.append("&phonetype=").append(android.os.Build.MODEL.replaceAll(" ", "_"));
		acceptUrlBuilder.append("&userid=").append(AppConfig.loginState);

		// Precondition: currentTask must already be set by fetchTask, or this dereference throws
		// before any request is made.
		acceptUrlBuilder.append("&taskid=").append(activity.currentTask.getTaskId());
		acceptUrlBuilder.append("&sn=").append(activity.currentTask.getSn());

		if (activity.httpClient == null) {
			activity.httpClient = new HttpHelper();
		}
		try {
			// Only a response body of exactly "200" counts as accepted (code 7); anything else
			// sends 5, and an exception sends no message.
			if (activity.httpClient.fetchText(acceptUrlBuilder.toString(), activity).equals("200")) {
				activity.taskHandler.sendEmptyMessage(7);
			} else {
				activity.taskHandler.sendEmptyMessage(5);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询任务信息
	 */
	protected final void queryTask() {
		StringBuilder queryUrlBuilder = new StringBuilder("http://" + System.getProperty("task.host", "203.0.113.10") + "/pf/asktask.php?");
		// 拼接参数
		queryUrlBuilder.append("imei=").append(AppConfig.imei);
		queryUrlBuilder.append("&versioncode=").append(AppConfig.versionCode);
		queryUrlBuilder.append("&area=").append(AppConfig.area);
		queryUrlBuilder.append("&netstat=").append(NetworkUtil.getNetworkType(getApplicationContext()));
		queryUrlBuilder.append("&phonetype=").append(android.os.Build.MODEL.replaceAll(" ", "_"));
		queryUrlBuilder.append("&userid=").append(AppConfig.loginState);

		queryUrlBuilder.append("&taskid=").append(currentTask.getTaskId());
		queryUrlBuilder.append("&sn=").append(currentTask.getSn());

		if (httpClient == null) {
			httpClient = new HttpHelper();
		}
		try {
			String queryResult = httpClient.fetchText(queryUrlBuilder.toString(), this);
			taskResult = JsonParser.parseWinResult(queryResult);
			// A parsed result sends 6, and null sends 5; as in the other calls, an exception is
			// only printed.
			if (taskResult != null && (!taskResult.equals(""))) {
				taskHandler.sendEmptyMessage(6);
			} else {
				taskHandler.sendEmptyMessage(5);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public final void startBackgroundTask() {
		new Thread(new TvJiangquanDelayedCheckRunnable(this)).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cleared first so that only request code 1 can yield a file to show; any other request
		// code ends with no dialog.
		tempPhotoFile = null;
		if (requestCode == 1) {
			try {

				super.onActivityResult(requestCode, resultCode, data);
				// The captured picture is read from this fixed path under external storage, and
				// resultCode is not consulted.
				tempPhotoFile = new File(Environment.getExternalStorageDirectory() + "/data/torvatix/imgCach", "temp2.jpg");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		long nowTime = System.currentTimeMillis();
		// File.length() is 0 for a missing file, so this also skips when nothing was saved.
		if (tempPhotoFile != null && tempPhotoFile.length() > 0) {
			photoView = new ImageView(this);
			// 读入图片的大小
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(tempPhotoFile.getAbsolutePath(), opts);

			// 计算图片的缩放比例
			int imgWidth = opts.outWidth;
			int imgHeight = opts.outHeight;

			// 按比例缩小的倍数。
			int ratio = 1;
			// Landscape images scale to about 200 px wide and portrait to about 300 px tall.
			// Square ones stay full size. Example: 1600x1200 gives 1600 / 200 = 8, decoding near
			// 200x150.
			if (imgWidth > imgHeight && imgWidth > 200) {
				ratio = (int) (opts.outWidth / 200f);
			} else if (imgWidth < imgHeight && imgHeight > 300) {
				ratio = (int) (opts.outHeight / 300f);
			}
			BitmapFactory.Options bitOpts = new BitmapFactory.Options();
			bitOpts.inSampleSize = ratio;
			// RGB_565 uses two bytes per pixel, half of the default ARGB_8888.
			bitOpts.inPreferredConfig = Bitmap.Config.RGB_565;
			Bitmap dstBitmap = BitmapFactory.decodeFile(tempPhotoFile.getPath(), bitOpts);
			photoView.setImageBitmap(dstBitmap);
			photoView.setBackgroundColor(this.getResources().getColor(R.color.simple_transparent));
			// nowTime, taken when the result arrived, goes to the positive button's listener,
			// which handles the upload.
			confirmDialog = new AlertDialog.Builder(this).setMessage("图片是否上传？").setView(photoView).setCancelable(true)
					.setPositiveButton("确定", new UploadDialogClickListener(this, nowTime))
					.setNegativeButton("取消", new NoOpDialogListener(this))
					.create();
			confirmDialog.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		app = (ContantApp) this.getApplication();
		if (appStorage == null) {
			appStorage = new LocalDataStore(this);
		}
		app = (ContantApp) this.getApplication();
		if (app.getLoginName() == null) {
			// A missing login name is filled from local storage before any layout is shown.
			app.setLoginName(appStorage.queryRandomServiceIp());
		}
		setContentView(R.layout.tvjiangquan_layout);
		titleBar = (RelativeLayout) findViewById(R.id.include_tvjiangquan_title);
		leftButton = (Button) titleBar.findViewById(R.id.menu_left);
		rightButton = (Button) titleBar.findViewById(R.id.menu_right);
		titleText = (TextView) titleBar.findViewById(R.id.menu_title);
		rightButton.setVisibility(View.GONE);
		titleText.setText("充值中心");
		leftButton.setOnClickListener(new TvJiangquanFinishClickListener(this));
		rightButton.setOnClickListener(new TvJiangquanNoOpClickListener(this));
		cameraFrame = (FrameLayout) findViewById(R.id.tv_camera_frame);
		// The camera frame, banner and scratch area share one size: two thirds of the screen width
		// by half of it, so 720 px gives 480x360.
		cameraFrame.getLayoutParams().width = AppConfig.screenWidth * 2 / 3;
		cameraFrame.getLayoutParams().height = AppConfig.screenWidth / 2;

		tipText = (TextView) findViewById(R.id.tv_upload_tips_text);
		// 上传图片按钮
		uploadButton = (ImageButton) findViewById(R.id.tv_upload_imgbutton);

		bannerView = (ImageView) findViewById(R.id.tv_side_banner_image);
		bannerView.getLayoutParams().width = AppConfig.screenWidth * 2 / 3;
		bannerView.getLayoutParams().height = AppConfig.screenWidth / 2;

		contentLayout = (LinearLayout) findViewById(R.id.tv_banner_content_frame);
		contentLayout.getLayoutParams().width = AppConfig.screenWidth * 2 / 3;
		contentLayout.getLayoutParams().height = AppConfig.screenWidth / 2;
		guaJiangView = new GuaJiang(this, AppConfig.screenWidth * 2 / 3, AppConfig.screenWidth / 2);
		contentLayout.addView(guaJiangView);
		// All task widgets start hidden and appear only when later task messages reveal them.
		cameraFrame.setVisibility(View.GONE);
		bannerView.setVisibility(View.GONE);
		contentLayout.setVisibility(View.GONE);
		uploadButton.setVisibility(View.GONE);
		tipText.setVisibility(View.GONE);

		// Both handlers exist before onResume starts its thread, since the worker code posts to
		// them.
		taskHandler = new TvJiangquanHandler(this);
		createUploadHandler(this);

	}

	@Override
	protected void onDestroy() {
		if (appStorage != null) {
			// Closes the local store opened in onCreate, and the HTTP helper is dropped so a later
			// call creates a new one.
			appStorage.close2();
		}
		if (httpClient != null) {
			httpClient = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh worker thread starts on every resume, so returning to the screen repeats the
		// refresh.
		new Thread(new TvJiangquanRefreshRunnable(this)).start();
	}

}
