/*
 * Drives a news and message screen for one fixed program id, mixing stored history, server data
 * and a composer for text, image and voice posts. onCreate reads screen metrics, loads at most the
 * last 11 stored messages into `messages` (which backs `chatAdapter`), starts the forum load task
 * and a 30-second timer, then calls initViews, which needs `newsList`, `app`, `popupHeight` and
 * `databaseHelper` already set. The composer keeps `inputContainer`'s children mirrored in
 * `inputEditTexts`, `imageViews` and `voiceViews`. onActivityResult and onTouchEvent insert images
 * and voice clips at the cursor using detachViewsFrom and addDetachedViews. onClick turns the
 * composed content into ItemInfo2 entries and hands them to sender threads, and uploadFile writes
 * a hand-built multipart POST over a raw socket while reporting progress to `mainHandler`.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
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

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.adapter.BannerAdapter3;
import com.torvatix.android.centrer.adapter.CarouselAdapter;
import com.torvatix.android.centrer.adapter.IconGridAdapter;
import com.torvatix.android.centrer.adapter.NewsListAdapter;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.loader.BitmapCache;
import com.torvatix.android.centrer.http.HttpHelper;
import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.http.ServerIpFetcher;
import com.torvatix.android.centrer.media.VoiceRecorder;
import com.torvatix.android.centrer.model.ChatRoom;
import com.torvatix.android.centrer.model.CountedItem;
import com.torvatix.android.centrer.model.ItemInfo;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.model.LeaveMessageAd;
import com.torvatix.android.centrer.model.UserProfile2;
import com.torvatix.android.centrer.model.SimpleValue;
import com.torvatix.android.centrer.model.FilePart;
import com.torvatix.android.centrer.service.ChatListenerService;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.ResponseReader;
import com.torvatix.android.centrer.util.NetworkUtil;
import com.torvatix.android.centrer.util.SoundPlayer;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.TimeUtils;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.centrer.views.HomeGallery;
import com.torvatix.android.centrer.views.KeyboardListenRelativeLayout;
import com.torvatix.android.centrer.views.MyEditText;
import com.torvatix.android.centrer.views.NewsXListView;
import com.torvatix.android.centrer.views.LoadCallback;
import com.torvatix.android.core.config.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

import org.json.JSONObject;

/**
 * The activity is the LoadCallback for `newsList`'s pull-to-refresh and load-more, and the click
 * listener for the send button. Many package-level listener, runnable and task classes take this
 * instance and reach its package-private fields or the static helpers below.
 */
public class CCTVNewsActivity extends Activity implements View.OnClickListener, LoadCallback {

	public static int lastSelectedIndex = -1;
	private LinearLayout voiceRecordLayout;
	ImageView toggleImage;
	ImageView volumeIcon;
	PopupWindow menuPopup;
	// Handler
	Handler mainHandler;
	private Handler serviceHandler;
	String voiceFileName;
	private long recordStartTime;
	long recordEndTime;
	RelativeLayout imageSelectPanel;
	private GridView actionGrid;
	private GridView toolGrid;
	/**
	 * Holds the three CountedItem entries shown in `actionGrid`; each entry's count carries a
	 * drawable resource id, not a quantity.
	 */
	private ArrayList actionItems;
	private RelativeLayout bottomPanel;
	/**
	 * Set in onCreate to screenHeight * 230 / 715 before initViews reads it for the popup and the
	 * image panel height; for example, a screen height of 1430 gives 460.
	 */
	private int popupHeight;
	// 相册按钮
	Button photoButton;
	Button albumButton;
	Button locationButton;
	private LinearLayout pageIndicator;
	LinearLayout imageArea;
	private LinearLayout sendArea;
	// Http Request Client
	HttpHelper forumService;
	String programId;
	private ImageButton galleryButton;
	private ImageButton emoticonButton;
	/**
	 * Set after a picked or captured image has been placed in the composer, and cleared by
	 * resetInputArea.
	 */
	boolean hasImage;
	boolean inputEditing;
	LinearLayout inputContainer;
	/**
	 * Child index in `inputContainer` of the EditText that had focus when the last image or voice
	 * clip was inserted. When no EditText is focused, the insertion reuses the value left by the
	 * previous insertion, which starts at 0.
	 */
	private int focusedIndex;
	/**
	 * Temporary flag for the insertion loops: true once a focused EditText has received the new
	 * view, and reset to false after every insertion.
	 */
	private boolean hasFocusedEdit;
	/**
	 * Key (file path) of the clip playAudio last started; `currentAudioView` is the row whose
	 * children 1 and 2 have their visibility swapped while that clip plays.
	 */
	String currentAudioPath;
	LinearLayout currentAudioView;
	private EditText textInput;
	Gallery contactGallery;
	private Handler refreshHandler;
	private String mode;
	private String source;
	LocalDataStore databaseHelper;
	List<LeaveMessageAd> messageList;
	private TextView recordHintText;
	int scrollPosition;
	// 首页图片轮播
	HomeGallery homeGallery;
	BannerAdapter3 messageAdapter;
	int pendingCount;
	private AlertDialog alertDialog;
	int touchCount;
	private DataTypeReceiver networkReceiver;
	ProgressBar progressBar;
	ImageView volumeView;
	private ImageButton backButton;
	LinearLayout emojiPanel;
	private ImageButton cameraToolButton;
	private ImageButton photoToolButton;
	public Bitmap previewBitmap;
	SensorManager sensorManager;
	SensorEventListener sensorListener;
	AudioManager audioManager;
	CarouselAdapter newsAdapter;
	private int networkType;
	private TextView titleView;
	private Button sendButton;
	TextView hintText;
	MyEditText inputEditText;
	KeyboardListenRelativeLayout keyboardLayout;
	NewsXListView newsList;
	private ImageButton keyboardButton;
	private Cursor cursor;
	NewsListAdapter chatAdapter;
	LinearLayout recordingHintLayout;
	LinearLayout cancelHintLayout;
	LinearLayout tooShortLayout;
	private ImageView recordingIcon;
	private ImageView recordingAnimImage;
	VoiceRecorder voiceRecorder;
	View recordingView;
	/**
	 * Backs `chatAdapter`. Sender threads and uploadFile get an index into this list, so entries
	 * are only appended while an upload may still be running.
	 */
	List<ItemInfo2> messages = new ArrayList<>();
	boolean recordCancelled = false;
	boolean isVoiceMode = false;
	/**
	 * Recording gate used by onTouchEvent: 1 means idle and lets ACTION_DOWN start recording, and
	 * 2 means recording and lets ACTION_UP finish or cancel it.
	 */
	int touchState = 1;
	/**
	 * Filled in initViews with the drawable ids f000 to f014 found by reflection; a slot whose
	 * lookup fails keeps 0.
	 */
	int[] imageResIds = new int[15];
	File photoFile = null;
	ContantApp app = null;
	List pendingList = new ArrayList<>();
	/**
	 * Raised when a recording starts and lowered when the finger lifts, so the thread started
	 * alongside the recording has a flag to watch.
	 */
	boolean keepRecording = true;
	/**
	 * Scheduled in onCreate at a fixed 30-second rate after a 30-second delay, and cancelled in
	 * onDestroy together with the timer.
	 */
	private PositionTimerTask2 refreshTask = new PositionTimerTask2(this, (byte) 0);
	int refreshCounter = 0;
	private boolean resumed = true;
	String inputText = "";
	boolean visible = true;
	/**
	 * Scratch list for reordering composer children: detachViewsFrom fills it with a tail of
	 * `inputContainer`, and addDetachedViews appends that tail back after a new view has been
	 * inserted.
	 */
	private ArrayList detachedViews = new ArrayList<>();
	/**
	 * One player shared by every voice row; playAudio resets it per clip, and onDestroy stops it
	 * and sets it to null.
	 */
	MediaPlayer mediaPlayer = new MediaPlayer();
	/**
	 * Every EditText in the composer, including the first `inputEditText`; onClick scans it to
	 * decide whether any text was typed.
	 */
	ArrayList inputEditTexts = new ArrayList<>();
	ArrayList imageViews = new ArrayList<>();
	ArrayList voiceViews = new ArrayList<>();
	/**
	 * Program rows shown in the carousel; loadCachedPrograms fills it from the database and
	 * fetchForumList compares it with the server list.
	 */
	ArrayList contactList = new ArrayList<>();
	/**
	 * Last program list read from the database or parsed from the server; set to null when either
	 * load throws.
	 */
	List cachedList = new ArrayList<>();
	private Timer timer = new Timer();
	final Handler uiHandler = new SelectionHandler(this);
	/**
	 * This runnable and `stopRecordingRunnable` are the two callbacks stopRecording removes from
	 * `mainHandler` before stopping the recorder.
	 */
	private Runnable refreshRunnable = new DelayedRefreshRunnable(this);
	/**
	 * Posted 300 ms after a recording starts in onTouchEvent.
	 */
	Runnable stopRecordingRunnable = new PeriodicUpdateRunnable(this);

	/**
	 * Static accessors such as this one let the helper classes built with this activity change its
	 * state.
	 */
	static void resetRefreshCounter(CCTVNewsActivity activity) {
		activity.refreshCounter = 0;
	}

	/**
	 * Ends both the pull-to-refresh and the load-more spinner together, then stamps the list
	 * header with the current time in a year-month-day hour:minute pattern.
	 */
	static void finishRefresh(CCTVNewsActivity activity) {
		activity.newsList.stopRefresh();
		activity.newsList.finishLoadMore();
		String refreshTime = new SimpleDateFormat("yyyy年MM月dd日  HH:mm").format(new Date());
		activity.newsList.setHeaderText(refreshTime);
	}

