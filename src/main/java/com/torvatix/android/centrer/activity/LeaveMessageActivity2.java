/*
 * Runs a chat screen for one program: the program id comes from the intent, and its messages are
 * shown in an XListView backed by the shared messages list, loaded from the local chatMsgTable or
 * otherwise through FirstPageLoadTask. Text, voice and image messages are added to messages first
 * and then given to background threads (MessageSendThread4, CacheUploadThread), which report back
 * by index into the same list and through uiHandler. Voice is recorded by a press-and-release
 * gesture in onTouchEvent, which moves recordState between 1 and 2, and images come back through
 * onActivityResult into a confirm dialog. A 30 s timer task and a polling thread ask the server
 * how many newer messages exist and deliver the count to resultHandler. onPause and onDestroy stop
 * playback, polling and timers, and evict cached bitmaps.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.torvatix.android.core.config.AppConfig;
import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.adapter.BannerAdapter3;
import com.torvatix.android.centrer.adapter.IconGridAdapter;
import com.torvatix.android.centrer.adapter.MediaListAdapter;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.loader.BitmapCache;
import com.torvatix.android.centrer.http.HttpHelper;
import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.model.CountedItem;
import com.torvatix.android.centrer.model.FilePart;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.model.UserProfile2;
import com.torvatix.android.centrer.service.ChatListenerService;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.ImageCompressor;
import com.torvatix.android.centrer.util.NetworkUtil;
import com.torvatix.android.centrer.util.ResponseReader;
import com.torvatix.android.centrer.util.SoundPlayer;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.TimeUtils;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.centrer.media.VoiceRecorder;
import com.torvatix.android.centrer.views.HomeGallery;
import com.torvatix.android.centrer.views.KeyboardListenRelativeLayout;
import com.torvatix.android.centrer.views.LoadCallback;
import com.torvatix.android.centrer.views.MyEditText;
import com.torvatix.android.centrer.views.XListView;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

public class LeaveMessageActivity2 extends Activity implements View.OnClickListener, LoadCallback {
	
	/**
	 * Static, so every instance shares it; it starts at -1.
	 */
	public static int sPendingIndex = -1;
	ImageView addImage;
	//音量显示
	ImageView volumeIcon;
	PopupWindow voicePopup;
	/**
	 * Set in onCreate to ListRefreshHandler; uploadFile sends it what 5 after each chunk of an
	 * image upload.
	 */
	Handler uiHandler;//UI handler
	private Handler scrollListener;
	String voiceFileName;
	private long recordStartTime;
	long recordEndTime;
	private ImageView previewImage;//预览图片
	RelativeLayout toolPanel;
	private GridView toolGrid;
	private GridView optionGrid;
	private ArrayList toolItems;
	private RelativeLayout gridContainer;
	private int popupHeight;
	Button tool1Button;
	Button tool2Button;
	Button tool3Button;
	private LinearLayout dotsLayout;
	LinearLayout topLayout;
	private LinearLayout clearLayout;
	HttpHelper requester;
	String programId;
	private ImageButton faceButton;
	private ImageButton photoButton;
	private ImageButton cameraButton;
	boolean pendingUpload;
	boolean keyboardShown;
	private LinearLayout bottomLayout;
	private String type;
	private String source;
	ArrayList uploadList;
	LocalDataStore chatDb;
	List fetchedMessages;//消息
	private TextView recordHintText;
	private TextView hintTextPlaceholderUnused;
	TextView hintText;       //未读消息提示
	int selectedIndex;
	HomeGallery contactGallery;
	BannerAdapter3 galleryAdapter;
	int unread;
	private AlertDialog uploadDialog;
	int touchCount;
	Handler resultHandler;
	ProgressBar progressBar;
	EditText captionEdit;
	ImageView previewPhoto;
	LinearLayout inputLayout;
	public Bitmap photoBitmap;
	private TextView titleText;
	private Button sendButton;
	TextView voiceButton;
	TextView countText;
	private Button backButton;
	private LinearLayout contactLayout;
	MyEditText inputEdit;
	KeyboardListenRelativeLayout keyboardLayout;
	XListView messageList;
	ImageButton toolImage;
	private Cursor cursor;
	MediaListAdapter messageAdapter;//消息适配器
	// 正在录音布局
	LinearLayout recordingHint;
	//拖拽取消布局
	LinearLayout cancelHint;
	// 短时间录音提示布局
	LinearLayout tooShortLayout;
	private ImageView micIdle;
	private ImageView waveImage;
	ImageView refreshIcon;
	VoiceRecorder voiceRecorder;
	View recordingView;
	private LinearLayout cancelArea;
	/**
	 * Background senders and uploadFile address entries by their index in this list. The unread
	 * refresh in onClick clears the list, so index users must check the index against the current
	 * size.
	 */
	List<ItemInfo2> messages = new ArrayList<ItemInfo2>();  //消息列表
	boolean recordError = false;
	boolean voiceEnabled = false;
	int recordState = 1;// 录音状态：1 空闲，2 录音中
	/**
	 * Filled in initViews by reflective lookup of R.drawable f000 to f014; a slot stays 0 when its
	 * field cannot be read.
	 */
	int[] emojiIds = new int[15];
	File imageFile = null;
	ContantApp app = null;
	List pendingList = new ArrayList();
	boolean recordingActive = true;
	/**
	 * Scheduled on refreshTimer every 30 s from onCreate and cancelled in onDestroy.
	 */
	private HeartbeatTask heartbeatTask = new HeartbeatTask(this);
	int unreadCount = 0;
	boolean refreshEnabled = true;
	/**
	 * Caption read by sendImageMessage: an empty value gives a level-2 entry, and anything else
	 * gives level 7 with this text as its remark.
	 */
	String lastText = "";
	boolean resumed = true;
	private Timer refreshTimer = new Timer();
	final Handler messageHandler = new SelectionHandler2(this);
	/**
	 * Both runnables are removed in stopVoiceUi; recordStartTask is posted 300 ms after a
	 * recording starts.
	 */
	private Runnable voiceHintTask = new VoiceHintTask(this);
	Runnable recordStartTask = new PeriodicUpdateRunnable2(this);
	
	// 停止下拉刷新和加载更多，并记录刷新时间
	static void stopListLoading(LeaveMessageActivity2 activity) {
		// Both list indicators are stopped before the header is set to the current time, formatted
		// with year, month, day, hour and minute.
		activity.messageList.stopRefresh();
		activity.messageList.stopLoadMore();
		String time = new SimpleDateFormat("yyyy年MM月dd日  HH:mm").format(new Date());
		activity.messageList.setHeaderText(time);
	}
	
	// 查询新消息数量，结果交给 resultHandler
	static void fetchUnreadCount(LeaveMessageActivity2 activity) {
		// Stays 0 when the list is empty or when every entry was sent by the current user, so the
		// server is then asked with id 0.
		int lastId = 0;
		if (activity.messages != null && activity.messages.size() > 0) {
			// 取最后一条别人发的消息的 id
			for (int i = activity.messages.size() - 1; i >= 0; i--) {
				// Scans from the newest end and skips entries whose picture equals loginState (the
				// user's own). The first other entry supplies its getType value as the id.
				if (!activity.messages.get(i).getPicture().equals(AppConfig.loginState)) {
					lastId = activity.messages.get(i).getType();
					break;
				}
			}
		}
		String url = "http://" + activity.app.getLoginName() + "/pf/newcontentnum.php?imei=" + AppConfig.imei
				+ "&versioncode=" + AppConfig.versionCode + "&area=" + AppConfig.area + "&userid="
				+ AppConfig.loginState + "&netstat="
				+ NetworkUtil.getNetworkType(activity.getApplicationContext()) + "&programid=" + activity.programId
				+ "&id=" + lastId;
		// Created again on demand because onDestroy clears requester.
		if (activity.requester == null) {
			activity.requester = new HttpHelper();
		}
		try {
			// Blocks on the HTTP request. On success it posts what 0 with the count under
			// MY_FLAG_RESULT_NUM; on any exception, including a parse failure, it posts what 1
			// with no data.
			activity.unreadCount = JsonParser.parseNewCount(activity.requester.fetchText(url, activity));
			Bundle bundle = new Bundle();
			bundle.putInt("MY_FLAG_RESULT_NUM", activity.unreadCount);
			Message message = new Message();
			message.setData(bundle);
			message.what = 0;
			activity.resultHandler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			activity.resultHandler.sendEmptyMessage(1);
		}
	}
	
	static void disableRefresh(LeaveMessageActivity2 activity) {
		activity.refreshEnabled = false;
	}
	
	static void clearRecordingActive(LeaveMessageActivity2 activity) {
		activity.recordingActive = false;
	}
	
	static SpannableString buildImageSpan(LeaveMessageActivity2 activity, Bitmap bitmap, String text) {
		// The span covers only the text characters and leaves the appended newline plain, so text
		// typed after the image starts on a new line.
		SpannableString spannable = new SpannableString(text + "\n");
		spannable.setSpan(new ImageSpan(activity, bitmap), 0, text.length(), 33);
		return spannable;
	}
	
	// 以 multipart/form-data 方式上传文件，返回服务器响应中的 JSON 部分
	static String uploadFile(LeaveMessageActivity2 activity, String actionUrl, Map params, FilePart formFile,
			int msgType, int index, String fieldName) throws IOException {
		StringBuilder requestLog = new StringBuilder();
		// Any name that does not contain amr gets .jpg appended, so voice files keep their name
		// and everything else is labelled as an image.
		String fileName = formFile.getName();
		if (!fileName.contains("amr")) {
			fileName = fileName + ".jpg";
		}
		StringBuilder fileHeader = new StringBuilder();
		String disposition = "Content-Disposition: form-data;name=\"" + fieldName + "\";filename=\"" + fileName + "\"\r\n";
		// Counts the framing of the file part: boundary line, disposition, content type and blank
		// line, plus the CRLF written before the closing boundary. Example: a 2000-byte file gives
		// dataLength = headerLength + 2000.
		int headerLength = ("-----------------------------7da2137580612\r\n" + disposition
				+ "Content-Type: application/octet-stream\r\n\r\n" + "\r\n").length();
		int dataLength;
		long fileLength;
		// When a stream is present, the size is taken from getFile(). That file must therefore
		// hold exactly the bytes the stream yields, or Content-Length will not match the body.
		if (formFile.getStream() != null) {
			fileLength = formFile.getFile().length();
			dataLength = (int) (headerLength + fileLength);
		} else {
			fileLength = formFile.getData().length;
			dataLength = (int) (headerLength + fileLength);
		}
		StringBuilder textEntity;
		if (params != null) {
			textEntity = new StringBuilder();
			for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
				textEntity.append("--");
				textEntity.append("---------------------------7da2137580612");
				textEntity.append("\r\n");
				textEntity.append("Content-Disposition: form-data; name=\"" + (String) entry.getKey() + "\"\r\n\r\n");
				textEntity.append((String) entry.getValue());
				textEntity.append("\r\n");
			}
		} else {
			textEntity = null;
		}
		// The sum of the text parts, the file part and the closing boundary line. The headers are
		// written by hand below, so this value must equal every byte sent after the blank line.
		int contentLength = textEntity != null
				? textEntity.toString().getBytes().length + dataLength
				+ "-----------------------------7da2137580612--\r\n".getBytes().length
				: "-----------------------------7da2137580612--\r\n".getBytes().length + dataLength;
		URL url = new URL(actionUrl);
		int port;
		// URL.getPort returns -1 when the URL names no port, and 80 is used in that case.
		if (url.getPort() == -1) {
			port = 80;
		} else {
			port = url.getPort();
		}
		// Raw socket, written in this order: request line, headers, blank line, optional text
		// parts, file header, file bytes, CRLF and closing boundary.
		Socket socket = new Socket(InetAddress.getByName(url.getHost()), port);
		OutputStream outputStream = socket.getOutputStream();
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
		String lengthLine = "Content-Length: " + contentLength + "\r\n";
		requestLog.append(lengthLine);
		outputStream.write(lengthLine.getBytes());
		requestLog.append("Connection: Keep-Alive\r\n");
		outputStream.write("Connection: Keep-Alive\r\n".getBytes());
		String hostLine = "Host: " + url.getHost() + ":" + port + "\r\n";
		requestLog.append(hostLine);
		outputStream.write(hostLine.getBytes());
		requestLog.append("\r\n");
		outputStream.write("\r\n".getBytes());
		if (textEntity != null) {
			requestLog.append(textEntity.toString().getBytes());
			outputStream.write(textEntity.toString().getBytes());
		}
		fileHeader.append("--");
		fileHeader.append("---------------------------7da2137580612");
		fileHeader.append("\r\n");
		fileHeader.append("Content-Disposition: form-data;name=\"" + fieldName + "\";filename=\"" + fileName + "\"\r\n");
		fileHeader.append("Content-Type: application/octet-stream\r\n\r\n");
		requestLog.append(fileHeader.toString());
		outputStream.write(fileHeader.toString().getBytes());
		if (formFile.getStream() != null) {
			byte[] buffer = new byte[1024];
			long sent = -1L;
			while (true) {
				int read = formFile.getStream().read(buffer, 0, 1024);
				if (read == -1) {
					formFile.getStream().close();
					break;
				}
				outputStream.write(buffer, 0, read);
				sent += (long) read;
				// 图片上传时更新进度
				if (msgType == 2 || msgType == 7) {
					// Progress is computed from sent, which starts at -1, and one is subtracted
					// from the percentage. Example: the first 1024-byte read of a 2048-byte file
					// gives sent 1023 and ratio 0.4995, which rounds to 0.50 and shows "49%". The
					// last read gives sent 2047, which rounds to 1.00 and shows "99%".
					double ratio = 1.0 * sent / fileLength;
					Double rounded = new Double(String.format(Locale.US, "%.2f", Double.valueOf(ratio)));
					// The index check stops progress writes from failing after the list has
					// shrunk, for example after the unread refresh clears it.
					if (index < activity.messages.size()) {
						activity.messages.get(index).setOwner((int) (rounded.doubleValue() * 100.0 - 1.0) + "%");
					}
					activity.uiHandler.sendEmptyMessage(5);
				}
			}
		} else {
			outputStream.write(formFile.getData(), 0, formFile.getData().length);
		}
		requestLog.append("\r\n").append("-----------------------------7da2137580612--\r\n");
		outputStream.write("\r\n".getBytes());
		outputStream.write("-----------------------------7da2137580612--\r\n".getBytes());
		requestLog.toString();
		// The whole response is read before the socket is closed.
		String response = new ResponseReader(socket.getInputStream()).readResponse();
		socket.close();
		// Returns the text from the first { to the first } after it, so only a flat JSON object
		// comes through intact. A response with no { makes substring throw an unchecked exception
		// rather than IOException.
		int start = response.indexOf("{", 0);
		return response.substring(start, response.indexOf("}", start) + 1);
	}
	
	// 根据音量大小切换图标
	static void updateVolumeIcon(LeaveMessageActivity2 activity, double amplitude) {
		// The amplitude is truncated and then mapped in pairs: 0–1 gives amp1, 2–3 gives amp2, and
		// so on up to 10–11 for amp6. 12 and above, and any negative value, fall to amp7. Example:
		// 5.8 becomes 5 and shows amp3.
		switch ((int) amplitude) {
			case 0:
			case 1:
				activity.volumeIcon.setImageResource(R.drawable.amp1);
				break;
			case 2:
			case 3:
				activity.volumeIcon.setImageResource(R.drawable.amp2);
				break;
			case 4:
			case 5:
				activity.volumeIcon.setImageResource(R.drawable.amp3);
				break;
			case 6:
			case 7:
				activity.volumeIcon.setImageResource(R.drawable.amp4);
				break;
			case 8:
			case 9:
				activity.volumeIcon.setImageResource(R.drawable.amp5);
				break;
			case 10:
			case 11:
				activity.volumeIcon.setImageResource(R.drawable.amp6);
				break;
			default:
				activity.volumeIcon.setImageResource(R.drawable.amp7);
				break;
		}
	}
	
	// 在光标处插入表情
	static void insertSpan(LeaveMessageActivity2 activity, SpannableString spannable) {
		Editable text = activity.inputEdit.getText();
		// Inserts at the selection start, sets the edited text back and moves the cursor past the
		// span. Example: a cursor at 3 and a 2-char span leave the cursor at 5.
		int selectionStart = activity.inputEdit.getSelectionStart();
		text.insert(selectionStart, spannable);
		activity.inputEdit.setText(text);
		activity.inputEdit.setSelection(selectionStart + spannable.length());
	}
	
	static void clearRecordError(LeaveMessageActivity2 activity) {
		activity.recordError = false;
	}
	
	static void dismissVoicePopup(LeaveMessageActivity2 activity) {
		if (activity.voicePopup.isShowing()) {
			activity.voicePopup.dismiss();
		}
	}
	
	static void resetRecordState(LeaveMessageActivity2 activity) {
		activity.recordState = 1;
	}
	
	// 把选中的图片压缩进 compresscache，返回缓存文件路径
	static String saveImage(LeaveMessageActivity2 activity, Bitmap bitmap, String path) {
		// Compresses the file at path into compresscache, under a name built from the current
		// millis, and returns whatever ImageCompressor returns.
		return ImageCompressor.compressImage(new File(path), Environment.getExternalStorageDirectory()
				+ "/data/torvatix/compresscache/" + System.currentTimeMillis() + ".cache");
	}
	
	// 显示图片消息（有文字时为 7，否则为 2），再上传缓存的图片
	static void sendImageMessage(LeaveMessageActivity2 activity, String savedPath) {
		ItemInfo2 messageEntry = new ItemInfo2();
		messageEntry.setLevel("".equals(activity.lastText) ? 2 : 7);
		messageEntry.setSortKey(TimeUtils.currentTimestamp());
		messageEntry.setExtra("".equals(AppConfig.nickName) ? AppConfig.userId : AppConfig.nickName);
		messageEntry.setNote("".equals(AppConfig.avatarUrl) ? "http://" + activity.app.getLoginName() + "/ia/p.png" : AppConfig.avatarUrl);
		messageEntry.setPicture(AppConfig.loginState);
		messageEntry.setEditable(false);
		messageEntry.setRemark(activity.lastText);
		messageEntry.setLabel(savedPath);
		messageEntry.setShareUrl(savedPath);
		messageEntry.setAuthor(activity.programId);
		// Starts at 0%; uploadFile rewrites this owner field with progress for levels 2 and 7.
		messageEntry.setOwner("0%");
		activity.messages.add(messageEntry);
		activity.messageAdapter = new MediaListAdapter(activity, activity.messages, activity.uiHandler, activity.messageList);
		activity.messageList.setAdapter(activity.messageAdapter);
		activity.messageList.setSelection(activity.messages.size());
		String name = new File(savedPath).getName();
		// The upload thread gets the cache name without its extension and the index of the entry
		// just added, which uploadFile uses for progress updates.
		new CacheUploadThread(activity, name.substring(0, name.lastIndexOf('.')), activity.messages.size() - 1).start();
	}
	
	@Override
	protected void onDestroy() {
		// Releases the database and cursor, stops the timer task and timer, and resets app width
		// to 0 after onCreate set it to 1 for the life of this screen.
		if (chatDb != null) {
			chatDb.close2();
			chatDb = null;
		}
		if (cursor != null) {
			cursor.close();
		}
		
		if (requester != null) {
			requester = null;
		}
		
		heartbeatTask.cancel();
		refreshTimer.cancel();
		
		app.setWidth(0);
		
		// Every non-null shareUrl and label is passed to BitmapCache.evictBitmap. For text and
		// voice entries, shareUrl holds the text or the voice path, and those values are passed
		// too.
		for (ItemInfo2 message : messages) {
			if (message.getShareUrl() != null) {
				BitmapCache.evictBitmap(message.getShareUrl());
			}
			if (message.getLabel() != null) {
				BitmapCache.evictBitmap(message.getLabel());
			}
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Stops adapter playback and clears refreshEnabled, which refreshUnreadCount sets again on
		// resume. It also dismisses the upload dialog while the screen goes to the background.
		if (messageAdapter != null) {
			messageAdapter.getMediaPlayer().stop();
		}
		refreshEnabled = false;
		if (uploadDialog != null && uploadDialog.isShowing()) {
			uploadDialog.dismiss();
		}
		resumed = false;
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Cleared first so that a file from an earlier result is never shown again when this
		// result yields none.
		imageFile = null;
		// Request 0 maps the returned content URI to a file path through the MediaStore DATA
		// column. Any failure is swallowed and leaves imageFile null.
		if (requestCode == 0) {
			if (data != null) {
				try {
					Uri uri = data.getData();
					if (uri != null) {
						String[] imageData = { MediaStore.Images.Media.DATA };
						cursor = managedQuery(uri, imageData, null, null, null);
						if (cursor != null) {
							int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							cursor.moveToFirst();
							String path = cursor.getString(index);
							imageFile = new File(path);
						}
					}
				} catch (Exception e) {
				}
			}
		} else if (requestCode == 1) {
			try {
				super.onActivityResult(requestCode, resultCode, data);
				
				// Request 1 always uses the fixed temp.jpg under imgCach; whether it exists is
				// tested by the length check below.
				imageFile = new File(Environment.getExternalStorageDirectory() + "/data/torvatix/imgCach", "temp.jpg");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		System.currentTimeMillis();
		// Nothing happens unless the file has content; File.length returns 0 for a missing file.
		if (imageFile != null && imageFile.length() > 0) {
			View view = LayoutInflater.from(this).inflate(R.layout.show_image_layout, null);
			ImageView previewImage = (ImageView) view.findViewById(R.id.imageid);
			view.findViewById(R.id.dialogscroll);
			captionEdit = (EditText) view.findViewById(R.id.edtid);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first decode reads only the bounds; with inJustDecodeBounds the returned bitmap
			// is null, and only outWidth and outHeight are used.
			options.inJustDecodeBounds = true;
			if (photoBitmap != null && !photoBitmap.isRecycled()) {
				photoBitmap.recycle();
				photoBitmap = null;
			}
			photoBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
			int photoWidth = options.outWidth;
			int photoHeight = options.outHeight;
			
			// The sample size is the width divided by 300, truncated. Example: 1200 px wide gives
			// 4, so the decode is about 300 px wide. Images under 300 px give 0, which
			// BitmapFactory treats as 1.
			int scaleFactor = (int) (options.outWidth / 300f);
			BitmapFactory.Options options2 = new BitmapFactory.Options();
			options2.inSampleSize = scaleFactor;
			options2.inPreferredConfig = Bitmap.Config.RGB_565;
			photoBitmap = BitmapFactory.decodeFile(imageFile.getPath(), options2);
			if (photoBitmap != null) {
				int width = photoBitmap.getWidth();
				int height = photoBitmap.getHeight();
				Matrix matrix = new Matrix();
				// The same factor is applied to both axes, so the aspect ratio holds, and the
				// target width is screenWidth * 96 / 184. Example: a 720 px screen gives about
				// 375.7 px.
				matrix.postScale(AppConfig.screenWidth * 96 * 1.0f / 184f / width,
						AppConfig.screenWidth * 96 * 1.0f / 184f / width);
				photoBitmap = Bitmap.createBitmap(photoBitmap, 0, 0, width, height, matrix, true);
				// Portrait images taller than screenHeight * 160 / 266 are cropped from the
				// top-left corner to that height and the target width. Example: a 1280 px screen
				// allows 769 px.
				if (width < height) {
					if (photoBitmap.getHeight() > AppConfig.screenHeight * 160 * 1.0f / 266f) {
						photoBitmap = Bitmap.createBitmap(photoBitmap, 0, 0,
								(int) (AppConfig.screenWidth * 96 * 1.0f / 184f),
								(int) (AppConfig.screenHeight * 160 * 1.0f / 266f));
					}
				}
			}
			previewImage.setImageBitmap(photoBitmap);
			previewImage.setBackgroundColor(getResources().getColor(R.color.black));
			
			// Confirm dialog showing the preview and the caption field; SendImageDialogListener
			// and CancelDialogListener2 handle the two buttons, and onPause dismisses it.
			uploadDialog = new AlertDialog.Builder(this).setView(view)
					.setTitle("图片是否上传？").setPositiveButton("确定", new SendImageDialogListener(this))
					.setNegativeButton("取消", new CancelDialogListener2(this)).create();
			uploadDialog.show();
			
			pendingUpload = true;
		}
	}
	
	// 完成后退操作
	@Override
	public void onBackPressed() {
		// Back first closes an open tool panel. Only when the panel is hidden does it leave, and
		// it opens Home first when app height is 0 or 2.
		if (toolPanel.isShown()) {
			toolPanel.setVisibility(View.GONE);
		} else {
			if (app.getHeight() == 0) {
				startActivity(new Intent(getApplicationContext(), Home.class));
			}
			if (app.getHeight() == 2) {
				startActivity(new Intent(getApplicationContext(), Home.class));
			}
			this.finish();
			super.onBackPressed();
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_back://回退
				// Same Home rule as onBackPressed: height 0 or 2 opens Home before the screen
				// finishes.
				if (app.getHeight() == 0) {
					Context localContext = getApplicationContext();
					startActivity(new Intent(localContext, Home.class));
				}
				if (app.getHeight() == 2) {
					Context localContext = getApplicationContext();
					startActivity(new Intent(localContext, Home.class));
				}
				this.finish();
				break;
			case R.id.btn_send://发送
				String msg = inputEdit.getText().toString();
				// Empty input sends nothing.
				if (msg.length() > 0) {
					ItemInfo2  messageEntry = new ItemInfo2();
					messageEntry.setSortKey(TimeUtils.currentTimestamp());
					if ("".equals(AppConfig.nickName)) {
						 messageEntry.setExtra(AppConfig.userId);
					} else {
						 messageEntry.setExtra(AppConfig.nickName);
					}
					if ("".equals(AppConfig.avatarUrl)) {
						  messageEntry.setNote("http://" + app.getLoginName() + "/ia/p.png");
					} else {
						  messageEntry.setNote(AppConfig.avatarUrl);
					}
					messageEntry.setPicture(AppConfig.loginState);
					messageEntry.setEditable(false);
					messageEntry.setLevel(1);
					messageEntry.setShareUrl(msg);
					messageEntry.setAuthor(programId);
					// The entry is added to the list before sending so it shows at once; the send
					// thread gets type 1, the text and the entry's index.
					messages.add(messageEntry);
					getApplicationContext();
					int index = messages.size() - 1;
					new MessageSendThread4(this, 1, null, msg, index).start();
					// The adapter is created only once and then reattached on each send.
					if (messageAdapter == null) {
						messageAdapter = new MediaListAdapter(this, messages, uiHandler, messageList);
					}
					messageList.setAdapter(messageAdapter);
					inputEdit.setText("");
					messageList.setSelection(messages.size());
				}
				break;
			case R.id.btn_leave_message_refresh://消息提示
				// Acts only when unread messages exist. It hides the badge, spins the icon with no
				// end, wipes this program's cached rows and the list, and reloads the first page.
				// Then it zeroes the count and restarts polling.
				if (unreadCount > 0) {
					hintText.setVisibility(View.GONE);
					
					RotateAnimation rotateAnimation = 
						new RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 
								0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
					rotateAnimation.setRepeatCount(-1);
					rotateAnimation.setDuration(1000);
					
					AnimationSet animationSet = new AnimationSet(true);
					animationSet.setFillAfter(true);
					animationSet.addAnimation(rotateAnimation);
					
					refreshIcon.startAnimation(animationSet);
					messages.clear();
					String[] str = new String[]{programId};
					// The raw delete and deleteNewsByProgram both get the same program id
					// argument.
					chatDb.executeQuietly("delete from chatMsgTable where programid=?", str);
					chatDb.deleteNewsByProgram(str);
					new FirstPageLoadTask(this).execute();
					
					unreadCount = 0;
					refreshUnreadCount();
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
			int orientation = newConfig.orientation;
		}
	}
	
	// 拉取消息
	final List fetchMessages() {
		// Blocks on the network. A server answer of -1 and any exception both give null, which
		// callers must tell apart from an empty list.
		String url = "http://" + app.getLoginName() + "/ia/promsgex_" + programId+ "?imei="+AppConfig.imei+"&versioncode="+AppConfig.versionCode+"&area="+AppConfig.area+"&userid="+AppConfig.loginState;
		String result;	
		fetchedMessages = new ArrayList();
		if (requester == null) {
			requester = new HttpHelper();
		}
		try {
			result = requester.fetchText(url, this);
			if (!(result.equals("-1"))) {
				fetchedMessages = JsonParser.parsePictures(result);
			} else {
				fetchedMessages = null;
			}
		
		} catch (Exception e) {
			e.printStackTrace();
			fetchedMessages = null;
		}
		return fetchedMessages;
	}
	
	/**
	 * 下拉刷新
	 * */
	@Override
	public final void onRefresh() {
		// Pull-down starts LoadOlderMessagesTask and load-more starts RefreshMessagesTask;
		// stopListLoading ends either indicator.
		new LoadOlderMessagesTask(this).execute();
	}
	/**
	 * 获取后续聊天内容
	 * */
	@Override
	public final void onLoadMore() {
		new RefreshMessagesTask(this).execute();
	}
	

	/**
	 * 初始化
	 * */
	private void initViews() {
		// 录音弹出框
		View popupView = getLayoutInflater().inflate(R.layout.photo_tools_item, null);
		// Uses popupHeight, so onCreate must compute it before calling this method.
		voicePopup = new PopupWindow(popupView, -1, popupHeight);
		voicePopup.setFocusable(true);
		voicePopup.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.home_grid_item_bg)));
		voicePopup.setOutsideTouchable(false);
		tool1Button = (Button) popupView.findViewById(R.id.takepic);
		tool1Button.setOnTouchListener(new CameraTouchListener(this));
		tool2Button = (Button) popupView.findViewById(R.id.showMyPhoto);
		tool2Button.setOnTouchListener(new GalleryTouchListener(this));
		tool3Button = (Button) popupView.findViewById(R.id.btnCancle);
		tool3Button.setOnTouchListener(new ButtonTouchListener2(this));
		
		bottomLayout = (LinearLayout) findViewById(R.id.sendGroupUi);
		messageList.setOnTouchListener(new HideInputTouchListener(this));
		clearLayout = (LinearLayout) findViewById(R.id.chatContentGroup);
		clearLayout.setOnClickListener(new HideInputClickListener(this));
		toolImage = (ImageButton) findViewById(R.id.btnAdd);
		toolImage.setOnClickListener(new ChattingModeClickListener2(this));
		titleText = (TextView) findViewById(R.id.text_leaveMessage_title);
		
		// 根据节目 id 显示标题
		app.getRoomList();
		// When the application holds no room list, it is loaded from mediaContactTable ordered by
		// filed1. The title is the address of the entry whose rank equals programId, and it stays
		// unset if none matches.
		if (app.getRoomList() == null || app.getRoomList().size() == 0) {
			app.setRoomList(chatDb.queryPrograms("select * from mediaContactTable order by filed1", null));
		}
		for (int i = 0; i < app.getRoomList().size(); i++) {
			if (programId.equals(String.valueOf(((UserProfile2) app.getRoomList().get(i)).getRank()))) {
				titleText.setText(((UserProfile2) app.getRoomList().get(i)).getAddress());
			}
		}
		
		previewImage = (ImageView) findViewById(R.id.btn_leaveMessage_invote);
		// Banner views are sized 480:85 to the screen width. Example: a 720 px width gives a 127
		// px height.
		previewImage.getLayoutParams().width = AppConfig.screenWidth;
		previewImage.getLayoutParams().height = AppConfig.screenWidth * 85 / 480;
		previewImage.setVisibility(View.GONE);
		previewImage.setOnClickListener(this);
		
		hintText = (TextView) findViewById(R.id.text_leavemessage_Num);
		hintText.setVisibility(View.GONE);
		refreshIcon = (ImageView) findViewById(R.id.image_leavemessage_refresh);
		this.contactLayout = (LinearLayout) findViewById(R.id.btn_leave_message_refresh);
		countText = (TextView) findViewById(R.id.text_leaveMessage_title_topics);
		
		contactGallery = (HomeGallery) findViewById(R.id.gallery_leave_image);
		contactGallery.getLayoutParams().width = AppConfig.screenWidth;
		contactGallery.getLayoutParams().height = AppConfig.screenWidth * 85 / 480;
		contactGallery.setOnItemClickListener(new ProgramItemClickListener(this));
		contactGallery.setVisibility(View.GONE);
		
		topLayout = (LinearLayout) findViewById(R.id.expressionviewGroup);
		this.sendButton = (Button) findViewById(R.id.btn_send);// 发送
		voiceButton = (TextView) findViewById(R.id.btn_rcd);// 录音
		this.sendButton.setOnClickListener(this);
		backButton = (Button) findViewById(R.id.btn_back);// 返回
		keyboardLayout = (KeyboardListenRelativeLayout) findViewById(R.id.btn_bottom);
		keyboardLayout.setOnKeyboardStateListener(new ButtonResultListener(this));
		backButton.setOnClickListener(this);
		this.contactLayout.setOnClickListener(this);
		
		addImage = (ImageView) findViewById(R.id.ivPopUp);
		volumeIcon = (ImageView) findViewById(R.id.volume);
		recordingView = findViewById(R.id.rcChat_popup);
		micIdle = (ImageView) findViewById(R.id.img1);
		waveImage = (ImageView) findViewById(R.id.sc_img1);
		cancelArea = (LinearLayout) findViewById(R.id.del_re);
		cancelHint = (LinearLayout) findViewById(R.id.voice_rcd_hint_rcding);
		recordingHint = (LinearLayout) findViewById(R.id.voice_rcd_hint_loading);
		tooShortLayout = (LinearLayout) findViewById(R.id.voice_rcd_hint_tooshort);
		recordHintText = (TextView) findViewById(R.id.timetip);
		voiceRecorder = new VoiceRecorder();
		
		inputEdit = (MyEditText) findViewById(R.id.et_sendmessage);// 输入框
		inputEdit.setEditTextCallback(new ClipboardPasteListener(this));
		inputLayout = (LinearLayout) findViewById(R.id.chatTools);
		inputEdit.setOnTouchListener(new EditTextTouchListener3(this));
		inputEdit.setOnKeyListener(new DeleteKeyListener(this));
		addImage.setOnClickListener(new AddMessageClickListener(this));
		voiceButton.setOnTouchListener(new NoOpTouchListener3(this));
		
		gridContainer = (RelativeLayout) findViewById(R.id.rl_bottom);// 表情和工具根布局
		toolPanel = (RelativeLayout) findViewById(R.id.groupBottom);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, popupHeight);
		toolPanel.setLayoutParams(params);
		
		toolGrid = (GridView) findViewById(R.id.toolsGridView);
		// Three attach items are added in this order, each storing a drawable id in count and a
		// label.
		toolItems = new ArrayList<CountedItem>();
		CountedItem item = new CountedItem();
		item.setCount(R.drawable.sharemore_expression_icon);
		item.setLabel(this.getText(R.string.photo_label).toString());
		toolItems.add(item);
		item = new CountedItem();
		item.setCount(R.drawable.app_panel_friendcard_icon);
		item.setLabel(this.getText(R.string.attach_camera).toString());
		toolItems.add(item);
		item = new CountedItem();
		item.setCount(R.drawable.camera);
		item.setLabel(this.getText(R.string.attach_file).toString());
		toolItems.add(item);
		
		toolGrid.setAdapter(new IconGridAdapter(this, toolItems));
		toolGrid.setOnItemClickListener(new AttachMenuClickListener(this));
		
		this.dotsLayout = (LinearLayout) findViewById(R.id.gallery_point_linear);//点
		// Two page dots, with the first one marked as current.
		for (int i = 0; i < 2; i++) {
			ImageView img = new ImageView(this);
			if (i == 0) {
				img.setBackgroundResource(R.drawable.feature_point_cur);
			} else {
				img.setBackgroundResource(R.drawable.feature_point);
			}
			this.dotsLayout.addView(img);
		}
		
		this.optionGrid = (GridView) findViewById(R.id.expressionGridView);
		// 设置表情，资源名为 f000、f001 ……
		List items = new ArrayList();
		// Resource names are zero-padded to three digits: f000 to f009, then f010 to f014, and the
		// f-only branch applies only from index 100. A failed lookup is logged, and the slot keeps
		// 0 but is still added to the grid.
		for (int i = 0; i < emojiIds.length; i++) {
			try {
				if (i < 10) {
					emojiIds[i] = Integer.parseInt(R.drawable.class.getDeclaredField("f00" + i).get(null).toString());
				} else {
					if (i < 100) {
						emojiIds[i] = Integer.parseInt(R.drawable.class.getDeclaredField("f0" + i).get(null).toString());
					} else {
						emojiIds[i] = Integer.parseInt(R.drawable.class.getDeclaredField("f" + i).get(null).toString());
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			Map item1 = new HashMap();
			item1.put("image", emojiIds[i]);
			items.add(item1);
		}
		faceButton = (ImageButton) findViewById(R.id.btnExpressions);
		faceButton.setOnClickListener(new ReplyClickListener(this));
		photoButton = (ImageButton) findViewById(R.id.btnPhotos);
		photoButton.setOnClickListener(new PhotoButtonClickListener(this));
		cameraButton = (ImageButton) findViewById(R.id.btnCamera);//开启摄像头
		cameraButton.setOnClickListener(new CameraClickListener2(this));
		SimpleAdapter adapter2 = new SimpleAdapter(this, items, R.layout.team_layout_single_expression_cell,
				new String[] { "image" }, new int[] { R.id.image });
		this.optionGrid.setAdapter(adapter2);
		this.optionGrid.setOnItemClickListener(new EmojiItemClickListener3(this));
		
		// Type 3 hides the list footer and the bottom input area.
		if (type != null && type.equals("3")) {
			messageList.getFooter().setVisibility(View.GONE);
			gridContainer.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 停止录音
	 */
	final void stopVoiceUi() {
		// The pending hint and start runnables are removed before the recorder stops, so neither
		// fires after recording has ended.
		uiHandler.removeCallbacks(voiceHintTask);
		uiHandler.removeCallbacks(recordStartTask);
		voiceRecorder.stop();
		volumeIcon.setImageResource(R.drawable.amp1);
	}
	
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// 聊天监听服务未运行时启动
		Iterator<ActivityManager.RunningServiceInfo> iterator = ((ActivityManager) getSystemService("activity"))
				.getRunningServices(Integer.MAX_VALUE).iterator();
		boolean serviceRunning = false;
		while (iterator.hasNext()) {
			if ("com.torvatix.android.centrer.service.ChatListenerService".equals(iterator.next().service.getClassName())) {
				serviceRunning = true;
				break;
			}
		}
		if (!serviceRunning) {
			startService(new Intent(getApplicationContext(), ChatListenerService.class));
		}
		
		DisplayMetrics dm = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		// Screen metrics go into AppConfig before any layout work, because popupHeight, initViews
		// and the image scaling all read them.
		AppConfig.screenWidth = dm.widthPixels;
		AppConfig.screenHeight = dm.heightPixels;
		AppConfig.density = dm.density;
		
		setContentView(R.layout.leave_message_layout2);
		programId   = getIntent().getStringExtra("programid");
		source      = getIntent().getStringExtra("source");
		type = getIntent().getStringExtra("type");
		if (chatDb == null) {
			chatDb = new LocalDataStore(getApplicationContext());
		}
		
		// Marks pushes for this program as read and broadcasts datatype 0 to the home receiver.
		chatDb.markPushRead(programId);
		Intent intent = new Intent("com.torvatix.android.home.receiver");
		intent.putExtra("datatype", "0");
		sendBroadcast(intent);
		
		getWindow().setSoftInputMode(3);
		messageList = (XListView) findViewById(R.id.listview);
		messageList.setListener(this);
		messageList.enablePullLoad();
		uiHandler = new ListRefreshHandler(this);
		app = (ContantApp) getApplication();
		progressBar = (ProgressBar) findViewById(android.R.attr.label);
		
		// Sound stays on unless wordColseSound is true; the shared SoundPool and its id map are
		// created only when missing.
		if (!getSharedPreferences("torvatix.sp", 0).getBoolean("wordColseSound", false)) {
			SetMore.soundOff = false;
			if (SoundPlayer.soundPool == null) {
				SoundPlayer.soundPool = new SoundPool(10, 3, 0);
				if (SoundPlayer.soundIds == null) {
					SoundPlayer.soundIds = new HashMap<>();
				}
			}
		} else {
			SetMore.soundOff = true;
		}
		// Example: a 1280 px screen gives 411 px; the popup and tool panel in initViews use this
		// height.
		popupHeight = (int) (AppConfig.screenHeight * 230 * 1.0 / 715.0);
		
		getIntent().getIntExtra("updataType", -1);
		getIntent().getStringExtra("upLoadFilePath");
		if (chatDb == null) {
			try {
				chatDb = new LocalDataStore(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// When no login name is set, a service IP from the database is used instead; it prefixes
		// every URL built here.
		if (app == null || app.getLoginName() == null) {
			app.setLoginName(chatDb.queryRandomServiceIp());
		}
		if (requester == null) {
			requester = new HttpHelper();
		}
		app.setWidth(1);
		scrollListener = new EmptyMessageHandler(this);
		messageList.setHandler(scrollListener);
		String[] programParam = { programId };
		
		// 本地有记录时只显示最近的 11 条
		int rowCount = chatDb.countRows("select * from chatMsgTable where programid=?", programParam);
		if (rowCount > 0) {
			int offset = rowCount > 11 ? rowCount - 11 : 0;
			String sqlPrograms = "select * from chatMsgTable where programid=? order by _id  limit ?,?";
			String[] param = new String[] { programId, offset + "", rowCount + "" };
			messages = chatDb.queryChatMessages(sqlPrograms, param);
			messageAdapter = new MediaListAdapter(this, messages, uiHandler, messageList);
			messageAdapter.notifyDataSetChanged();
			messageList.setAdapter(messageAdapter);
			messageList.setSelection(messages.size() + 1);
			progressBar.setVisibility(View.GONE);
		} else {
			// With no local rows, the first page comes from the server.
			new FirstPageLoadTask(this).execute();
		}
		this.initViews();
		// Receives the results of fetchUnreadCount.
		resultHandler = new UnreadCountHandler3(this);
		// First run after 30 s, then every 30 s until onDestroy cancels the timer.
		refreshTimer.scheduleAtFixedRate(heartbeatTask, 30000L, 30000L);//计时任务
		ThreadPools.execute(new ReloadRunnable2(this));
		// Visits launched from a push are logged with a different prefix from all other entry
		// points.
		if (source != null && source.equals("push")) {
			ThreadPools.execute(new UserOperationTask(this, "2015_" + programId));
		} else {
			ThreadPools.execute(new UserOperationTask(this, "2014_" + programId));
		}
		
		if (!CommonUtil.isNetworkAvailable(this)) {
			CommonUtil.showNetworkSettingDialog(this);
		}
	}
	
	// 按住录音、上滑取消
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		// Without external storage, no gesture is handled and false is returned.
		if (!Environment.getExternalStorageDirectory().exists()) {
			Toast.makeText(this, "No SDCard", Toast.LENGTH_LONG).show();
		} else {
			if (voiceEnabled) {
				try {
					int[] location = new int[2];
					voiceButton.getLocationInWindow(location);
					int top = location[1];
					int left = location[0];
					
					int[] location1 = new int[2];
					cancelArea.getLocationInWindow(location1);
					int cancelTop = location1[1];
					int cancelLeft = location1[0];
					// Recording starts only from idle state 1, and only when the touch lies below
					// and to the right of the voice button's window position.
					if (event.getAction() == MotionEvent.ACTION_DOWN && recordState == 1) {
						touchCount = 0;
						if (!Environment.getExternalStorageDirectory().exists()) {
							Toast.makeText(this, "No SDCard", Toast.LENGTH_LONG).show();
							return handled;
						}
						if (event.getY() > top && event.getX() > left) {
							voiceButton.setBackgroundResource(R.drawable.voice_rcd_btn_pressed);
							recordingView.setVisibility(View.VISIBLE);
							recordingHint.setVisibility(View.VISIBLE);
							cancelHint.setVisibility(View.GONE);
							tooShortLayout.setVisibility(View.GONE);
							uiHandler.postDelayed(new ShowLoadingRunnable(this), 300L);
							micIdle.setVisibility(View.VISIBLE);
							cancelArea.setVisibility(View.GONE);
							// The start millis both names the .amr file and later gives the
							// duration.
							recordStartTime = System.currentTimeMillis();
							String str = String.valueOf(recordStartTime);
							voiceFileName = str + ".amr";
							String path = Environment.getExternalStorageDirectory() + "/data/torvatix/voice/";
							File file = new File(path);
							if (!file.exists()) {
								if (!path.endsWith(File.separator)) {
									new StringBuilder(path).append(File.separator).toString();
								}
								file.mkdirs();
							}
							String fileName = voiceFileName;
							try {
								voiceRecorder.start(Environment.getExternalStorageDirectory() + "/data/torvatix/voice/" + fileName);
							} catch (Exception e) {
								e.printStackTrace();
							}
							uiHandler.postDelayed(recordStartTask, 300L);
							recordState = 2;
							recordingActive = true;
							// A CountdownRunnable3 thread starts with each recording;
							// recordingActive is set true just before it and cleared on release.
							Thread thread = new Thread(new CountdownRunnable3(this));
							thread.start();
						}
					} else if (event.getAction() == MotionEvent.ACTION_UP && recordState == 2) {
						
						voiceButton.setBackgroundResource(R.drawable.voice_rcd_btn_nor);
						// Releasing inside the cancel area's bounds discards the recording and
						// deletes its file.
						if (event.getY() >= cancelTop && event.getY() <= cancelArea.getHeight() + cancelTop
								&& event.getX() >= cancelLeft && event.getX() <= cancelArea.getWidth() + cancelLeft) {
							// 在取消区域松手，删除录音
							recordingView.setVisibility(View.GONE);
							micIdle.setVisibility(View.VISIBLE);
							cancelArea.setVisibility(View.GONE);
							stopVoiceUi();
							recordState = 1;
							File file = new File(Environment.getExternalStorageDirectory() + "/data/torvatix/voice/" + voiceFileName);
							if (file.exists()) {
								file.delete();
							}
						} else {
							recordingActive = false;
							stopVoiceUi();
							cancelHint.setVisibility(View.GONE);
							recordEndTime = System.currentTimeMillis();
							recordState = 1;
							// Whole seconds, truncated. Example: 1.9 s gives 1 and is sent, while
							// 0.8 s gives 0 and is rejected as too short with no message added.
							int time = (int) ((recordEndTime - recordStartTime) / 1000L);
							if (time <= 0) {
								recordError = true;
								recordingHint.setVisibility(View.GONE);
								cancelHint.setVisibility(View.GONE);
								tooShortLayout.setVisibility(View.VISIBLE);
								recordHintText.setText("时间太短");
								uiHandler.postDelayed(new HideViewsRunnable3(this), 500L);
								return handled;
							}
							// More than 60 s shows the limit hint but still sends, with the length
							// clamped: a 75 s recording is labelled 60".
							if (time > 60) {
								recordError = true;
								recordingHint.setVisibility(View.GONE);
								cancelHint.setVisibility(View.GONE);
								tooShortLayout.setVisibility(View.VISIBLE);
								recordHintText.setText("录音超过1分钟");
								uiHandler.postDelayed(new HideViewsRefreshRunnable(this), 1000L);
								time = 60;
							}
							ItemInfo2 messageEntry = new ItemInfo2();
							messageEntry.setSortKey(TimeUtils.currentTimestamp());
							if ("".equals(AppConfig.nickName)) {
								messageEntry.setExtra(AppConfig.userId);
							} else {
								messageEntry.setExtra(AppConfig.nickName);
							}
							if ("".equals(AppConfig.avatarUrl)) {
								messageEntry.setNote("http://" + app.getLoginName() + "/ia/p.png");
							} else {
								messageEntry.setNote(AppConfig.avatarUrl);
							}
							
							messageEntry.setEditable(false);
							messageEntry.setLevel(3);
							messageEntry.setPicture(AppConfig.loginState);
							// The icon field holds the duration label, seconds followed by a
							// double quote.
							messageEntry.setIcon(time + "\"");
							messageEntry.setShareUrl(Environment.getExternalStorageDirectory() + "/data/torvatix/voice/" + voiceFileName);
							messageEntry.setAuthor(programId);
							messages.add(messageEntry);
							if (messageAdapter == null) {
								messageAdapter = new MediaListAdapter(this, messages, uiHandler, messageList);
								messageList.setAdapter(messageAdapter);
							}
							messageAdapter.notifyDataSetChanged();
							
							messageList.setSelection(messages.size());
							recordingView.setVisibility(View.GONE);
							getApplicationContext();
							int index = messages.size() - 1;
							// Sent with type 3, the entry itself and its index for later updates.
							new MessageSendThread4(this, 3, messageEntry, "", index).start();
						}
					}
					// On any event above the voice button, the cancel area replaces the mic image
					// and highlights with an animation when the touch is inside it. Below the
					// button, the mic image returns.
					if (event.getY() < top) {
						Animation fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.cancel_rc);
						Animation fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.cancel_rc2);
						micIdle.setVisibility(View.GONE);
						cancelArea.setVisibility(View.VISIBLE);
						cancelArea.setBackgroundResource(R.drawable.voice_rcd_cancel_bg);
						
						if (event.getY() >= cancelTop && event.getY() <= cancelArea.getHeight() + cancelTop
								&& event.getX() >= cancelLeft && event.getX() <= cancelArea.getWidth() + cancelLeft) {
							cancelArea.setBackgroundResource(R.drawable.voice_rcd_cancel_bg_focused);
							waveImage.startAnimation(fadeOutAnimation);
							waveImage.startAnimation(fadeInAnimation);
						}
						
					} else {
						micIdle.setVisibility(View.VISIBLE);
						cancelArea.setVisibility(View.GONE);
						cancelArea.setBackgroundResource(0);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
			}
			// The super result is returned whenever storage exists, even after a recording step.
			handled = super.onTouchEvent(event);
		}
		return handled;
	}
	
	final void refreshUnreadCount() {
		// Sets refreshEnabled again, which onPause and disableRefresh clear, and starts a new
		// polling thread on every call, including each onResume.
		refreshEnabled = true;
		new Thread(new UnreadPollingRunnable(this)).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshUnreadCount();
		resumed = true;
		if (messageAdapter != null) {
			// The user's own messages, matched by picture equal to loginState, are marked not
			// editable before the adapter redraws.
			for (int i = 0; i < messages.size(); i++) {
				if (AppConfig.loginState.equals(messages.get(i).getPicture())) {
					messages.get(i).setEditable(false);
				}
			}
			messageAdapter.notifyDataSetChanged();
		}
	}
	
}