	static void clearInputEditing(CCTVNewsActivity activity) {
		activity.inputEditing = false;
	}

	/**
	 * inputEditing is true while the input box is expanded for editing.
	 */
	final void updateInputLayout() {
		// Flips the flag on each call, so calls must pair up; resetInputArea and clearInputEditing
		// force it back to false.
		inputEditing = !inputEditing;
	}

	static void stopKeepRecording(CCTVNewsActivity activity) {
		activity.keepRecording = false;
	}

	/**
	 * 以 multipart/form-data 方式通过 Socket 上传文件，返回响应中的 JSON 部分
	 */
	static String uploadFile(CCTVNewsActivity activity, String actionUrl, Map params, FilePart file,
			int uploadType, int position, String fieldName) throws IOException {
		// `requestLog` collects the request text as it is written but is never sent, and the
		// socket output gets every piece in the order it is appended.
		StringBuilder requestLog = new StringBuilder();
		String fileName = file.getName();
		// Any name without "amr" is sent with ".jpg" appended, so recorded voice names pass
		// unchanged while, for example, "171.cache" goes out as "171.cache.jpg".
		if (!fileName.contains("amr")) {
			fileName = new StringBuilder(String.valueOf(fileName)).append(".jpg").toString();
		}
		StringBuilder fileHeader = new StringBuilder();
		String disposition = "Content-Disposition: form-data;name=\"" + fieldName + "\";filename=\"" + fileName
				+ "\"\r\n";
		// Character count of the file part's boundary line, disposition and content-type lines
		// plus the CRLF that follows the data. Adding the data size gives the file part's share of
		// Content-Length.
		int headerLength = ("-----------------------------7da2137580612\r\n" + disposition
				+ new StringBuilder("Content-Type: ").append("application/octet-stream").append("\r\n\r\n").toString()
				+ "\r\n").length() + 0;
		int fileDataLength;
		long length;
		// With a stream the size comes from the backing File's length, otherwise from the
		// in-memory byte array; that size is also the denominator of the progress ratio below.
		if (file.getStream() != null) {
			length = file.getFile().length();
			fileDataLength = (int) (headerLength + length);
		} else {
			length = file.getData().length;
			fileDataLength = (int) (headerLength + length);
		}
		StringBuilder textEntity;
		// Each map entry becomes its own form-data part with a string value; a null map sends no
		// text parts.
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
		// Content-Length is the byte length of the text parts, plus the file part, plus the
		// closing boundary line, with or without text parts.
		int contentLength = textEntity != null
				? textEntity.toString().getBytes().length + fileDataLength
						+ "-----------------------------7da2137580612--\r\n".getBytes().length
				: "-----------------------------7da2137580612--\r\n".getBytes().length + fileDataLength;
		URL url = new URL(actionUrl);
		int port;
		// A URL without an explicit port is sent to port 80.
		if (url.getPort() == -1) {
			port = 80;
		} else {
			port = url.getPort();
		}
		// The request goes over a plain socket to the resolved host, and the request line uses the
		// full URL rather than only its path.
		Socket socket = new Socket(InetAddress.getByName(url.getHost()), port);
		OutputStream outStream = socket.getOutputStream();
		String requestLine = "POST " + url.toString() + " HTTP/1.1\r\n";
		requestLog.append(requestLine);
		outStream.write(requestLine.getBytes());
		requestLog.append("Accept: image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*\r\n");
		outStream.write("Accept: image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*\r\n"
				.getBytes());
		requestLog.append("Accept-Language: zh-CN\r\n");
		outStream.write("Accept-Language: zh-CN\r\n".getBytes());
		requestLog.append("Expect: \r\n");
		outStream.write("Expect: \r\n".getBytes());
		requestLog.append("Content-Type: multipart/form-data; boundary=---------------------------7da2137580612\r\n");
		outStream.write("Content-Type: multipart/form-data; boundary=---------------------------7da2137580612\r\n"
				.getBytes());
		String lengthLine = "Content-Length: " + contentLength + "\r\n";
		requestLog.append(lengthLine);
		outStream.write(lengthLine.getBytes());
		requestLog.append("Connection: Keep-Alive\r\n");
		outStream.write("Connection: Keep-Alive\r\n".getBytes());
		String hostLine = "Host: " + url.getHost() + ":" + port + "\r\n";
		requestLog.append(hostLine);
		outStream.write(hostLine.getBytes());
		requestLog.append("\r\n");
		outStream.write("\r\n".getBytes());
		// Text fields are written after the blank line that ends the headers and before the file
		// part.
		if (textEntity != null) {
			requestLog.append(textEntity.toString().getBytes());
			outStream.write(textEntity.toString().getBytes());
		}
		fileHeader.append("--");
		fileHeader.append("---------------------------7da2137580612");
		fileHeader.append("\r\n");
		fileHeader.append("Content-Disposition: form-data;name=\"" + fieldName + "\";filename=\"" + fileName + "\"\r\n");
		fileHeader.append(new StringBuilder("Content-Type: ").append("application/octet-stream").append("\r\n\r\n")
				.toString());
		StringBuilder logWithHeader = requestLog.append(fileHeader.toString());
		outStream.write(fileHeader.toString().getBytes());
		// Stream sources are copied in 1024-byte chunks and closed at end of stream; byte-array
		// sources are written in a single call.
		if (file.getStream() != null) {
			byte[] buffer = new byte[1024];
			long uploaded = -1L;
			while (true) {
				int read = file.getStream().read(buffer, 0, 1024);
				if (read == -1) {
					file.getStream().close();
					break;
				}
				outStream.write(buffer, 0, read);
				uploaded += (long) read;
				// 图片/图文上传时更新进度
				if (uploadType == 2 || uploadType == 7) {
					// For upload types 2 and 7 the ratio is rounded to two decimals and stored as
					// a percentage minus one. Because `uploaded` starts at -1, a 10240-byte file
					// after five chunks gives 5119/10240, which rounds to 0.50 and is shown as
					// "49%". The last chunk gives 0.9999, which rounds to 1.00 and is shown as
					// "99%".
					double ratio = 1.0 * uploaded / length;
					Double rounded = new Double(String.format(Locale.US, "%.2f", Double.valueOf(ratio)));
					// The bound check skips the label update when `position` is no longer inside
					// `messages`, but message 5 is still sent.
					if (position < activity.messages.size()) {
						((ItemInfo2) activity.messages.get(position))
								.setOwner(new StringBuilder(String.valueOf((int) (rounded.doubleValue() * 100.0 - 1.0)))
										.append("%").toString());
					}
					activity.mainHandler.sendEmptyMessage(5);
				}
			}
		} else {
			outStream.write(file.getData(), 0, file.getData().length);
		}
		// A CRLF ends the file data, and the boundary with a trailing "--" closes the body.
		StringBuilder fullLog = logWithHeader.append("\r\n").append("-----------------------------7da2137580612--\r\n");
		outStream.write("\r\n".getBytes());
		outStream.write("-----------------------------7da2137580612--\r\n".getBytes());
		fullLog.toString();
		// The whole response is read before the socket is closed.
		String response = new ResponseReader(socket.getInputStream()).readResponse();
		socket.close();
		// Returns the text from the first '{' up to the first '}' after it, so only a flat JSON
		// object survives intact. A response with no '{' passes -1 to substring, which throws.
		int start = response.indexOf("{", 0);
		return response.substring(start, response.indexOf("}", start) + 1);
	}

	/**
	 * Serializes a list of composer parts into a JSON array. Level 1 text is JSON-quoted, level 2
	 * sends the hashCode of its label, and level 3 sends the hashCode of its path with its
	 * duration in "audiotime". For example, one text part "hi" becomes
	 * [{"type":1,"info":"hi","audiotime":""}].
	 */
	public static String buildMessageJson(ArrayList list) {
		String json = "[";
		for (int i = 0; i < list.size(); i++) {
			// Entries whose level is not 1, 2 or 3 contribute nothing.
			if (((ItemInfo2) list.get(i)).getLevel() == 1) {
				String head = new StringBuilder(String.valueOf(json)).append("{\"type\":1,").toString();
				String body = new StringBuilder(String.valueOf(head)).append("\"info\":")
						.append(JSONObject.quote(String.valueOf(((ItemInfo2) list.get(i)).getShareUrl())))
						.append(",").toString();
				json = new StringBuilder(String.valueOf(body)).append("\"audiotime\":\"\"},").toString();
			}
			if (((ItemInfo2) list.get(i)).getLevel() == 2) {
				String head = new StringBuilder(String.valueOf(json)).append("{\"type\":2,").toString();
				String body = new StringBuilder(String.valueOf(head)).append("\"info\":\"")
						.append(((ItemInfo2) list.get(i)).getLabel().hashCode()).append("\",").toString();
				json = new StringBuilder(String.valueOf(body)).append("\"audiotime\":\"\"},").toString();
			}
			if (((ItemInfo2) list.get(i)).getLevel() == 3) {
				String head = new StringBuilder(String.valueOf(json)).append("{\"type\":3,").toString();
				String body = new StringBuilder(String.valueOf(head)).append("\"info\":\"")
						.append(((ItemInfo2) list.get(i)).getShareUrl().hashCode()).append("\",").toString();
				json = new StringBuilder(String.valueOf(body)).append("\"audiotime\":\"")
						.append(((ItemInfo2) list.get(i)).getIcon()).append("\"},").toString();
			}
		}
		// Drops the trailing comma left by the last entry. With no matching entries only "["
		// exists, so the result becomes just "]".
		String trimmed = json.substring(0, json.length() - 1);
		return new StringBuilder(String.valueOf(trimmed)).append("]").toString();
	}

	/**
	 * Every re-added view shares one params object with a 14 px top margin, and EditTexts lose
	 * their background drawable on the way back in.
	 */
	private void addDetachedViews(ViewGroup viewGroup) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 14, 0, 0);
		for (int i = 0; i < detachedViews.size(); i++) {
			if (detachedViews.get(i) instanceof EditText) {
				EditText editText = (EditText) detachedViews.get(i);
				editText.setBackgroundDrawable(null);
				viewGroup.addView(editText, params);
				// If the last re-added view is an EditText it takes focus, so typing continues
				// after the inserted tail.
				if (i == detachedViews.size() - 1) {
					editText.setFocusable(true);
					editText.requestFocus();
				}
			} else {
				viewGroup.addView((View) detachedViews.get(i), params);
			}
		}
	}

	/**
	 * Keeps removing the child at `start` until the child count drops to `start`, collecting the
	 * removed views in their original order. Any earlier contents of detachedViews are discarded
	 * first.
	 */
	private void detachViewsFrom(ViewGroup viewGroup, int start) {
		detachedViews.clear();
		while (start < viewGroup.getChildCount()) {
			detachedViews.add(viewGroup.getChildAt(start));
			viewGroup.removeViewAt(start);
		}
	}

	/**
	 * The volume is truncated to an int and each pair of values picks one of seven icons. For
	 * example, 5.7 becomes 5 and shows amp3, while 12 or more, or anything that truncates below 0
	 * such as -1.5, falls to amp7.
	 */
	static void updateVolumeIcon(CCTVNewsActivity activity, double volume) {
		switch ((int) volume) {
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

	/**
	 * Plays the clip recorded in the row's tag and swaps the row's children 1 and 2 to mark it as
	 * playing. Tapping while something plays first stops that clip and restores the previous row.
	 * A new clip then starts only when its key is not the same String reference as
	 * `currentAudioPath`.
	 */
	static void playAudio(CCTVNewsActivity activity, ItemInfo audioInfo, LinearLayout audioView) {
		try {
			audioView.getChildAt(1).setVisibility(View.GONE);
			audioView.getChildAt(2).setVisibility(View.VISIBLE);
			// `currentAudioView` is only set by this method, so this branch relies on a previous
			// call having started playback.
			if (activity.mediaPlayer.isPlaying()) {
				activity.mediaPlayer.stop();
				activity.currentAudioView.getChildAt(1).setVisibility(View.VISIBLE);
				activity.currentAudioView.getChildAt(2).setVisibility(View.GONE);
				if (audioInfo.getKey() != activity.currentAudioPath) {
					activity.currentAudioPath = audioInfo.getKey();
					activity.currentAudioView = audioView;
					activity.mediaPlayer.reset();
					File file = new File(audioInfo.getKey());
					// A missing or empty file returns before the proximity sensor listener is
					// registered, which leaves the row in its playing state.
					if (!file.exists() || file.length() == 0L) {
						return;
					}
					FileInputStream stream = new FileInputStream(new File(audioInfo.getKey()));
					activity.mediaPlayer.setDataSource(stream.getFD());
					activity.mediaPlayer.prepare();
					activity.mediaPlayer.start();
					activity.mediaPlayer.setOnCompletionListener(new PlaybackCompletionSensorListener(activity, audioView));
				}
			} else {
				activity.currentAudioPath = audioInfo.getKey();
				activity.currentAudioView = audioView;
				activity.mediaPlayer.reset();
				File file = new File(audioInfo.getKey());
				if (!file.exists() || file.length() == 0L) {
					return;
				}
				FileInputStream stream = new FileInputStream(file);
				activity.mediaPlayer.setDataSource(stream.getFD());
				activity.mediaPlayer.prepare();
				activity.mediaPlayer.start();
				activity.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(activity, audioView));
			}
			// 距离传感器
			activity.sensorManager.registerListener(activity.sensorListener,
					activity.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_UI);
		} catch (Exception e) {
			// Any failure in the descriptor path is retried by handing the file path straight to
			// the player; a second failure is only printed.
			try {
				activity.mediaPlayer.reset();
				activity.mediaPlayer.setDataSource(audioInfo.getKey());
				activity.mediaPlayer.prepare();
				activity.mediaPlayer.start();
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (IllegalStateException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	static void clearRecordCancelled(CCTVNewsActivity activity) {
		activity.recordCancelled = false;
	}

	static void dismissMenuPopup(CCTVNewsActivity activity) {
		if (activity.menuPopup.isShowing()) {
			activity.menuPopup.dismiss();
		}
	}

	/**
	 * Builds one level-8 group message from the composer, appending to `childList` in the order of
	 * the children of `inputContainer`. Callers may pass a list that already holds parts, as the
	 * plain-text send path does. The group is added to `messages` and uploaded on a new thread.
	 */
	private void submitMessages(ArrayList childList) {
		String timestamp = TimeUtils.currentTimestamp();
		// Non-blank EditTexts become level 1 parts with their trimmed text; blank ones are
		// skipped.
		for (int i = 0; i < inputContainer.getChildCount(); i++) {
			if (inputContainer.getChildAt(i) instanceof EditText
					&& !((EditText) inputContainer.getChildAt(i)).getText().toString().trim().equals("")) {
				ItemInfo2 itemInfo2 = new ItemInfo2();
				itemInfo2.setLevel(1);
				itemInfo2.setShareUrl(((EditText) inputContainer.getChildAt(i)).getText().toString().trim());
				childList.add(itemInfo2);
			}
			if (inputContainer.getChildAt(i) instanceof ImageView) {
				ItemInfo2 itemInfo2 = new ItemInfo2();
				// Both the path and label of an image part end up as the tag's value (the
				// compressed cache path), because the second setShareUrl overwrites the first.
				itemInfo2.setShareUrl(((ItemInfo) ((ImageView) inputContainer.getChildAt(i)).getTag()).getKey());
				itemInfo2.setLabel(((ItemInfo) ((ImageView) inputContainer.getChildAt(i)).getTag()).getValue());
				itemInfo2.setShareUrl(itemInfo2.getLabel());
				itemInfo2.setLevel(2);
				childList.add(itemInfo2);
			}
			// Voice rows are the only LinearLayout children, and their tag supplies the file path
			// and the duration in seconds, stored in the icon field.
			if (inputContainer.getChildAt(i) instanceof LinearLayout) {
				ItemInfo2 itemInfo2 = new ItemInfo2();
				itemInfo2.setShareUrl(((ItemInfo) ((LinearLayout) inputContainer.getChildAt(i)).getTag()).getKey());
				itemInfo2.setIcon(new StringBuilder(String.valueOf(((ItemInfo) ((LinearLayout) inputContainer
						.getChildAt(i)).getTag()).getCount())).toString());
				itemInfo2.setLevel(3);
				childList.add(itemInfo2);
			}
		}
		// submit
		ItemInfo2 itemInfo = new ItemInfo2();
		// The timestamp was taken before the children were scanned, so it marks when sending
		// began.
		itemInfo.setChildren(childList);
		itemInfo.setSortKey(timestamp);
		itemInfo.setShareUrl("");
		// Display name falls back to the user id when the nickname is empty, and the avatar falls
		// back to a fixed image on the current login host.
		if ("".equals(AppConfig.nickName)) {
			itemInfo.setExtra(AppConfig.userId);
		} else {
			itemInfo.setExtra(AppConfig.nickName);
		}
		if ("".equals(AppConfig.avatarUrl)) {
			itemInfo.setNote("http://" + app.getLoginName() + "/ia/p.png");
		} else {
			itemInfo.setNote(AppConfig.avatarUrl);
		}
		itemInfo.setPicture(AppConfig.userId);
		itemInfo.setAuthor(programId);
		itemInfo.setVisible(true);
		// "0%" is the starting progress text that uploadFile later overwrites through setOwner.
		itemInfo.setOwner("0%");
		itemInfo.setLevel(8);
		itemInfo.setSelected(false);
		messages.add(itemInfo);
		// The index is taken right after the add, so it points at this group for
		// BatchUploadRunnable2 as long as `messages` is only appended to.
		int index = messages.size() - 1;
		chatAdapter.notifyDataSetChanged();
		newsList.setSelection(messages.size());
		new Thread(new BatchUploadRunnable2(this, itemInfo, index)).start();
	}

	/**
	 * 初始化页面元素
	 */
	private void initViews() {
		// Needs `newsList`, `app`, `databaseHelper`, `programId` and `popupHeight` already set by
		// onCreate. The popup built here is full width and `popupHeight` tall, with a decoded
		// drawable as background.
		View popupView = getLayoutInflater().inflate(R.layout.photo_tools_item, null);
		menuPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, popupHeight);
		menuPopup.setFocusable(true);
		menuPopup.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.home_grid_item_bg)));
		menuPopup.setOutsideTouchable(false);

		photoButton = (Button) popupView.findViewById(R.id.btCaptureCamera);
		photoButton.setOnTouchListener(new CameraCaptureTouchListener2(this));

		albumButton = (Button) popupView.findViewById(R.id.btCaptureAlbum);
		albumButton.setOnTouchListener(new GalleryPickTouchListener2(this));

		locationButton = (Button) popupView.findViewById(R.id.btCaptureLocal);
		locationButton.setOnTouchListener(new TouchFeedbackListener(this));

		inputContainer = (LinearLayout) findViewById(R.id.inputContainer);
		newsList.setOnTouchListener(new HideKeyboardTouchListener2(this));

		sendArea = (LinearLayout) findViewById(R.id.sendArea);
		sendArea.setOnClickListener(new HideKeyboardClickListener2(this));
		keyboardButton = (ImageButton) findViewById(R.id.MsgKeyboard);
		keyboardButton.setOnClickListener(new LeaveMessageClickListener(this));

		titleView = (TextView) findViewById(R.id.topTitle);
		app.getRoomList();
		// An empty or missing room list in the application object is reloaded from
		// mediaContactTable ordered by filed1.
		if (app.getRoomList() == null || app.getRoomList().size() == 0) {
			app.setRoomList(databaseHelper.queryPrograms("select * from mediaContactTable order by filed1", null));
		}
		// Sets the title from the room whose rank matches `programId`; the fixed text set right
		// after always replaces it.
		for (int i = 0; i < app.getRoomList().size(); i++) {
			if (programId.equals(new StringBuilder(String.valueOf(((UserProfile2) app.getRoomList().get(i)).getRank()))
					.toString())) {
				titleView.setText(((UserProfile2) app.getRoomList().get(i)).getAddress());
			}
		}
		titleView.setText("媒体中心");
		backButton = (ImageButton) findViewById(R.id.btnBack);
		backButton.setOnClickListener(new OpenCaptureClickListener(this));

		// 轮播图片
		homeGallery = (HomeGallery) findViewById(R.id.homeGallery);
		// The banner height keeps an 85:480 ratio to the screen width; for example, 720 px gives
		// 127 and 1080 gives 191.
		homeGallery.getLayoutParams().width = AppConfig.screenWidth;
		homeGallery.getLayoutParams().height = AppConfig.screenWidth * 85 / 480;
		homeGallery.setOnItemClickListener(new ItemClickListener(this));
		homeGallery.setVisibility(View.GONE);
		imageArea = (LinearLayout) findViewById(R.id.imageArea);

		sendButton = (Button) findViewById(R.id.btnSend);
		hintText = (TextView) findViewById(R.id.voiceHintText);
		sendButton.setOnClickListener(this);
		keyboardLayout = (KeyboardListenRelativeLayout) findViewById(R.id.keyboardListenRelativeLayout);
		keyboardLayout.setOnKeyboardStateListener(new KeyboardDismissListener(this));
		toggleImage = (ImageView) findViewById(R.id.voiceToggleImage);
		volumeIcon = (ImageView) findViewById(R.id.volumeIcon);
		recordingView = findViewById(R.id.recordingView);
		recordingIcon = (ImageView) findViewById(R.id.recordingIcon);
		recordingAnimImage = (ImageView) findViewById(R.id.recordingAnimImage);
		voiceRecordLayout = (LinearLayout) findViewById(R.id.voiceRecordLayout);
		cancelHintLayout = (LinearLayout) findViewById(R.id.cancelHintLayout);
		recordingHintLayout = (LinearLayout) findViewById(R.id.recordingHintLayout);
		tooShortLayout = (LinearLayout) findViewById(R.id.tooShortLayout);
		recordHintText = (TextView) findViewById(R.id.recordHintText);

		voiceRecorder = new VoiceRecorder();
		inputEditText = (MyEditText) findViewById(R.id.inputEditText);
		inputEditTexts.add(inputEditText);
		inputEditText.requestFocus();
		inputEditText.setEditTextCallback(new PasteListener(this));
		emojiPanel = (LinearLayout) findViewById(R.id.emojiPanel);
		inputEditText.setOnTouchListener(new EditTextTouchListener(this));
		inputEditText.setOnKeyListener(new BackspaceKeyListener2(this));
		toggleImage.setOnClickListener(new ChatModeClickListener(this));
		textInput = (EditText) findViewById(R.id.inputText);
		hintText.setOnTouchListener(new NoOpTouchListener(this));
		bottomPanel = (RelativeLayout) findViewById(R.id.bottomPanel);
		// onCreate always sets mode to "3" before this runs, so the bottom panel is always hidden.
		if (mode != null && mode.equals("3")) {
			bottomPanel.setVisibility(View.GONE);
		}

		// 追加图片panel
		imageSelectPanel = (RelativeLayout) findViewById(R.id.imageSelectPanel);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				popupHeight);
		imageSelectPanel.setLayoutParams(params);
		actionGrid = (GridView) findViewById(R.id.actionGrid);
		// The three attach actions appear in `actionGrid` in insertion order, and
		// AttachMenuItemClickListener receives the clicked position.
		actionItems = new ArrayList<>();
		CountedItem photoItem = new CountedItem();
		photoItem.setCount(R.drawable.sharemore_expression_icon);
		photoItem.setLabel(getText(R.string.photo_label).toString());
		actionItems.add(photoItem);
		CountedItem voiceItem = new CountedItem();
		voiceItem.setCount(R.drawable.app_panel_friendcard_icon);
		voiceItem.setLabel(getText(R.string.attach_camera).toString());
		actionItems.add(voiceItem);
		CountedItem pictureItem = new CountedItem();
		pictureItem.setCount(R.drawable.camera);
		pictureItem.setLabel(getText(R.string.attach_file).toString());
		actionItems.add(pictureItem);
		actionGrid.setAdapter(new IconGridAdapter(this, actionItems));
		actionGrid.setOnItemClickListener(new AttachMenuItemClickListener(this));

		// PageIndicator
		pageIndicator = (LinearLayout) findViewById(R.id.pageIndicator);
		// Two page dots, with the first drawn as the current page.
		for (int i = 0; i < 2; i++) {
			ImageView imageView = new ImageView(this);
			if (i == 0) {
				imageView.setBackgroundResource(R.drawable.feature_point_cur);
			} else {
				imageView.setBackgroundResource(R.drawable.feature_point);
			}
			pageIndicator.addView(imageView);
		}
		toolGrid = (GridView) findViewById(R.id.toolGrid);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// 通过反射读取表情图片资源 f000 ~ f014
		for (int i = 0; i < 15; i++) {
			// Field names are zero-padded to three digits, so i = 3 reads f003 and i = 12 reads
			// f012; with only 15 icons the final "f" + i branch is never taken.
			try {
				if (i < 10) {
					imageResIds[i] = Integer.parseInt(R.drawable.class.getDeclaredField("f00" + i).get(null).toString());
				} else if (i < 100) {
					imageResIds[i] = Integer.parseInt(R.drawable.class.getDeclaredField("f0" + i).get(null).toString());
				} else {
					imageResIds[i] = Integer.parseInt(R.drawable.class.getDeclaredField("f" + i).get(null).toString());
				}
			} catch (NumberFormatException e1) {
				e1.printStackTrace();
			} catch (SecurityException e1) {
				e1.printStackTrace();
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (NoSuchFieldException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			}
			// Each map holds the resource id under "image", which the SimpleAdapter binds to
			// R.id.itemImage.
			Map<String, Object> listItem = new HashMap<String, Object>();
			listItem.put("image", imageResIds[i]);
			list.add(listItem);
		}
		new LinearLayout.LayoutParams((int) (AppConfig.screenWidth * 100 * 1.0 / 480.0),
				(int) (50.0 * (AppConfig.screenWidth * 100 * 1.0 / 480.0) / 100.0));
		cameraToolButton = (ImageButton) findViewById(R.id.toolCamera);
		cameraToolButton.setOnClickListener(new ShowPanelClickListener(this));
		photoToolButton = (ImageButton) findViewById(R.id.toolPicture);
		photoToolButton.setOnClickListener(new PhotoToolClickListener(this));
		galleryButton = (ImageButton) findViewById(R.id.toolGallery);
		galleryButton.setOnClickListener(new CameraClickListener(this));
		emoticonButton = (ImageButton) findViewById(R.id.toolEmoticons);
		emoticonButton.setOnClickListener(new ChatModeToggleListener(this));
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, list, R.layout.team_layout_single_expression_cell, new String[] { "image" },
				new int[] { R.id.itemImage });
		toolGrid.setAdapter(simpleAdapter);
		toolGrid.setOnItemClickListener(new EmojiItemClickListener(this));

		// The carousel lives inside the list view, so `contactGallery` must be fetched before
		// loadCachedPrograms sets its adapter.
		contactGallery = newsList.getGallery();
		contactGallery.setOnItemClickListener(new ProgramClickListener(this));
		loadCachedPrograms();
	}

	/**
	 * Shows stored programs in the carousel straight away, then starts RefreshRunnable2 on a new
	 * thread whenever the query returns a non-null list, even an empty one.
	 */
	private List loadCachedPrograms() {
		if (databaseHelper == null) {
			databaseHelper = new LocalDataStore(this);
		}
		try {
			cachedList = databaseHelper.queryMediaContacts();
			if (cachedList != null && cachedList.size() >= 0) {
				if (cachedList != null && cachedList.size() > 0) {
					contactList.addAll(cachedList);
					newsAdapter = new CarouselAdapter(this, contactList);
					contactGallery.setAdapter(newsAdapter);
					// Starts the selection at Integer.MAX_VALUE / 2, the middle of the int range.
					contactGallery.setSelection(Integer.MAX_VALUE / 2);
				}
				new Thread(new RefreshRunnable2(this)).start();
			}
		} catch (Exception e) {
			// Any failure nulls `cachedList`, and the refresh thread is then not started.
			e.printStackTrace();
			cachedList = null;
		}
		return cachedList;
	}

	/**
	 * Performs blocking HTTP and database work on the calling thread. The steps run in order:
	 * choose a host, fetch the forum list, reconcile it with mediaContactTable, then ask
	 * `refreshHandler` to redraw the carousel with message 7.
	 */
	final List fetchForumList() {
		networkType = NetworkUtil.getNetworkType(getApplicationContext());
		if (this.databaseHelper == null) {
			this.databaseHelper = new LocalDataStore(this);
		}
		// A stored random service address is used unless it is null or the literal "null".
		// Otherwise a server list is fetched, the first entry replaces the contents of
		// serviceTable, and its value becomes the login host.
		String serviceIp = this.databaseHelper.queryRandomServiceIp();
		if (serviceIp != null && !serviceIp.equals("null")) {
			app.setLoginName(serviceIp);
		} else {
			ArrayList ipList = new ServerIpFetcher().fetchServerIps(this, "");
			if (ipList != null && ipList.size() > 0) {
				LocalDataStore store = this.databaseHelper;
				if (ipList != null && ipList.size() > 0 && ipList.get(0) != null
						&& !((SimpleValue) ipList.get(0)).equals("null")) {
					store.executeSql("delete from serviceTable", new String[0]);
					try {
						store.insertService((SimpleValue) ipList.get(0));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				app.setLoginName(((SimpleValue) ipList.get(0)).getValue());
			}
		}
		// Always requests page 1, tagged with device, version, area, user and the current network
		// type.
		String requestUrl = "http://" + app.getLoginName() + "/pf/forum_list.php?imei=" + AppConfig.imei
				+ "&versioncode=" + AppConfig.versionCode + "&area=" + AppConfig.area + "&userid=" + AppConfig.userId
				+ "&netstat=" + networkType + "&page=1";
		if (forumService == null) {
			forumService = new HttpHelper();
		}
		try {
			cachedList = JsonParser.parseNewsList(forumService.fetchText(requestUrl, this));
			if (cachedList != null && cachedList.size() > 0) {
				// For each local program a match by id is searched in the server list. Only while
				// handling the first local program (i == 0) is every server program written back
				// with its content, type, seq and time, and marked playable and not local.
				if (contactList.size() > 0) {
					for (int i = 0; i < contactList.size(); i++) {
						ChatRoom localRoom = (ChatRoom) contactList.get(i);
						int found = 0;
						for (int j = 0; j < cachedList.size(); j++) {
							ChatRoom remoteRoom = (ChatRoom) cachedList.get(j);
							if (localRoom.getId() == remoteRoom.getId()) {
								found = 1;
							}
							if (i == 0) {
								this.databaseHelper.executeSql(
										"update mediaContactTable set content = ?,contenttype=?,seq = ?,lasttime=?,isplay=1,local=0 where programid = ?",
										new String[] { remoteRoom.getContent(),
												new StringBuilder(String.valueOf(remoteRoom.getContentType())).toString(),
												new StringBuilder(String.valueOf(remoteRoom.getSeq())).toString(),
												remoteRoom.getTrueTime(),
												new StringBuilder(String.valueOf(remoteRoom.getId())).toString() });
							}
						}
						// Local programs missing from the server list, and stored with local = 0,
						// are marked not playable.
						if (found == 0) {
							this.databaseHelper.executeSql(
									"update mediaContactTable set isplay=0 ,local=0 where programid = ? and local=?",
									new String[] { new StringBuilder(String.valueOf(localRoom.getId())).toString(), "0" });
						}
					}
				}
				// The carousel is refreshed from the stored rows after the updates, not from the
				// server response.
				cachedList = this.databaseHelper.queryMediaContacts();
				// the carousel is rebuilt only from stored programs (none before the program sync ran)
				if (cachedList != null && cachedList.size() > 0) {
					refreshHandler.sendEmptyMessage(7);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			cachedList = null;
		}
		return cachedList;
	}

	/**
	 * Pending callbacks are removed before the recorder stops, so neither runnable runs against a
	 * stopped recorder; the icon returns to the lowest level.
	 */
	final void stopRecording() {
		mainHandler.removeCallbacks(refreshRunnable);
		mainHandler.removeCallbacks(stopRecordingRunnable);
		voiceRecorder.stop();
		volumeIcon.setImageResource(R.drawable.amp1);
	}

	/**
	 * Performs blocking HTTP on the calling thread. A "-1" response or any exception yields null,
	 * which callers must treat as failure rather than as an empty list.
	 */
	final List fetchMessages() {
		String requestAddress = "http://" + app.getLoginName() + "/ia/promsgex_" + programId + "?imei="
				+ AppConfig.imei + "&versioncode=" + AppConfig.versionCode + "&area=" + AppConfig.area
				+ "&userid=" + AppConfig.userId;
		messageList = new ArrayList<>();
		if (forumService == null) {
			forumService = new HttpHelper();
		}
		try {
			String result = forumService.fetchText(requestAddress, this);
			if (!result.equals("-1")) {
				messageList = JsonParser.parsePictures(result);
			} else {
				messageList = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			messageList = null;
		}
		return messageList;
	}

	/**
	 * Returns the composer to a single empty `inputEditText`, clears the mirror lists and flags,
	 * recycles the preview bitmap, hides the emoji panel and hint, and stops playback. Called
	 * after every send.
	 */
	final void resetInputArea() {
		inputContainer.removeAllViews();
		inputEditing = false;
		inputContainer.addView(inputEditText);
		inputEditTexts.clear();
		inputEditTexts.add(inputEditText);
		imageViews.clear();
		voiceViews.clear();
		hasFocusedEdit = false;
		hasImage = false;
		inputEditText.setMinHeight(0);
		inputEditText.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
		inputEditText.setText("");
		inputEditText.requestFocus();
		if (previewBitmap != null && !previewBitmap.isRecycled()) {
			previewBitmap.recycle();
			previewBitmap = null;
		}
		if (emojiPanel.isShown()) {
			emojiPanel.setVisibility(View.GONE);
		}
		if (hintText.isShown()) {
			hintText.setVisibility(View.GONE);
		}
		isVoiceMode = false;
		detachedViews.clear();
		mediaPlayer.stop();
	}

	static void resetTouchState(CCTVNewsActivity activity) {
		activity.touchState = 1;
	}

	@Override
	public final void onRefresh() {
		new SyncForumTask(this).execute(new Void[0]);
	}

	@Override
	public final void onLoadMore() {
		new LoadMoreMessagesTask(this).execute(new Void[0]);
	}

	/**
	 * Request code 0 is a gallery pick resolved through the "_data" column, and 1 is a camera shot
	 * saved to a fixed temp file. resultCode is not consulted; the selected file's non-zero length
	 * is the only gate for everything that follows.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Clearing the file first means any other request code, or a failed lookup, skips the
		// image handling below.
		photoFile = null;
		if (requestCode == 0) {
			if (data != null) {
				try {
					Uri uri = data.getData();
					if (uri != null) {
						cursor = managedQuery(uri, new String[] { "_data" }, null, null, null);
						if (cursor != null) {
							int columnIndex = cursor.getColumnIndexOrThrow("_data");
							cursor.moveToFirst();
							String path = cursor.getString(columnIndex);
							photoFile = new File(path);
						}
					}
				} catch (Exception e) {
				}
			}
		} else if (requestCode == 1) {
			// The fixed temp path is under the external storage directory at
			// data/torvatix/imgCach/temp.jpg.
			try {
				super.onActivityResult(requestCode, resultCode, data);
				photoFile = new File(Environment.getExternalStorageDirectory() + "/data/torvatix/imgCach", "temp.jpg");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The same timestamp names the compress thread's job and the .cache path stored in the
		// image tag, so the tag's value and the compressed file share a name.
		long time = System.currentTimeMillis();
		if (photoFile != null && photoFile.length() > 0L) {
			new Thread(new CacheCompressRunnable(this, time)).start();
			// A bounds-only decode reads the size without loading pixels. The sample size is width
			// / 300 truncated, so 1200 px gives 4. Widths under 300 give 0, which BitmapFactory
			// treats as 1.
			BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
			boundsOptions.inJustDecodeBounds = true;
			previewBitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath(), boundsOptions);
			int imgWidth = boundsOptions.outWidth;
			int imgHeight = boundsOptions.outHeight;
			int scale = (int) (boundsOptions.outWidth / 300.0F);
			BitmapFactory.Options localOptions = new BitmapFactory.Options();
			localOptions.inSampleSize = scale;
			localOptions.inPreferredConfig = Bitmap.Config.RGB_565;
			previewBitmap = BitmapFactory.decodeFile(photoFile.getPath(), localOptions);
			if (previewBitmap != null) {
				int width = previewBitmap.getWidth();
				int height = previewBitmap.getHeight();
				Matrix matrix = new Matrix();
				// Both axes get the same factor, which sets the width to screenWidth * 96 / 184
				// and keeps the aspect ratio; for example, a 720 px screen targets about 375 px.
				matrix.postScale(AppConfig.screenWidth * 96 * 1.0F / 184.0F / width,
						AppConfig.screenWidth * 96 * 1.0F / 184.0F / width);
				previewBitmap = Bitmap.createBitmap(previewBitmap, 0, 0, width, height, matrix, true);
				// Portrait images taller than screenHeight * 160 / 266 are cropped from the
				// top-left to that height and the target width.
				if (width < height && previewBitmap.getHeight() > AppConfig.screenHeight * 160 * 1.0F / 266.0F) {
					previewBitmap = Bitmap.createBitmap(previewBitmap, 0, 0,
							(int) (AppConfig.screenWidth * 96 * 1.0F / 184.0F),
							(int) (AppConfig.screenHeight * 160 * 1.0F / 266.0F));
				}
			}
			if (imageSelectPanel.isShown()) {
				imageSelectPanel.setVisibility(View.GONE);
			}
			if (imageArea.isShown()) {
				imageArea.setVisibility(View.GONE);
			}
			// A further 0.4 scale shrinks the thumbnail, so a 375 px wide preview ends up about
			// 150 px wide.
			Matrix matrix1 = new Matrix();
			matrix1.postScale(0.4F, 0.4F);
			if (previewBitmap != null) {
				previewBitmap = Bitmap.createBitmap(previewBitmap, 0, 0, previewBitmap.getWidth(),
						previewBitmap.getHeight(), matrix1, true);
			}
			// The layout height reset runs 300 ms later, after the panels hidden above have been
			// laid out again.
			mainHandler.postDelayed(new ResetLayoutHeightRunnable2(this), 300L);
			ImageView imageView = new ImageView(this);
			ItemInfo imageInfo = new ItemInfo();
			// The tag keeps the original file path as key and the compressed cache path as value;
			// submitMessages reads only the value.
			imageInfo.setKey(photoFile.getAbsolutePath());
			imageInfo.setValue(Environment.getExternalStorageDirectory() + "/data/torvatix/compresscache/" + time
					+ ".cache");
			imageView.setTag(imageInfo);
			imageView.setImageBitmap(previewBitmap);
			imageViews.add(imageView);
			imageView.setOnLongClickListener(new LongPressImageMenuListener(this));
			// Inserts the image at the focused EditText. With the cursor at the very start, the
			// image goes before that editor. Otherwise it goes after it, followed by a new empty
			// EditText, and the detached tail is re-added after that.
			for (int i = 0; i < inputContainer.getChildCount(); i++) {
				if (inputContainer.getChildAt(i) instanceof EditText) {
					EditText editText = (EditText) inputContainer.getChildAt(i);
					if (editText.isFocused()) {
						focusedIndex = i;
						LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						params2.setMargins(0, 14, 0, 0);
						if (editText.getSelectionEnd() == 0) {
							// 光标在首
							detachViewsFrom(inputContainer, focusedIndex);
							inputContainer.addView(imageView, focusedIndex, params2);
							addDetachedViews(inputContainer);
						} else {
							detachViewsFrom(inputContainer, focusedIndex + 1);
							inputContainer.addView(imageView, focusedIndex + 1, params2);
							EditText editText1 = new EditText(this);
							editText1.setBackgroundDrawable(null);
							editText1.setHint("请输入信息");
							editText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
							inputEditTexts.add(editText1);
							editText1.setOnKeyListener(new LinearBackspaceListener(this, editText1));
							LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							params1.setMargins(0, 14, 0, 0);
							editText1.requestFocus();
							inputContainer.addView(editText1, focusedIndex + 2, params1);
							addDetachedViews(inputContainer);
						}
						hasFocusedEdit = true;
						break;
					}
					// Reset for each unfocused EditText, so the flag ends true only when the loop
					// broke on a focused editor.
					hasFocusedEdit = false;
				}
			}
			if (!hasFocusedEdit) {
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params2.setMargins(0, 14, 0, 0);
				// With no focused editor only the last child is detached, and the image is
				// inserted at the leftover `focusedIndex`.
				detachViewsFrom(inputContainer, inputContainer.getChildCount() - 1);
				inputContainer.addView(imageView, focusedIndex, params2);
				addDetachedViews(inputContainer);
			}
			hasFocusedEdit = false;
			hasImage = true;
		}
	}

	/**
	 * 返回键监听
	 */
	@Override
	public void onBackPressed() {
		// An open attach panel absorbs the back press. Otherwise an application height value of 0
		// or 2 opens Home before this screen finishes.
		if (imageSelectPanel.isShown()) {
			imageSelectPanel.setVisibility(View.GONE);
		} else {
			if (app.getHeight() == 0) {
				startActivity(new Intent(getApplicationContext(), Home.class));
			}
			if (app.getHeight() == 2) {
				startActivity(new Intent(getApplicationContext(), Home.class));
			}
			finish();
			super.onBackPressed();
		}
	}

	/**
	 * Only the send button is handled. Four cases are tried in order: text in `textInput`; a
	 * composer holding only the first editor; exactly one image and no voice; and everything else,
	 * split into a lone voice clip or a mixed group. Every case ends by resetting the composer and
	 * scrolling to the bottom 100 ms later.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSend:
			// Collects the parts for a group message; it is empty when passed along, except in the
			// `textInput` case.
			ArrayList childList = new ArrayList<>();
			// 纯文本留言
			if (textInput.getText().toString() != null && !"".equals(textInput.getText().toString())) {
				// Text from the separate `textInput` field is wrapped in <b> tags and sent as a
				// one-part group through submitMessages.
				childList.clear();
				ItemInfo2 itemInfo2 = new ItemInfo2();
				itemInfo2.setLevel(1);
				itemInfo2.setShareUrl("<b>" + textInput.getText().toString() + "</b>");
				childList.add(itemInfo2);
				submitMessages(childList);
				textInput.setText("");
			} else if (inputContainer.getChildCount() == 1) {
				// Whitespace-only text is ignored, but the composer is still reset.
				String text = inputEditText.getText().toString().trim();
				if (text.length() > 0) {
					// 提交信息
					ItemInfo2 itemInfo = new ItemInfo2();
					itemInfo.setSortKey(TimeUtils.currentTimestamp());
					if ("".equals(AppConfig.nickName)) {
						itemInfo.setExtra(AppConfig.userId);
					} else {
						itemInfo.setExtra(AppConfig.nickName);
					}
					if ("".equals(AppConfig.avatarUrl)) {
						itemInfo.setNote("http://" + app.getLoginName() + "/ia/p.png");
					} else {
						itemInfo.setNote(AppConfig.avatarUrl);
					}
					itemInfo.setPicture(AppConfig.userId);
					itemInfo.setSelected(false);
					itemInfo.setLevel(1);
					itemInfo.setShareUrl(text);
					itemInfo.setAuthor(programId);
					messages.add(itemInfo);
					getApplicationContext();
					int position = messages.size() - 1;
					// Type 1 sends plain text; the thread gets the message's index in `messages`.
					new MessageSendThread2(this, 1, null, text, position, (byte) 0).start();
					// The adapter may not exist yet when onCreate found no stored messages.
					if (chatAdapter == null) {
						chatAdapter = new NewsListAdapter(this, messages, mainHandler, newsList);
					}
					newsList.setAdapter(chatAdapter);
					inputEditText.setText("");
					newsList.setSelection(messages.size());
				}
			} else if (imageViews.size() == 1 && voiceViews.size() == 0) {
				// Counts editors holding non-blank text. With at most one filled, the image goes
				// out as a single image message; for example, one image plus a caption counts 1.
				// Two or more filled editors send it as a group instead.
				int filledCount = 0;
				for (int i = 0; i < inputEditTexts.size(); i++) {
					if (!((EditText) inputEditTexts.get(i)).getText().toString().trim().equalsIgnoreCase("")) {
						filledCount++;
					}
				}
				// The message what = 0 carries the compressed cache path, the timestamp string and
				// nofile = true to `mainHandler`, while ImageCacheTask works with the same
				// timestamp.
				if (filledCount < 2) {
					long sysTime = System.currentTimeMillis();
					inputText = inputEditText.getText().toString().trim();
					if (imageSelectPanel.isShown()) {
						imageSelectPanel.setVisibility(View.GONE);
					}
					if (imageArea.isShown()) {
						imageArea.setVisibility(View.GONE);
					}
					hintText.setVisibility(View.GONE);
					Message msg = new Message();
					msg.what = 0;
					Bundle bundle = new Bundle();
					bundle.putString("imagePath", Environment.getExternalStorageDirectory()
							+ "/data/torvatix/compresscache/" + sysTime + ".cache");
					String timeText = String.valueOf(sysTime);
					bundle.putString("time", new StringBuilder(timeText).toString());
					bundle.putBoolean("nofile", true);
					msg.setData(bundle);
					mainHandler.sendMessage(msg);
					ImageCacheTask task = new ImageCacheTask(this, sysTime);
					new Thread(task).start();
				} else {
					// `childList` is empty here, so the group holds only what submitMessages reads
					// from the composer.
					submitMessages(childList);
				}
			} else {
				// Defaults to true, so only a composer with no images, exactly one voice clip and
				// no typed text takes the voice-only path.
				boolean hasText = true;
				if (imageViews.size() == 0 && voiceViews.size() == 1) {
					hasText = false;
					for (int i = 0; i < inputEditTexts.size(); i++) {
						if (!((EditText) inputEditTexts.get(i)).getText().toString().trim().equalsIgnoreCase("")) {
							hasText = true;
							break;
						}
					}
				}
				if (!hasText) {
					// Upload Voice
					ItemInfo2 itemInfo = new ItemInfo2();
					itemInfo.setSortKey(TimeUtils.currentTimestamp());
					if ("".equals(AppConfig.nickName)) {
						itemInfo.setExtra(AppConfig.userId);
					} else {
						itemInfo.setExtra(AppConfig.nickName);
					}
					if ("".equals(AppConfig.avatarUrl)) {
						itemInfo.setNote("http://" + app.getLoginName() + "/ia/p.png");
					} else {
						itemInfo.setNote(AppConfig.avatarUrl);
					}
					itemInfo.setSelected(false);
					itemInfo.setLevel(3);
					itemInfo.setPicture(AppConfig.userId);
					String duration = String.valueOf(((ItemInfo) ((LinearLayout) voiceViews.get(0)).getTag())
							.getCount());
					// The duration is shown with a trailing quote mark, for example 12 becomes
					// 12".
					itemInfo.setIcon(new StringBuilder(duration).append("\"").toString());
					itemInfo.setShareUrl(((ItemInfo) ((LinearLayout) voiceViews.get(0)).getTag()).getKey());
					itemInfo.setAuthor(programId);
					messages.add(itemInfo);
					chatAdapter.notifyDataSetChanged();
					newsList.setSelection(messages.size());
					recordingView.setVisibility(View.GONE);
					getApplicationContext();
					int position = messages.size() - 1;
					// Type 3 sends the voice message built above; unlike the text path, this one
					// uses the existing `chatAdapter`.
					new MessageSendThread2(this, 3, itemInfo, "", position, (byte) 0).start();
				} else {
					// 图文
					childList.clear();
					// Any other mix of text, images and voice is sent as one group.
					submitMessages(childList);
				}
			}
			// Runs after every branch, including the ones that sent nothing.
			resetInputArea();
			mainHandler.postDelayed(new ScrollToBottomRunnable2(this), 100L);
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		if (configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
			int orientation = configuration.orientation;
		}
	}

	/**
	 * Order matters: screen metrics are stored before layout and the `popupHeight` calculation,
	 * and `mainHandler`, `app`, `newsList` and `programId` are set before stored messages are
	 * shown and before initViews.
	 */
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		// Scans the running services for ChatListenerService by class name and starts it only when
		// it is absent.
		boolean isServiceRunning = false;
		for (ActivityManager.RunningServiceInfo serviceInfo : ((ActivityManager) getSystemService(ACTIVITY_SERVICE))
				.getRunningServices(Integer.MAX_VALUE)) {
			if ("com.torvatix.android.centrer.service.ChatListenerService".equals(serviceInfo.service.getClassName())) {
				isServiceRunning = true;
				break;
			}
		}
		// 服务未启动，启动服务
		if (!isServiceRunning) {
			startService(new Intent(getApplicationContext(), ChatListenerService.class));
		}

		// The screen size and density are stored in AppConfig, which the rest of the screen uses
		// for sizing.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		AppConfig.screenWidth = metrics.widthPixels;
		AppConfig.screenHeight = metrics.heightPixels;
		AppConfig.density = metrics.density;

		setContentView(R.layout.cctv_news_layout);

		networkReceiver = new DataTypeReceiver(this);
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensorListener = new ProximityListener(this);

		// The program id is fixed, and push items for it are marked read in the database.
		programId = "321";
		source = getIntent().getStringExtra("source");
		if (databaseHelper == null) {
			databaseHelper = new LocalDataStore(getApplicationContext());
		}
		// 模式
		mode = "3";
		databaseHelper.markPushRead(programId);
		// 去除PushMessage标记
		Intent pintent = new Intent("com.torvatix.android.home.receiver");
		// Broadcasts datatype "0" to the home receiver after the push flag is cleared.
		pintent.putExtra("datatype", "0");
		sendBroadcast(pintent);

		// 初始化视图
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		newsList = (NewsXListView) findViewById(R.id.chatMsg);
		newsList.setRefreshListener(this);
		newsList.enableLoadMore();
		newsList.getFooter().setStatusText("点击查看历史新闻");

		// Created before the stored messages are loaded, because the adapter is built with this
		// handler.
		mainHandler = new MessageHandler(this);
		app = (ContantApp) getApplication();

		progressBar = (ProgressBar) findViewById(android.R.attr.label);

		// 初始化声音状态
		if (!getSharedPreferences("torvatix.sp", MODE_PRIVATE).getBoolean("wordColseSound", false)) {
			// With the preference unset or false, sound is enabled and the shared SoundPool (10
			// streams on the music stream) and its id map are created if missing.
			SetMore.soundOff = false;
			if (SoundPlayer.soundPool == null) {
				SoundPlayer.soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
				if (SoundPlayer.soundIds == null) {
					SoundPlayer.soundIds = new HashMap<>();
				}
			}
		} else {
			SetMore.soundOff = true;
		}
		// Computed before initViews, which sizes the popup and the attach panel from it.
		popupHeight = (int) (AppConfig.screenHeight * 230 * 1.0 / 715.0);

		getIntent().getIntExtra("updataType", -1);
		getIntent().getStringExtra("upLoadFilePath");
		if (databaseHelper == null) {
			try {
				databaseHelper = new LocalDataStore(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Falls back to a random stored service address when no login host is known yet.
		if (app == null || app.getLoginName() == null) {
			app.setLoginName(databaseHelper.queryRandomServiceIp());
		}
		if (forumService == null) {
			forumService = new HttpHelper();
		}
		app.setWidth(0);
		// The same AdapterHandler class is used for `serviceHandler` here and for `refreshHandler`
		// further down.
		serviceHandler = new AdapterHandler(this);
		newsList.setHandler(serviceHandler);
		String[] strings = new String[] { programId };
		// Counts stored messages for this program before choosing which rows to load.
		int size = databaseHelper.countRows("select * from chatMsgTable where programid=?", strings);
		if (size > 0) {
			// 只加载最近的 11 条聊天记录
			int start = size > 11 ? size - 11 : 0;
			// The offset skips all but the last 11 rows, and the limit count is the total. For
			// example, 30 rows gives offset 19 and returns rows 20 to 30; 5 rows gives offset 0
			// and returns all 5.
			String[] strings2 = new String[] { programId, new StringBuilder(String.valueOf(start)).toString(),
					new StringBuilder(String.valueOf(size)).toString() };
			messages = databaseHelper.queryChatMessages(
					"select * from chatMsgTable where programid=? order by _id  limit ?,?", strings2);
			if (messages.size() > 0) {
				chatAdapter = new NewsListAdapter(this, messages, mainHandler, newsList);
				chatAdapter.notifyDataSetChanged();
				newsList.setAdapter(chatAdapter);
				progressBar.setVisibility(View.GONE);
			}
		}

		// The forum load runs as an async task, started before initViews builds the remaining
		// widgets.
		new ForumLoadTask(this).execute(new Void[0]);

		// Builds the composer, the panels and the carousel, and loadCachedPrograms starts its
		// refresh thread from inside it.
		initViews();

		// The first timer run comes 30 seconds after creation.
		timer.scheduleAtFixedRate(refreshTask, 30000L, 30000L);

		// 记录用户记录
		ThreadPools.execute(new RefreshRunnable3(this, (byte) 0));
		// The recorded operation code depends on whether the screen was opened from a push.
		if (source != null && source.equals("push")) {
			ThreadPools.execute(new UserOperationTask(this, "2015_" + programId));
		} else {
			ThreadPools.execute(new UserOperationTask(this, "2014_" + programId));
		}

		// `refreshHandler` and the receiver exist only when the network was available at creation;
		// otherwise only the settings dialog is shown.
		if (!CommonUtil.isNetworkAvailable(this)) {
			CommonUtil.showNetworkSettingDialog(this);
		} else {
			refreshHandler = new AdapterHandler(this);
			IntentFilter commonFilter = new IntentFilter();
			commonFilter.addAction("com.torvatix.android.index.receiver");
			registerReceiver(networkReceiver, commonFilter);
		}
	}

	/**
	 * Releases the database, cursor, timer, sensor listener, cached bitmaps and player.
	 */
	@Override
	protected void onDestroy() {
		if (databaseHelper != null) {
			databaseHelper.close2();
			databaseHelper = null;
		}
		if (cursor != null) {
			cursor.close();
		}
		if (forumService != null) {
			forumService = null;
		}
		// The timer task and the timer are both cancelled so no 30-second run fires after the
		// activity is gone.
		refreshTask.cancel();
		timer.cancel();
		sensorManager.unregisterListener(sensorListener);
		app.setWidth(0);
		// Evicts every bitmap cached under a message's path or label, then clears the whole cache.
		for (ItemInfo2 message : (List<ItemInfo2>) messages) {
			if (message.getShareUrl() != null) {
				BitmapCache.evictBitmap(message.getShareUrl());
			}
			if (message.getLabel() != null) {
				BitmapCache.evictBitmap(message.getLabel());
			}
		}
		BitmapCache.bitmapCache.clear();
		// The player is set to null, so nothing may play audio after this point.
		mediaPlayer.stop();
		mediaPlayer = null;
		super.onDestroy();
	}

	/**
	 * `resumed` and `visible` are both lowered here; `visible` is raised again in onResume.
	 */
	@Override
	protected void onPause() {
		resumed = false;
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		visible = false;
		super.onPause();
	}

	/**
	 * Own messages are found by matching their picture field against the user id.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		visible = true;
		if (chatAdapter != null) {
			// Clears the selected flag on the user's own messages before redrawing the list.
			for (int i = 0; i < messages.size(); i++) {
				if (AppConfig.userId.equals(((ItemInfo2) messages.get(i)).getPicture())) {
					((ItemInfo2) messages.get(i)).setSelected(false);
				}
			}
			chatAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Touches are only interpreted in voice mode. All positions are compared with window locations
	 * of `hintText` (the start area) and `voiceRecordLayout` (the cancel area).
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without external storage nothing is handled, since recordings are written there.
		if (!Environment.getExternalStorageDirectory().exists()) {
			Toast.makeText(this, "No SDCard", Toast.LENGTH_LONG).show();
			return false;
		}
		// 语音输入模式
		if (isVoiceMode) {
			try {
				int[] hintLocation = new int[2];
				hintText.getLocationInWindow(hintLocation);
				int startY = hintLocation[1];
				int startX = hintLocation[0];
				int[] layoutLocation = new int[2];
				voiceRecordLayout.getLocationInWindow(layoutLocation);
				int layoutTop = layoutLocation[1];
				int layoutLeft = layoutLocation[0];

				// A press starts recording only while idle and when it lands below and to the
				// right of the hint's top-left corner.
				if (event.getAction() == MotionEvent.ACTION_DOWN && touchState == 1) {
					touchCount = 0;
					if (!Environment.getExternalStorageDirectory().exists()) {
						Toast.makeText(this, "No SDCard", Toast.LENGTH_LONG).show();
						return false;
					}
					if (event.getY() > startY && event.getX() > startX) {
						hintText.setBackgroundResource(R.drawable.voice_rcd_btn_pressed);
						recordingView.setVisibility(View.VISIBLE);
						recordingHintLayout.setVisibility(View.VISIBLE);
						cancelHintLayout.setVisibility(View.GONE);
						tooShortLayout.setVisibility(View.GONE);
						mainHandler.postDelayed(new ShowPlaceholderRunnable(this), 300L);
						recordingIcon.setVisibility(View.VISIBLE);
						voiceRecordLayout.setVisibility(View.GONE);
						// The start time names the file (for example 1700000000000.amr) and later
						// measures the duration.
						recordStartTime = System.currentTimeMillis();
						voiceFileName = new StringBuilder(String.valueOf(recordStartTime)).append(".amr").toString();
						String path = Environment.getExternalStorageDirectory() + "/data/torvatix/voice/";
						File fileDir = new File(path);
						if (!fileDir.exists()) {
							if (!path.endsWith(File.separator)) {
								new StringBuilder(String.valueOf(path)).append(File.separator).toString();
							}
							fileDir.mkdirs();
						}
						String fileName = voiceFileName;
						try {
							voiceRecorder.start(Environment.getExternalStorageDirectory() + "/data/torvatix/voice/" + fileName);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The runnable is posted 300 ms after the start, and `touchState` becomes
						// 2 so that only a release can end this recording.
						mainHandler.postDelayed(stopRecordingRunnable, 300L);
						touchState = 2;
						keepRecording = true;
						new Thread(new TimerRunnable(this)).start();
					}
				} else if (event.getAction() == MotionEvent.ACTION_UP && touchState == 2) {
					hintText.setBackgroundResource(R.drawable.voice_rcd_btn_nor);
					// Releasing outside the cancel area keeps the clip and releasing inside it
					// discards it; both compare the release point against the layout's window
					// position and size.
					if (!(event.getY() >= layoutTop) || !(event.getY() <= voiceRecordLayout.getHeight() + layoutTop)
							|| !(event.getX() >= layoutLeft)
							|| !(event.getX() <= voiceRecordLayout.getWidth() + layoutLeft)) {
						keepRecording = false;
						stopRecording();
						cancelHintLayout.setVisibility(View.GONE);
						recordEndTime = System.currentTimeMillis();
						touchState = 1;
						// The duration is truncated to whole seconds, so a release after 0.9 s
						// gives 0, which is rejected as too short and returns early.
						int seconds = (int) ((recordEndTime - recordStartTime) / 1000L);
						if (seconds <= 0) {
							recordCancelled = true;
							recordingHintLayout.setVisibility(View.GONE);
							cancelHintLayout.setVisibility(View.GONE);
							tooShortLayout.setVisibility(View.VISIBLE);
							recordHintText.setText("时间太短");
							mainHandler.postDelayed(new HidePanelRunnable(this), 500L);
							return false;
						}
						// Clips over 60 seconds show a notice but are still inserted, with their
						// duration capped at 60.
						if (seconds > 60) {
							recordCancelled = true;
							recordingHintLayout.setVisibility(View.GONE);
							cancelHintLayout.setVisibility(View.GONE);
							tooShortLayout.setVisibility(View.VISIBLE);
							recordHintText.setText("录音超过1分钟");
							mainHandler.postDelayed(new HideVideoPanelRunnable(this), 1000L);
							seconds = 60;
						}
						// The clip row is tagged with its file path and duration so playback and
						// submitMessages can read them.
						LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.edttxt_inner_audio_layout, null);
						((TextView) itemLayout.findViewById(R.id.voiceTimeText))
								.setText(new StringBuilder(String.valueOf(seconds)).append("\"").toString());
						ItemInfo voiceInfo = new ItemInfo();
						voiceInfo.setKey(Environment.getExternalStorageDirectory() + "/data/torvatix/voice/" + voiceFileName);
						voiceInfo.setCount(seconds);
						itemLayout.setTag(voiceInfo);
						voiceViews.add(itemLayout);
						itemLayout.setOnClickListener(new ItemTagClickListener(this, itemLayout));
						itemLayout.setOnLongClickListener(new LongPressMenuListener(this));
						for (int i = 0; i < inputContainer.getChildCount(); i++) {
							if (inputContainer.getChildAt(i) instanceof EditText) {
								EditText editText = (EditText) inputContainer.getChildAt(i);
								if (editText.isFocused()) {
									focusedIndex = i;
									// Row width grows with duration as 96 + seconds * 10 / 3
									// pixels; for example, 30 s gives 196 and 60 s gives 296. The
									// cursor-at-start and cursor-after rules match the image
									// insertion in onActivityResult.
									LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
											(int) (96.0 + 3.3333333333333335 * seconds),
											LinearLayout.LayoutParams.WRAP_CONTENT);
									params2.setMargins(0, 14, 0, 0);
									if (editText.getSelectionEnd() == 0) {
										// 光标在首
										detachViewsFrom(inputContainer, focusedIndex);
										inputContainer.addView(itemLayout, focusedIndex, params2);
										addDetachedViews(inputContainer);
									} else {
										detachViewsFrom(inputContainer, focusedIndex + 1);
										inputContainer.addView(itemLayout, focusedIndex + 1, params2);
										EditText e = new EditText(this);
										e.setBackgroundDrawable(null);
										e.setHint("请输入信息");
										e.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
										e.setOnKeyListener(new EditTextBackspaceListener2(this, e));
										e.requestFocus();
										LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.WRAP_CONTENT,
												LinearLayout.LayoutParams.WRAP_CONTENT);
										pa.setMargins(0, 14, 0, 0);
										inputContainer.addView(e, focusedIndex + 2, pa);
										addDetachedViews(inputContainer);
									}
									hasFocusedEdit = true;
									break;
								}
								hasFocusedEdit = false;
							}
						}
						// With no focused editor the last child is detached and the clip goes to
						// the leftover `focusedIndex`, as for images.
						if (!hasFocusedEdit) {
							LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
									(int) (seconds * 3.3333333333333335 + 96.0),
									LinearLayout.LayoutParams.WRAP_CONTENT);
							params2.setMargins(0, 14, 0, 0);
							detachViewsFrom(inputContainer, inputContainer.getChildCount() - 1);
							inputContainer.addView(itemLayout, focusedIndex, params2);
							addDetachedViews(inputContainer);
						}
						mainHandler.postDelayed(new ResetMinHeightRunnable2(this), 1L);
						hasFocusedEdit = false;
					} else {
						// 手指在取消区域松开，删除录音
						recordingView.setVisibility(View.GONE);
						// Cancelling stops the recorder, returns to idle and deletes the
						// just-recorded file.
						recordingIcon.setVisibility(View.VISIBLE);
						voiceRecordLayout.setVisibility(View.GONE);
						stopRecording();
						touchState = 1;
						File delFile = new File(Environment.getExternalStorageDirectory() + "/data/torvatix/voice/"
								+ voiceFileName);
						if (delFile.exists()) {
							delFile.delete();
						}
					}
				}
				// Runs for every event in voice mode. A finger above the hint shows the cancel
				// area, highlighted and animated while the finger is inside it; a finger below
				// hides it again.
				if (event.getY() < startY) {
					Animation alAnimation = AnimationUtils.loadAnimation(this, R.anim.cancel_rc);
					Animation alAnimation2 = AnimationUtils.loadAnimation(this, R.anim.cancel_rc2);
					recordingIcon.setVisibility(View.GONE);
					voiceRecordLayout.setVisibility(View.VISIBLE);
					voiceRecordLayout.setBackgroundResource(R.drawable.voice_rcd_cancel_bg);
					if (event.getY() >= layoutTop && event.getY() <= voiceRecordLayout.getHeight() + layoutTop
							&& event.getX() >= layoutLeft && event.getX() <= voiceRecordLayout.getWidth() + layoutLeft) {
						voiceRecordLayout.setBackgroundResource(R.drawable.voice_rcd_cancel_bg_focused);
						recordingAnimImage.startAnimation(alAnimation);
						recordingAnimImage.startAnimation(alAnimation2);
					}
				} else {
					recordingIcon.setVisibility(View.VISIBLE);
					voiceRecordLayout.setVisibility(View.GONE);
					voiceRecordLayout.setBackgroundResource(0);
				}
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
			} catch (Resources.NotFoundException nfe) {
				nfe.printStackTrace();
			}
		}
		return super.onTouchEvent(event);
	}
}
