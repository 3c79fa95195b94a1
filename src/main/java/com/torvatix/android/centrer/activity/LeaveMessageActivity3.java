/*
 * Runs the message screen for one program: it shows that program's messages from the local
 * database and the server in a pull-to-refresh list, and lets the user compose and send text,
 * pictures and recorded voice clips. Composition happens in inputContainer, a vertical layout
 * whose children are edit boxes, picture views and voice bubbles; stashViews and addStashedViews
 * insert each new piece at the focused box, and the lists textInputs, imageViews and voiceViews
 * decide which send path onClick takes. A send appends a placeholder to messages, the list backing
 * messageAdapter, and passes its index to a background sender; uploadFile writes upload percent
 * into the item at such an index. onCreate sets display metrics, programId, dataStore, uiHandler
 * and app before it loads cached messages and calls initViews. startPolling in onResume sets
 * pollingActive and onPause clears it, while the 30-second timer and the proximity listener are
 * torn down in onDestroy.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.service.ChatListenerService;
import com.torvatix.android.centrer.util.NetworkUtil;
import com.torvatix.android.centrer.views.HomeGallery;
import com.torvatix.android.centrer.views.KeyboardListenRelativeLayout;
import com.torvatix.android.centrer.views.MyEditText;
import com.torvatix.android.centrer.views.XListView;
import com.torvatix.android.centrer.views.LoadCallback;
import com.torvatix.android.centrer.views.EditTextCallback;
import com.torvatix.android.core.config.AppConfig;
import com.torvatix.android.centrer.adapter.BannerAdapter3;
import com.torvatix.android.centrer.adapter.IconGridAdapter;
import com.torvatix.android.centrer.adapter.MessageAdapter;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.http.HttpHelper;
import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.loader.BitmapCache;
import com.torvatix.android.centrer.media.VoiceRecorder;
import com.torvatix.android.centrer.model.ChatRoom;
import com.torvatix.android.centrer.model.CountedItem;
import com.torvatix.android.centrer.model.ItemInfo;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.model.FilePart;
import com.torvatix.android.centrer.model.UserProfile2;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.ResponseReader;
import com.torvatix.android.centrer.util.SoundPlayer;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.TimeUtils;
import com.torvatix.android.centrer.util.UserOperationTask;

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
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

import org.json.JSONObject;

/**
 * 番組ごとのメッセージ画面
 */
public class LeaveMessageActivity3 extends Activity implements
		View.OnClickListener, LoadCallback, EditTextCallback {

	/* インスタンス達 */
	LocalDataStore dataStore = null;
	/**
	 * serverMessages holds the result of the last fetchServerMessages call and is null after a
	 * failed fetch; messages is the list the adapter shows, and onCreate replaces it with the rows
	 * read from the local database.
	 */
	List serverMessages, messages = new ArrayList();
	HttpHelper httpHelper = null;
	MessageAdapter messageAdapter = null;
	BannerAdapter3 bannerAdapter;

	/**
	 * Index in inputContainer of the edit box that had focus at the last insertion; when no box is
	 * focused, the fallback insertion paths reuse this stale index, starting from 0.
	 */
	private int focusIndex;

	/**
	 * recordState is 1 while idle and 2 while recording: onTouchEvent starts a recording only on
	 * ACTION_DOWN in state 1 and finishes one only on ACTION_UP in state 2. unreadCount is written
	 * by fetchNewMessageCount and gates the clear-and-reload button.
	 */
	int touchSlot, pendingCount, listOffset, unreadCount = 0,
			recordState = 1;

	/* Written by the load tasks (loadedCount: size of the last load) */
	int loadedCount, loadingState;

	/* Interactions shown in hintText by uiHandler what 2 */
	List interactions;

	/**
	 * Static, so the mode is shared by every instance; onEditTextReady turns a clipboard paste
	 * into a picture only while this is 2, and drops it to 1 once it has done so.
	 */
	public static int pasteMode = -1;

	/* Flag */
	private boolean inserted;

	/**
	 * inputLocked is flipped by switchEditMode and forced false by unlockInput and resetInput;
	 * hasMediaContent becomes true once a picture is inserted and is cleared by resetInput;
	 * recordingEnabled gates all voice handling in onTouchEvent; voiceActive is set true when a
	 * recording starts and false when it ends.
	 */
	boolean inputLocked, hasMediaContent, recordingEnabled = false,
			showingWarning = false, voiceActive = true, pollingActive = true,
			resumed = true;

	/**
	 * Result of managedQuery in onActivityResult; onDestroy closes it if it was ever set.
	 */
	private Cursor cursor;

	/**
	 * Picture chosen by the user; onActivityResult sets it to null first, so a failed lookup
	 * leaves it null and nothing is inserted.
	 */
	File tempFile = null;

	ContantApp app = null;

	/**
	 * playingLayout is the voice bubble whose indicator children are toggled by playVoice: child 1
	 * is shown while idle and child 2 while playing.
	 */
	LinearLayout playingLayout, inputContainer, recordingHintLayout,
			recordingLayout, warningLayout;
	private LinearLayout clearButton;
	RelativeLayout mediaPanel;
	private RelativeLayout bottomBar;
	ImageView chatModeButton;
	private Button sendButton, backButton;
	private ImageButton addMessageButton, hideInputButton, moreActionButton,
			chatModeImageButton, cameraImageButton;

	Button attachAlbumButton;

	MyEditText messageInput;
	private EditText plainInput;
	ImageView volumeIcon, refreshIcon;
	private ImageView bannerView;

	private ImageView micIcon, cancelIcon;
	private LinearLayout cancelArea;
	LinearLayout mediaBar;
	HomeGallery mediaGallery;
	/**
	 * Preview bitmap of the last picture decoded; resetInput recycles it and sets it to null.
	 */
	public Bitmap pendingBitmap;

	TextView voiceButton;

	List sentMessages = new ArrayList();
	ArrayList pendingItems = new ArrayList();
	/**
	 * voiceFileName is the recording start time in milliseconds plus ".amr", stored under
	 * data/torvatix/voice on external storage; playingPath is the key of the clip playVoice last
	 * started.
	 */
	String voiceFileName, playingPath;
	private long recordStartTime;
	long recordEndTime;
	View recordOverlay;
	private TextView recordHintText;
	TextView hintText;
	private TextView titleText;
	TextView newMessageBadge;
	ProgressBar progressBar;
	LinearLayout emojiPanel;

	private LinearLayout inputToggleLayout;

	Button attachCameraButton, attachHighlightButton;

	AudioManager audioManager;
	private int panelHeight;

	/**
	 * programType is the chat room type as text, and "3" hides the bottom input bar; launchSource
	 * "push" selects the operation code "2015" in onCreate, anything else "2014".
	 */
	private String programType, launchSource;

	private GridView iconGrid, emojiGrid;
	private LinearLayout dotsLayout;
	private ArrayList iconItems;

	PopupWindow attachPopup;
	SensorManager sensorManager;
	SensorEventListener sensorListener;

	KeyboardListenRelativeLayout keyboardLayout;
	XListView listView;
	String programId;
	/**
	 * uiHandler is created in onCreate before any MessageAdapter, since the adapter takes it;
	 * unreadHandler gets what 0 with the count under MY_FLAG_RESULT_NUM, or what 1 when the count
	 * request fails.
	 */
	Handler uiHandler, unreadHandler;
	private Handler listHandler;
	private AlertDialog dialog;

	VoiceRecorder voiceRecorder;
	/**
	 * positionTask is scheduled on pollTimer in onCreate; onDestroy cancels both.
	 */
	private PositionTimerTask4 positionTask = new PositionTimerTask4(this, (byte) 0);
	private Timer pollTimer = new Timer();

	final Handler pageSelectHandler = new PageSelectHandler(this);

	private Runnable refreshRunnable = new RefreshRunnable4(this);

	Runnable volumeRunnable = new LeaveMessageVolumeUpdateRunnable(this);

	/**
	 * Scratch list used by stashViews to hold the trailing children of inputContainer while a new
	 * view is inserted, and emptied again by resetInput.
	 */
	private ArrayList stashedViews = new ArrayList();

	/**
	 * Drawable ids for the 15 emoji cells, filled by reflection in initViews; a slot whose lookup
	 * throws stays 0.
	 */
	int[] emojiIconIds = new int[15];

	/**
	 * Trimmed text of messageInput saved when a single picture is sent through the quick path in
	 * onClick.
	 */
	String pendingText = "";

	/**
	 * These three lists track the edit boxes, picture views and voice bubbles placed in
	 * inputContainer; onClick picks its send path from their sizes, and resetInput clears them and
	 * puts back messageInput as the only text input.
	 */
	ArrayList textInputs = new ArrayList();
	ArrayList imageViews = new ArrayList();
	ArrayList voiceViews = new ArrayList();
	MediaPlayer mediaPlayer = new MediaPlayer();

	/**
	 * Ends both the refresh and the load-more indicators, then stamps the list header with the
	 * current local time in a year, month, day, hour and minute pattern.
	 */
	static void stopListLoading(LeaveMessageActivity3 activity) {
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		String time = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5  HH:mm")
				.format(new Date());
		activity.listView.setHeaderText(time);
	}

	/**
	 * Asks the server how many messages are newer than the last one received from other users. The
	 * id sent is the type of the newest message whose picture field is not the current login
	 * state, which marks the user's own messages; with no such message, or an empty list, it is 0.
	 */
	static void fetchNewMessageCount(LeaveMessageActivity3 activity) {
		int lastId;
		// The labelled block lets the loop break past the default, so lastId = 0 runs only when no
		// message from another user was found.
		found: {
			if (activity.messages != null && activity.messages.size() > 0) {
				// Scans from the newest end. Example: messages [A from another user with type 40,
				// B own, C own] gives i = 2 and i = 1 skipped, then i = 0 yields lastId 40.
				for (int i = activity.messages.size() - 1; i >= 0; i--) {
					if (!((ItemInfo2) activity.messages.get(i)).getPicture()
							.equals(AppConfig.loginState)) {
						lastId = ((ItemInfo2) activity.messages.get(i)).getType();
						break found;
					}
				}
			}
			lastId = 0;
		}
		// The host comes from the application's login name, and the query carries device, version,
		// area, user, network type, program and the last id.
		String serverUrl = "http://" + activity.app.getLoginName()
				+ "/pf/newcontentnum.php?imei=" + AppConfig.imei
				+ "&versioncode=" + AppConfig.versionCode + "&area="
				+ AppConfig.area + "&userid=" + AppConfig.loginState
				+ "&netstat="
				+ NetworkUtil.getNetworkType(activity.getApplicationContext())
				+ "&programid=" + activity.programId + "&id=" + lastId;
		// Created lazily because onDestroy drops httpHelper to null.
		if (activity.httpHelper == null) {
			activity.httpHelper = new HttpHelper();
		}
		try {
			// The parsed count is stored in unreadCount before the handler sees it, so the clear
			// button in onClick reads the same number the badge shows.
			activity.unreadCount = JsonParser.parseNewCount(activity.httpHelper
					.fetchText(serverUrl, activity));
			Bundle bundle = new Bundle();
			bundle.putInt("MY_FLAG_RESULT_NUM", activity.unreadCount);
			Message message = new Message();
			message.setData(bundle);
			message.what = 0;
			activity.unreadHandler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, in the fetch or in the parse, is reported as what 1 so the handler can
			// react without a count.
			activity.unreadHandler.sendEmptyMessage(1);
		}
	}

	static void stopPolling(LeaveMessageActivity3 activity) {
		activity.pollingActive = false;
	}

	static void unlockInput(LeaveMessageActivity3 activity) {
		activity.inputLocked = false;
	}

	/**
	 * inputLocked is true while the input box is expanded for editing (mediaBar shown).
	 */
	final void switchEditMode() {
		inputLocked = !inputLocked;
	}

	/**
	 * Shrinks an expanded but empty input box back to one line.
	 */
	final void collapseInput() {
		// Acts only when the box is expanded, has no picture and holds nothing but whitespace;
		// switchEditMode then sets inputLocked back to false, since the guard already required it
		// to be true.
		if (inputLocked && !hasMediaContent
				&& messageInput.getText().toString().trim().length() <= 0) {
			mediaBar.setVisibility(View.GONE);
			messageInput.setMinHeight(0);
			switchEditMode();
		}
	}

	// Socketでmultipart/form-dataを送信し、応答中のJSON部分を返す
	static String uploadFile(LeaveMessageActivity3 activity, String urlString,
			Map params, FilePart uploadFile, int type, int position,
			String fieldName) throws IOException {
		// requestLog keeps a text copy of what is written to the socket, step by step beside each
		// write.
		StringBuilder requestLog = new StringBuilder();
		String fileName = uploadFile.getName();
		// Voice clips keep their name because it contains "amr"; any other name gets ".jpg"
		// appended, so "1700.cache" is sent as "1700.cache.jpg".
		if (!fileName.contains("amr")) {
			fileName = fileName + ".jpg";
		}
		StringBuilder filePart = new StringBuilder();
		String disposition = "Content-Disposition: form-data;name=\""
				+ fieldName + "\";filename=\"" + fileName + "\"\r\n";
		// headerLength counts the framing around the file bytes: boundary line, disposition,
		// content type, blank line and the CRLF that follows the data. It counts chars, so it
		// equals the byte count only while fieldName and fileName are ASCII.
		int headerLength = ("-----------------------------7da2137580612\r\n"
				+ disposition
				+ "Content-Type: application/octet-stream\r\n\r\n" + "\r\n")
				.length();
		int fileLength;
		long length;
		// With a stream, the length comes from getFile(), so a stream-backed FilePart must also
		// carry the file it reads from.
		if (uploadFile.getStream() != null) {
			length = uploadFile.getFile().length();
			fileLength = (int) (headerLength + length);
		} else {
			// A part without a stream is sent from its byte array, so the array length is the body
			// size.
			length = uploadFile.getData().length;
			fileLength = (int) (headerLength + length);
		}
		StringBuilder paramPart;
		// Each parameter becomes its own form-data part: boundary line, disposition with the key,
		// blank line, value, CRLF. Keys and values are cast to String, so other types throw
		// ClassCastException.
		if (params != null) {
			paramPart = new StringBuilder();
			for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
				paramPart.append("--");
				paramPart.append("---------------------------7da2137580612");
				paramPart.append("\r\n");
				paramPart.append("Content-Disposition: form-data; name=\""
						+ (String) entry.getKey() + "\"\r\n\r\n");
				paramPart.append((String) entry.getValue());
				paramPart.append("\r\n");
			}
		} else {
			paramPart = null;
		}
		// Content-Length is the parameter parts plus the file part plus the closing boundary line.
		// Example with no parameters and a 1000-byte array: headerLength + 1000 + the closing
		// line's length.
		int contentLength = paramPart != null
				? paramPart.toString().getBytes().length + fileLength
						+ "-----------------------------7da2137580612--\r\n".getBytes().length
				: "-----------------------------7da2137580612--\r\n".getBytes().length
						+ fileLength;
		URL url = new URL(urlString);
		int port;
		// getPort returns -1 when the URL names no port, and 80 is used then.
		if (url.getPort() == -1) {
			port = 80;
		} else {
			port = url.getPort();
		}
		// The request is written by hand on a plain TCP socket, with the full URL in the request
		// line and the headers one write each.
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
		// This value must equal the bytes written after the blank header line, so any change to
		// the part framing below has to be mirrored in headerLength and contentLength.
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
		// Parameters go before the file part, in the same order the length was summed.
		if (paramPart != null) {
			requestLog.append(paramPart.toString().getBytes());
			outputStream.write(paramPart.toString().getBytes());
		}
		filePart.append("--");
		filePart.append("---------------------------7da2137580612");
		filePart.append("\r\n");
		filePart.append("Content-Disposition: form-data;name=\"" + fieldName
				+ "\";filename=\"" + fileName + "\"\r\n");
		filePart.append("Content-Type: application/octet-stream\r\n\r\n");
		requestLog.append(filePart.toString());
		outputStream.write(filePart.toString().getBytes());
		// Streams the file in 1024-byte chunks and closes the stream when read returns -1, then
		// falls through to the closing boundary.
		if (uploadFile.getStream() != null) {
			byte[] buffer = new byte[1024];
			// sent starts at -1, so the progress is one byte behind the bytes written.
			long sent = -1L;
			while (true) {
				int read = uploadFile.getStream().read(buffer, 0, 1024);
				if (read == -1) {
					uploadFile.getStream().close();
					break;
				}
				outputStream.write(buffer, 0, read);
				sent += (long) read;
				// Only transfer types 2 and 7 report progress; other types are streamed without
				// updates.
				if (type == 2 || type == 7) {
					double progress = 1.0 * sent / length;
					// Locale.US keeps the decimal point a dot, since the Double constructor would
					// throw on a comma. Example with length 2048: after the first chunk sent =
					// 1023, 1023 / 2048 = 0.4995 formats as "0.50", and 0.50 * 100 - 1 gives
					// "49%"; after the second chunk 2047 / 2048 gives "1.00" and "99%".
					Double rounded = new Double(String.format(Locale.US, "%.2f",
							Double.valueOf(progress)));
					// The index can point past the end once the clear button has emptied messages,
					// and the check skips the update then.
					if (position < activity.messages.size()) {
						((ItemInfo2) activity.messages.get(position))
								.setOwner((int) (rounded.doubleValue() * 100.0 - 1.0)
										+ "%");
					}
					// what 5 is sent after every chunk so the list can redraw the percent.
					activity.uiHandler.sendEmptyMessage(5);
				}
			}
		} else {
			outputStream.write(uploadFile.getData(), 0,
					uploadFile.getData().length);
		}
		// The CRLF that ends the file data was counted in headerLength; the closing boundary with
		// its trailing "--" ends the body.
		requestLog.append("\r\n").append(
				"-----------------------------7da2137580612--\r\n");
		outputStream.write("\r\n".getBytes());
		outputStream.write("-----------------------------7da2137580612--\r\n"
				.getBytes());
		requestLog.toString();
		// Reads the whole reply and closes the socket before the body is cut out.
		String response = new ResponseReader(socket.getInputStream())
				.readResponse();
		socket.close();
		// Returns the text from the first '{' to the first '}' after it. Example:
		// "...\r\n\r\n{\"code\":0}" gives {"code":0}. With no '{' the start is -1 and substring
		// throws, and a nested object is cut at its first closing brace.
		int start = response.indexOf("{", 0);
		return response.substring(start, response.indexOf("}", start) + 1);
	}

	/**
	 * Appends every stashed view at the end of the group, full width with a 14 px top margin; edit
	 * boxes lose their background, and if the last stashed view is an edit box it takes focus,
	 * which overrides any box focused just before this call.
	 */
	private void addStashedViews(ViewGroup group) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 14, 0, 0);
		for (int i = 0; i < stashedViews.size(); i++) {
			if (stashedViews.get(i) instanceof EditText) {
				EditText editText = (EditText) stashedViews.get(i);
				editText.setBackgroundDrawable(null);
				group.addView((View) editText, layoutParams);
				if (i == stashedViews.size() - 1) {
					editText.setFocusable(true);
					editText.requestFocus();
				}

			} else {
				group.addView((View) stashedViews.get(i), layoutParams);
			}

		}
	}

	/**
	 * Moves every child from index i to the end into stashedViews; j never grows because
	 * removeViewAt shifts the next child into index j. Example: children [E0, I1, E2] with i = 1
	 * leaves [E0] and stashes [I1, E2]; with i at or past the child count nothing is moved and the
	 * list is left empty.
	 */
	private void stashViews(ViewGroup vg, int i) {
		// i以降の子ビューをすべてstashedViewsへ移す
		stashedViews.clear();
		for (int j = i; j < vg.getChildCount();) {
			stashedViews.add(vg.getChildAt(j));
			vg.removeViewAt(j);
		}
	}

	/**
	 * Builds a JSON array with one object per item of level 1, 2 or 3; other levels are skipped.
	 * Text carries its quoted content, a picture carries the decimal hashCode of its label, and a
	 * voice clip the hashCode of its path plus its length as audiotime. Example: one text "hi"
	 * gives [{"type":1,"info":"hi","audiotime":""}].
	 */
	public static String buildItemJson(ArrayList itemList) {
		String itemJson = "[";

		for (int i = 0; i < itemList.size(); i++) {

			if (((ItemInfo2) itemList.get(i)).getLevel() == 1) {
				itemJson = itemJson + "{\"type\":1,";
				itemJson = itemJson + "\"info\":"
						+ JSONObject.quote(((ItemInfo2) itemList.get(i)).getShareUrl()) + ",";
				itemJson = itemJson + "\"audiotime\":\"\"},";
			}

			if (((ItemInfo2) itemList.get(i)).getLevel() == 2) {
				itemJson = itemJson + "{\"type\":2,";
				itemJson = itemJson + "\"info\":\""
						+ ((ItemInfo2) itemList.get(i)).getLabel().hashCode() + "\",";
				itemJson = itemJson + "\"audiotime\":\"\"},";

			}

			if (((ItemInfo2) itemList.get(i)).getLevel() == 3) {
				itemJson = itemJson + "{\"type\":3,";
				itemJson = itemJson + "\"info\":\""
						+ ((ItemInfo2) itemList.get(i)).getShareUrl().hashCode() + "\",";
				itemJson = itemJson + "\"audiotime\":\""
						+ ((ItemInfo2) itemList.get(i)).getIcon()
						+ "\"},";

			}

		}

		// Cuts the trailing comma; with no level 1 to 3 items the cut removes the "[" itself and
		// the result is just "]".
		itemJson = itemJson.substring(0, itemJson.length() - 1) + "]";
		return itemJson;

	}

	/**
	 * Truncates the level to int and maps each pair to one icon: 0 to 1 gives v0, 2 to 3 v1, and
	 * so on up to 10 to 11 for v5; 12 and above, and any negative value, give v6. Example: 7.8
	 * becomes 7 and picks v3.
	 */
	static void setVolumeIcon(LeaveMessageActivity3 activity, double volume) {
		switch ((int) volume) {
		case 1:
		case 0:

			activity.volumeIcon.setImageResource(R.drawable.v0);
			break;
		case 3:
		case 2:

			activity.volumeIcon.setImageResource(R.drawable.v1);
			break;
		case 5:
		case 4:

			activity.volumeIcon.setImageResource(R.drawable.v2);
			break;
		case 7:
		case 6:

			activity.volumeIcon.setImageResource(R.drawable.v3);
			break;
		case 9:
		case 8:

			activity.volumeIcon.setImageResource(R.drawable.v4);
			break;
		case 11:
		case 10:

			activity.volumeIcon.setImageResource(R.drawable.v5);
			break;
		default:

			activity.volumeIcon.setImageResource(R.drawable.v6);

			break;

		}

	}

	/**
	 * Plays the clip whose path is the item's key and shows the playing indicator in its bubble.
	 * Tapping while a clip plays stops it and resets the old bubble; a new clip then starts only
	 * if the key differs, so tapping the playing clip just stops it.
	 */
	static void playVoice(LeaveMessageActivity3 activity, ItemInfo itemInfo,
			LinearLayout layout) {
		try {
			// The new bubble switches to its playing indicator before any check, so a missing or
			// empty file returns with that indicator still shown.
			layout.getChildAt(1).setVisibility(View.GONE);
			layout.getChildAt(2).setVisibility(View.VISIBLE);
			if (activity.mediaPlayer.isPlaying()) {
				activity.mediaPlayer.stop();
				activity.playingLayout.getChildAt(1).setVisibility(View.VISIBLE);
				activity.playingLayout.getChildAt(2).setVisibility(View.GONE);
				// != compares String references, so the tap counts as the same clip only when
				// getKey returns the very object stored in playingPath.
				if (itemInfo.getKey() != activity.playingPath) {
					activity.playingPath = itemInfo.getKey();
					activity.playingLayout = layout;
					activity.mediaPlayer.reset();
					File file = new File(itemInfo.getKey());
					// A missing or zero-length file is not handed to the player.
					if (!file.exists() || file.length() == 0L) {
						return;
					}
					FileInputStream stream = new FileInputStream(new File(
							itemInfo.getKey()));
					activity.mediaPlayer.setDataSource(stream.getFD());
					activity.mediaPlayer.prepare();
					activity.mediaPlayer.start();
					activity.mediaPlayer
							.setOnCompletionListener(new VoicePlayerCompletionListener(
									activity, layout));
				}
			} else {
				// Nothing is playing, so the new clip becomes the current one straight away.
				activity.playingPath = itemInfo.getKey();
				activity.playingLayout = layout;
				activity.mediaPlayer.reset();
				File file = new File(itemInfo.getKey());
				if (!file.exists() || file.length() == 0L) {
					return;
				}
				FileInputStream stream = new FileInputStream(file);
				activity.mediaPlayer.setDataSource(stream.getFD());
				activity.mediaPlayer.prepare();
				activity.mediaPlayer.start();
				activity.mediaPlayer
						.setOnCompletionListener(new VoicePlayerCompletionListener2(
								activity, layout));
			}
			// The proximity sensor listener is registered on every successful path, including the
			// one that only stopped playback.
			activity.sensorManager.registerListener(
					activity.sensorListener,
					activity.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_UI);
		} catch (Exception e) {
			// On any failure the player retries once with the path string as data source; errors
			// in that retry are only printed.
			try {
				activity.mediaPlayer.reset();
				activity.mediaPlayer.setDataSource(itemInfo.getKey());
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

	static void stopVoiceActive(LeaveMessageActivity3 activity) {
		activity.voiceActive = false;
	}

	static void hideWarning(LeaveMessageActivity3 activity) {
		activity.showingWarning = false;
	}

	static void dismissAttachPopup(LeaveMessageActivity3 activity) {
		if (activity.attachPopup.isShowing()) {
			activity.attachPopup.dismiss();
		}
	}

	/**
	 * Turns the children of inputContainer, in screen order, into items appended to itemList:
	 * non-blank edit box to level 1 with trimmed text, picture view to level 2, voice bubble to
	 * level 3 with its length in seconds. Items the caller already placed in itemList stay first.
	 */
	private void sendItems(ArrayList itemList) {
		String time = TimeUtils.currentTimestamp();
		// The instanceof checks are separate, so each child matches at most one branch as long as
		// a view is not both an EditText and a LinearLayout.
		for (int i = 0; i < inputContainer.getChildCount(); i++) {
			if (inputContainer.getChildAt(i) instanceof EditText) {
				if (!((EditText) inputContainer.getChildAt(i)).getText()
						.toString().trim().equals("")) {
					ItemInfo2 item = new ItemInfo2();
					item.setLevel(1);
					item.setShareUrl(((EditText) inputContainer.getChildAt(i))
							.getText().toString().trim());
					itemList.add(item);
				}

			}

			if (inputContainer.getChildAt(i) instanceof ImageView) {
				ItemInfo2 item = new ItemInfo2();
				item.setShareUrl(((ItemInfo) ((ImageView) inputContainer
						.getChildAt(i)).getTag()).getKey());
				item.setLabel(((ItemInfo) ((ImageView) inputContainer
						.getChildAt(i)).getTag()).getValue());
				// shareUrl is first set to the tag key and then overwritten with the label, so a
				// picture item ends with both fields holding the tag value.
				item.setShareUrl(item.getLabel());
				item.setLevel(2);
				itemList.add(item);
			}

			if (inputContainer.getChildAt(i) instanceof LinearLayout) {
				ItemInfo2 item = new ItemInfo2();
				item.setShareUrl(((ItemInfo) ((LinearLayout) inputContainer
						.getChildAt(i)).getTag()).getKey());
				item.setIcon(((ItemInfo) ((LinearLayout) inputContainer
						.getChildAt(i)).getTag()).getCount() + "");
				item.setLevel(3);
				itemList.add(item);

			}

		}

		// The pieces are wrapped into one level-8 item carrying the sender's nickname, or the user
		// id when the nickname is empty, and the avatar, or the server's default p.png.
		ItemInfo2 item = new ItemInfo2();
		item.setSubItems(itemList);
		item.setSortKey(time);
		item.setShareUrl("");
		if ("".equals(AppConfig.nickName)) {
			item.setExtra(AppConfig.userId);
		} else {
			item.setExtra(AppConfig.nickName);
		}
		if ("".equals(AppConfig.avatarUrl)) {
			item.setNote("http://" + app.getLoginName()
					+ "/ia/p.png");

		} else {
			item.setNote(AppConfig.avatarUrl);
		}

		// picture set to the login state is how fetchNewMessageCount and onResume tell the user's
		// own messages apart.
		item.setPicture(AppConfig.loginState);
		item.setAuthor(programId);

		item.setEditable(false);
		// Upload progress starts at "0%"; uploadFile rewrites this field as bytes go out.
		item.setOwner("0%");
		item.setLevel(8);
		item.setVisible(false);
		messages.add(item);
		// The index is captured before the upload thread starts so its progress can be written
		// back to this row; the clear button can empty messages in between.
		int sendingMsgPos = messages.size() - 1;
		messageAdapter.notifyDataSetChanged();
		listView.setSelection(messages.size());
		new Thread(new BatchUploadTask(this, item, sendingMsgPos)).start();

	}

	/**
	 * Each call starts a fresh thread; onPause is the only place in this class that clears
	 * pollingActive.
	 */
	final void startPolling() {
		pollingActive = true;
		new Thread(new PollingRunnable(this)).start();
	}

	/**
	 * Needs panelHeight, listView, app and dataStore already set by onCreate. Builds the
	 * attachment popup, wires every input control, fills the title from the room list, and builds
	 * the icon and emoji grids.
	 */
	private void initViews() {

		View view = this.getLayoutInflater().inflate(R.layout.attach_dialog,
				null);

		// The popup takes full width and panelHeight; it takes focus and ignores touches outside
		// it.
		this.attachPopup = new PopupWindow(view,
				LinearLayout.LayoutParams.FILL_PARENT, this.panelHeight);
		this.attachPopup.setFocusable(true);
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.attachmentsbackgroung);
		BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
		this.attachPopup.setBackgroundDrawable(bitmapDrawable);
		this.attachPopup.setOutsideTouchable(false);

		this.attachCameraButton = (Button) view.findViewById(R.id.camera);
		attachCameraButton.setOnTouchListener(new LeaveMessageCameraTouchListener(
				this));

		this.attachAlbumButton = (Button) view.findViewById(R.id.gallary);
		this.attachAlbumButton.setOnTouchListener(new LeaveMessageAlbumTouchListener(
				this));

		this.attachHighlightButton = (Button) view
				.findViewById(R.id.highlight);
		this.attachHighlightButton.setOnTouchListener(new LeaveMessageTouchHighlightListener(
				this));

		this.inputContainer = ((LinearLayout) findViewById(R.id.inputcontainer));
		this.listView.setOnTouchListener(new TouchHideInputListener(this));

		this.inputToggleLayout = ((LinearLayout) findViewById(R.id.layout_record));
		this.inputToggleLayout.setOnClickListener(new HideInputClickListener2(
				this));
		this.addMessageButton = ((ImageButton) findViewById(R.id.btn_attachment));
		this.addMessageButton.setOnClickListener(new AddMessageClickListener2(
				this));

		titleText = ((TextView) findViewById(R.id.talkerview));

		this.app.getRoomList();

		// When the application holds no rooms, they are loaded from the local table ordered by
		// filed1 before the title lookup.
		if (this.app.getRoomList() == null
				|| this.app.getRoomList().size() == 0) {
			app.setRoomList(this.dataStore.queryPrograms(
					"select * from mediaContactTable order by filed1", null));
		}

		// Compares programId with each profile's user id as text; the last match sets the title,
		// and with no match the title keeps its layout text.
		for (int i = 0; i < this.app.getRoomList().size(); i++) {

			if (programId.equals(((UserProfile2) app.getRoomList().get(i))
					.getUserId()
					+ "")) {

				titleText.setText(((UserProfile2) app.getRoomList().get(i))
						.getAddress());

			}
		}

		bannerView = ((ImageView) findViewById(R.id.gallarybanner));
		// Banner and gallery keep an 85:480 height-to-width ratio; with a 720 px screen the height
		// is 85 * 720 / 480 = 127 after integer division.
		bannerView.getLayoutParams().width = AppConfig.screenWidth;
		bannerView.getLayoutParams().height = (85 * AppConfig.screenWidth / 480);
		bannerView.setVisibility(View.GONE);
		bannerView.setOnClickListener(this);

		newMessageBadge = ((TextView) findViewById(R.id.newmessage));
		newMessageBadge.setVisibility(View.GONE);

		this.refreshIcon = ((ImageView) findViewById(R.id.bnt_refresh));
		this.clearButton = ((LinearLayout) findViewById(R.id.back));

		this.hintText = ((TextView) findViewById(R.id.hint));

		this.mediaGallery = ((HomeGallery) findViewById(R.id.bannerlist));
		this.mediaGallery.getLayoutParams().width = AppConfig.screenWidth;
		this.mediaGallery.getLayoutParams().height = (85 * AppConfig.screenWidth / 480);
		this.mediaGallery
				.setOnItemClickListener(new ProgramItemClickListener2(this));

		this.mediaGallery.setVisibility(View.GONE);

		this.emojiPanel = ((LinearLayout) findViewById(R.id.emotion_layout));
		this.sendButton = ((Button) findViewById(R.id.sendbnt));
		this.voiceButton = ((TextView) findViewById(R.id.voicebnt));

		this.sendButton.setOnClickListener(this);

		this.backButton = ((Button) findViewById(R.id.backbnt));
		this.keyboardLayout = ((KeyboardListenRelativeLayout) findViewById(R.id.root_layout));
		this.keyboardLayout
				.setOnKeyboardStateListener(new SoftKeyboardListener(this));
		this.backButton.setOnClickListener(this);
		this.clearButton.setOnClickListener(this);

		this.chatModeButton = ((ImageView) findViewById(R.id.conversition_mode));

		this.volumeIcon = ((ImageView) findViewById(R.id.record_volume));
		this.recordOverlay = findViewById(R.id.recording_container);

		this.micIcon = ((ImageView) findViewById(R.id.mic_image));
		this.cancelIcon = ((ImageView) findViewById(R.id.record_cancel));
		this.cancelArea = ((LinearLayout) findViewById(R.id.record_cancel_ll));
		this.recordingHintLayout = ((LinearLayout) findViewById(R.id.recording_hint));
		this.recordingLayout = ((LinearLayout) findViewById(R.id.recording_timeshort));
		this.warningLayout = ((LinearLayout) findViewById(R.id.recording_warning));
		this.recordHintText = ((TextView) findViewById(R.id.recording_hint_text));

		this.voiceRecorder = new VoiceRecorder();
		this.messageInput = ((MyEditText) findViewById(R.id.et_sendmessage));

		this.textInputs.add(this.messageInput);

		this.messageInput.requestFocus();

		this.messageInput.setEditTextCallback(this);

		this.mediaBar = ((LinearLayout) findViewById(R.id.media_bar));

		this.messageInput
				.setOnTouchListener(new NoopTouchListener(this));

		this.messageInput.setOnKeyListener(new BackspaceKeyListener3(this));
		this.chatModeButton.setOnClickListener(new ChatModeClickListener2(this));

		this.plainInput = ((EditText) findViewById(R.id.et_sendmessage_plain));

		this.voiceButton.setOnTouchListener(new EditTextTouchListener4(this));

		this.bottomBar = ((RelativeLayout) findViewById(R.id.rl_bottom));

		this.mediaPanel = ((RelativeLayout) findViewById(R.id.more));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, this.panelHeight);
		this.mediaPanel.setLayoutParams(layoutParams);

		// 图标
		this.iconGrid = ((GridView) findViewById(R.id.pager));
		this.iconItems = new ArrayList();
		CountedItem countedItem0 = new CountedItem();
		countedItem0.setCount(R.drawable.attach_fake);
		countedItem0.setLabel(getText(R.string.label_attach_camera).toString());
		this.iconItems.add(countedItem0);
		CountedItem countedItem1 = new CountedItem();
		countedItem1.setCount(R.drawable.pic_label);
		countedItem1.setLabel(getText(R.string.label_attach_gallery).toString());
		this.iconItems.add(countedItem1);
		CountedItem countedItem2 = new CountedItem();
		countedItem2.setCount(R.drawable.highlight_icon);
		countedItem2.setLabel(getText(R.string.label_attach_highlight).toString());
		this.iconItems.add(countedItem2);
		IconGridAdapter iconGridAdapter = new IconGridAdapter(this, iconItems);
		this.iconGrid.setAdapter(iconGridAdapter);
		this.iconGrid.setOnItemClickListener(new LeaveMessageImageChoiceListener(this));

		// Init page indicator dots
		this.dotsLayout = ((LinearLayout) findViewById(R.id.dotlayout));
		// Two page dots, the first drawn as focused.
		for (int i = 0; i < 2; ++i) {
			ImageView dotsImageView = new ImageView(this);
			if (i == 0) {
				dotsImageView
						.setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				dotsImageView
						.setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
			this.dotsLayout.addView(dotsImageView);
		}

		this.emojiGrid = ((GridView) findViewById(R.id.emotion_grid));
		ArrayList list = new ArrayList();

		// Emoji drawables are found by name through reflection: indexes 0 to 9 use "f00" plus the
		// index and 10 to 14 use "f0" plus the index, so 12 looks up f012.
		for (int i = 0; i < 15; i++) {// 15个

			// Every lookup failure is printed and leaves that id at 0, and the grid cell is still
			// added.
			try {
				if (i < 10) {
					int id = Integer.parseInt(R.drawable.class.getDeclaredField(
							"f00" + i).get(null).toString());

					emojiIconIds[i] = id;
				} else if (i < 100) {
					int id = Integer.parseInt(R.drawable.class.getDeclaredField(
							"f0" + i).get(null).toString());
					emojiIconIds[i] = id;
				} else {
					int id = Integer.parseInt(R.drawable.class.getDeclaredField(
							"f" + i).get(null).toString());
					emojiIconIds[i] = id;
				}
			} catch (NumberFormatException localNumberFormatException) {
				localNumberFormatException.printStackTrace();
			} catch (SecurityException localSecurityException) {
				localSecurityException.printStackTrace();
			} catch (IllegalArgumentException localIllegalArgumentException) {
				localIllegalArgumentException.printStackTrace();
			} catch (NoSuchFieldException localNoSuchFieldException) {
				localNoSuchFieldException.printStackTrace();
			} catch (IllegalAccessException localIllegalAccessException) {
				localIllegalAccessException.printStackTrace();
			}

			// SimpleAdapter binds each map's "image" value to the emoji view of one cell.
			Map map = new HashMap();
			map.put("image", emojiIconIds[i]);
			list.add(map);
		}

		new LinearLayout.LayoutParams(
				(int) ((AppConfig.screenWidth * 100 * 1.0) / 480.0),
				(int) (50.0 * ((AppConfig.screenWidth * 100 * 1.0) / 480.0) / 100.0));

		this.hideInputButton = (((ImageButton) findViewById(R.id.keyboardbutton)));
		this.hideInputButton.setOnClickListener(new LeaveMessageHideInputListener(this));
		this.moreActionButton = (((ImageButton) findViewById(R.id.attachmentbutton)));
		this.moreActionButton.setOnClickListener(new ActionButtonClickListener(this));

		this.cameraImageButton = (((ImageButton) findViewById(R.id.cameraimagebutton)));
		this.cameraImageButton.setOnClickListener(new LeaveMessageCameraClickListener(
				this));
		this.chatModeImageButton = (((ImageButton) findViewById(R.id.conversition_mode_button)));
		this.chatModeImageButton.setOnClickListener(new LeaveMessageChatModeClickListener(
				this));

		SimpleAdapter sim = new SimpleAdapter(this, list,
				R.layout.emoji_single_text, new String[] { "image" },
				new int[] { R.id.emoji });
		this.emojiGrid.setAdapter(sim);

		this.emojiGrid
				.setOnItemClickListener(new LeaveMessageEmojiItemClickListener(
						this));

		// 番組タイプが"3"のときは入力バーを隠す
		if (programType != null && programType.equals("3")) {
			bottomBar.setVisibility(View.GONE);
		}

	}

	/**
	 * Pending refresh and volume callbacks are removed before the recorder stops so none of them
	 * runs against a stopped recorder; the volume icon returns to its lowest level.
	 */
	final void resetVoiceState() {
		this.uiHandler.removeCallbacks(this.refreshRunnable);
		this.uiHandler.removeCallbacks(this.volumeRunnable);
		this.voiceRecorder.stop();
		this.volumeIcon.setImageResource(R.drawable.v0);

	}

	/**
	 * Fetches this program's message list from the server. The list is stored in serverMessages
	 * and also returned; a "-1" reply or any exception yields null, so callers must handle null.
	 */
	final List fetchServerMessages() {

		String serverUrl = "http://"
				+ this.app.getLoginName()
				+ "/ia/promsgex_"
				+ programId
				+ "?imei="
				+ AppConfig.imei
				+ "&versioncode="
				+ AppConfig.versionCode
				+ "&area="
				+ AppConfig.area
				+ "&userid="
				+ AppConfig.loginState;
		this.serverMessages = new ArrayList();

		if (this.httpHelper == null) {
			this.httpHelper = new HttpHelper();
		}
		try {
			String result = this.httpHelper.fetchText(serverUrl,
					this);
			// A null reply makes equals throw, which the catch turns into null like any other
			// failure.
			if (!result.equals("-1")) {
				this.serverMessages = JsonParser
						.parsePictures(result);
			} else {
				this.serverMessages = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
			this.serverMessages = null;

		}

		return this.serverMessages;
	}

	/**
	 * Puts the composer back to one empty messageInput: the container is emptied, the tracking
	 * lists and flags are cleared, and the panels are hidden. onClick calls it after every press
	 * of send, whether or not anything was sent.
	 */
	final void resetInput() {

		inputContainer.removeAllViews();
		inputLocked = false;
		inputContainer.addView(messageInput);
		textInputs.clear();
		textInputs.add(messageInput);
		imageViews.clear();
		voiceViews.clear();
		inserted = false;
		hasMediaContent = false;
		messageInput.setMinHeight(0);
		messageInput.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
		messageInput.setText("");
		messageInput.requestFocus();
		// The preview is recycled only when it exists and has not been recycled yet.
		if (pendingBitmap != null && !pendingBitmap.isRecycled()) {
			pendingBitmap.recycle();
			pendingBitmap = null;
		}
		if (mediaBar.isShown()) {
			mediaBar.setVisibility(View.GONE);
		}
		if (voiceButton.isShown()) {
			voiceButton.setVisibility(View.GONE);
		}

		recordingEnabled = false;
		stashedViews.clear();
		// Stops any clip playing from the composer.
		mediaPlayer.stop();

	}

	/**
	 * Returns the last stored room whose numeric id equals programId, or null. A non-numeric
	 * programId makes parseInt throw, which is caught and gives null, as does a null room list.
	 */
	private ChatRoom findChatRoom() {
		if (this.dataStore == null) {
			this.dataStore = new LocalDataStore(this);
		}
		ChatRoom result = null;
		List chatRoomList = new ArrayList();
		try {
			chatRoomList = this.dataStore.queryMediaContacts();

			// size() >= 0 holds for any list, so this only guards against null.
			if (chatRoomList != null && chatRoomList.size() >= 0) {

				Iterator iterator = chatRoomList.iterator();
				result = null;
				while (iterator.hasNext()) {
					ChatRoom chatRoom = ((ChatRoom) iterator.next());
					if (chatRoom.getId() == Integer.parseInt(programId)) {
						result = chatRoom;
					}

				}
				return result;
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}

		return result;
	}

	static void resetRecordState(LeaveMessageActivity3 activity) {
		activity.recordState = 1;
	}

	/**
	 * Pull-to-refresh from the list loads newer messages on a task.
	 */
	@Override
	public final void onRefresh() {

		new FetchNewerMessagesTask(this).execute(new Void[0]);

	}

	/**
	 * Called when a composer box is ready to paste. An empty clipboard does nothing; outside
	 * pasteMode 2 the clipboard text is pasted as it is; in mode 2 it is turned into a picture
	 * inserted at the focused box, with the mapping described below.
	 */
	@Override
	public final void onEditTextReady(EditText editText) {

		ClipboardManager cm = (ClipboardManager)
		getSystemService(Context.CLIPBOARD_SERVICE);
		CharSequence cs = cm.getText();

		// Null and empty clipboards are both treated as nothing to paste.
		if (cs == null || cs.length() <= 0) {
			return;

		}

		// Setting pasteMode to 1 first means the next paste is plain text unless mode 2 is set
		// again.
		if (pasteMode == 2) {
			pasteMode = 1;
			uiHandler.postDelayed(new ResetEditTextHeightRunnable(this, editText), 300);

			// Clipboard text containing "sdcard" is used as a file path as it is. Any other text
			// is mapped to its cached thumbnail, e.g. "x/a.jpg" becomes
			// toCachePath("x/a.thumbnail.jpg"). Text with no ".jpg" is pasted as plain text.
			if (cs.toString().toLowerCase().contains("sdcard")) {
				tempFile = new File(cs.toString());
			} else if (cs.toString().lastIndexOf(".jpg") < 0) {
				editText.setText(cs);
				return;
			} else {

				tempFile = new File(BitmapCache
						.toCachePath(cs.toString().substring(0,
								cs.toString().lastIndexOf(".jpg"))
								+ ".thumbnail.jpg"));

			}

			ImageView imageView = new ImageView(this);

			// Decoded at full size, unlike onActivityResult which samples the file down; key and
			// value of the tag both hold the file path.
			pendingBitmap = BitmapFactory.decodeFile(tempFile
					.getAbsolutePath());

			ItemInfo itemInfo = new ItemInfo();
			itemInfo.setKey(tempFile.getAbsolutePath());
			itemInfo.setValue(tempFile.getAbsolutePath());

			imageView.setTag(itemInfo);
			imageView.setImageBitmap(pendingBitmap);

			this.imageViews.add(imageView);

			imageView
					.setOnLongClickListener(new ItemLongClickListener(this));

			// Finds the focused edit box. With the caret at the start the picture goes before the
			// box; otherwise it goes after the box and a new empty box follows it. Example: [E0]
			// with the caret at 3 becomes [E0, picture, new box]; with the caret at 0 it becomes
			// [picture, E0].
			for (int i = 0; i < inputContainer.getChildCount(); i++) {
				if (!(inputContainer.getChildAt(i) instanceof EditText)) {
					continue;
				}

				EditText existedEditText = (EditText) inputContainer.getChildAt(i);

				if (existedEditText.isFocused()) {

					focusIndex = i;

					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(0, 14, 0, 0);

					// Stash from the box itself, insert the picture in its place, then re-append
					// the box and everything after it.
					if (existedEditText.getSelectionEnd() == 0) {

						stashViews(inputContainer, focusIndex);
						inputContainer.addView(imageView, focusIndex,
								layoutParams);

						addStashedViews(inputContainer);

					} else {

						// Stash what follows the box, then insert picture and new box at the next
						// two indexes before the stash is re-appended.
						stashViews(inputContainer, focusIndex + 1);
						inputContainer.addView(imageView,
								focusIndex + 1, layoutParams);
						MyEditText newEditText = new MyEditText(this);
						newEditText.setBackgroundDrawable(null);
						newEditText.setHint("输入信息");
						newEditText
								.setLayoutParams(new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.FILL_PARENT,
										LinearLayout.LayoutParams.WRAP_CONTENT));
						newEditText.setPadding(0, 7, 0, 0);
						newEditText.getPaint().setFakeBoldText(true);
						newEditText.setTextSize(1, 18F);
						this.textInputs.add(newEditText);

						newEditText
								.setOnKeyListener(new LeaveMessageTextBackspaceListener(
										this, newEditText));

						newEditText.setEditTextCallback(this);

						LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						layoutParams.setMargins(0, 14, 0, 0);
						// Focus moves to the new box, but addStashedViews gives it to the last
						// stashed view instead when that view is an edit box.
						newEditText.requestFocus();
						inputContainer.addView(newEditText, focusIndex + 2,
								layoutParams1);

						addStashedViews(inputContainer);

					}

					inserted = true;

					break;

				}
				// Reset for each edit box that is not focused, so inserted stays false when no box
				// has focus.
				inserted = false;

			}
			// With no focused box, the last child is stashed and the picture goes to focusIndex.
			// Example: [E0, P1, E1] with focusIndex 0 becomes [picture, E0, P1, E1].
			if (!inserted) {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, 14, 0, 0);
				// Only the last child moves, so the picture can land before existing views when
				// focusIndex is small.
				stashViews(inputContainer,
						inputContainer.getChildCount() - 1);

				inputContainer.addView(imageView, focusIndex, layoutParams);

				addStashedViews(inputContainer);

			}

			inserted = false;
			hasMediaContent = true;

		} else {
			editText.setText(cs);
		}

	}

	@Override
	public final void onLoadMore()
	{

		new FetchOlderMessagesTask(this).execute(new Void[0]);

	}

	/**
	 * Handles the gallery (request 0) and camera (request 1) results. Each resolves a picture
	 * file, then, when the file is non-empty, a scaled preview is inserted into the composer at
	 * the focused box.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cleared first so a cancelled pick or a failed lookup leaves nothing to insert.
		this.tempFile = null;
		// The gallery result is a content Uri; its DATA column gives the file path. Failures are
		// ignored and tempFile stays null.
		if (requestCode == 0) {
			try {
				if (data != null) {
					Uri fullImageUri = data.getData();
					if (fullImageUri != null) {
						this.cursor = managedQuery(fullImageUri,
								new String[] { MediaStore.Images.Media.DATA },
								null, null, null);
						if (this.cursor != null) {
							int columnIndex = this.cursor
									.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							this.cursor.moveToFirst();
							String image_path = this.cursor
									.getString(columnIndex);
							this.tempFile = new File(image_path);
						}

					}

				}

			} catch (Exception ex) {
			}

		} else if (requestCode == 1 && resultCode == RESULT_OK) {

			try {
				super.onActivityResult(requestCode, resultCode, data);

				// The camera result always reads the fixed file temp.jpg in the image cache
				// folder.
				tempFile = new File(Environment.getExternalStorageDirectory()
						+ "/data/torvatix/imgCach", "temp.jpg");

			} catch (Exception localException1) {
				localException1.printStackTrace();
			}

		}
		// The same millisecond value names the compressed cache file in the tag value below and is
		// passed to the compression runnable, linking the preview to that file.
		final long time = System.currentTimeMillis();
		if (tempFile != null && tempFile.length() > 0) {

			new Thread(new LeaveMessageCompressCacheRunnable(this, time)).start();
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The bounds-only decode returns no pixels, just outWidth and outHeight.
			options.inJustDecodeBounds = true;
			pendingBitmap = BitmapFactory.decodeFile(tempFile
					.getAbsolutePath(), options);
			int oldBitmapWidth = options.outWidth;
			int oldBitmapHeight = options.outHeight;
			// Sample size is width / 300 truncated: a 3264 px wide photo gives 10, and
			// BitmapFactory rounds that down to a power of two. Widths under 600 give 0 or 1,
			// which both decode at full size.
			int scale = (int) (options.outWidth / 300F);
			BitmapFactory.Options options2 = new BitmapFactory.Options();
			options2.inSampleSize = scale;
			// RGB_565 uses 2 bytes per pixel instead of 4.
			options2.inPreferredConfig = Bitmap.Config.RGB_565;
			pendingBitmap = BitmapFactory.decodeFile(tempFile.getPath(),
					options2);

			if (pendingBitmap != null) {
				int w = pendingBitmap.getWidth();
				int h = pendingBitmap.getHeight();

				Matrix matrix = new Matrix();
				// Both axes scale by target width / w, so the aspect ratio is kept; the target is
				// 96/184 of the screen width. Example on a 720 px screen: target 375.65, so a
				// decoded 326x244 image becomes about 376x281.
				matrix.postScale((96 * AppConfig.screenWidth * 1F / 184F) / w,
						(96 * AppConfig.screenWidth * 1F / 184F) / w);
				pendingBitmap = Bitmap.createBitmap(pendingBitmap, 0, 0,
						w, h, matrix, true);

				// Portrait images taller than 160/266 of the screen height are cropped from the
				// top to the target width and that height; on a 1280 px tall screen the height
				// limit is 769.
				if (w < h
						&& (float) pendingBitmap.getHeight() > (float) (160
								* AppConfig.screenHeight * 1F / 266F)) {
					pendingBitmap = Bitmap.createBitmap(pendingBitmap, 0,
							0, (int) (96 * AppConfig.screenWidth * 1F / 184F),
							(int) (160 * AppConfig.screenHeight * 1F / 266F));
				}

			}

			if (mediaPanel.isShown()) {
				mediaPanel.setVisibility(View.GONE);
			}

			if (emojiPanel.isShown()) {
				emojiPanel.setVisibility(View.GONE);
			}

			Matrix matrix = new Matrix();
			// The preview is scaled once more to 40 percent of that size.
			matrix.postScale(0.4F, 0.4F);
			if (pendingBitmap != null) {
				pendingBitmap = Bitmap.createBitmap(pendingBitmap, 0, 0,
						pendingBitmap.getWidth(), pendingBitmap.getHeight(),
						matrix, true);
			}
			uiHandler.postDelayed(new LeaveMessageInputHeightResetRunnable(this), 300L);

			ImageView imageViw = new ImageView(this);

			ItemInfo itemInfo = new ItemInfo();
			itemInfo.setKey(tempFile.getAbsolutePath());
			// The tag keeps the original path as key and the compressed cache path as value;
			// sendItems puts the value into the outgoing item.
			itemInfo
					.setValue(Environment.getExternalStorageDirectory()
							+ "/data/torvatix/compresscache/" + time
							+ ".cache");

			imageViw.setTag(itemInfo);
			imageViw.setImageBitmap(pendingBitmap);

			imageViews.add(imageViw);

			imageViw
					.setOnLongClickListener(new LeaveMessageAttachmentLongClickListener(
							this));

			// Same placement rules as the paste path in onEditTextReady: before the focused box
			// when the caret is at 0, otherwise after it with a new box, else at focusIndex.
			for (int i = 0; i < inputContainer.getChildCount(); i++) {
				if (!(inputContainer.getChildAt(i) instanceof EditText)) {
					continue;
				}
				EditText existedEditText = (EditText) inputContainer
						.getChildAt(i);
				if (existedEditText.isFocused()) {

					focusIndex = i;

					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(0, 14, 0, 0);

					if (existedEditText.getSelectionEnd() == 0) {

						stashViews(inputContainer, focusIndex);
						inputContainer.addView(imageViw, focusIndex,
								layoutParams);

						addStashedViews(inputContainer);

					} else {

						stashViews(inputContainer, focusIndex + 1);
						inputContainer.addView(imageViw,
								focusIndex + 1, layoutParams);
						MyEditText newEditText = new MyEditText(this);
						newEditText.setBackgroundDrawable(null);
						newEditText.setHint("输入信息");

						newEditText.getPaint().setFakeBoldText(true);
						newEditText.setTextSize(1, 18F);
						LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						newEditText.setPadding(0, 7, 0, 0);
						newEditText.setLayoutParams(layoutParams1);

						textInputs.add(newEditText);

						newEditText
								.setOnKeyListener(new LeaveMessageEditTextBackspaceListener(
										this, newEditText));

						newEditText.setEditTextCallback(this);

						LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						layoutParams.setMargins(0, 14, 0, 0);
						newEditText.requestFocus();
						inputContainer.addView(newEditText, focusIndex + 2,
								layoutParams2);

						addStashedViews(inputContainer);

					}

					inserted = true;

					break;
				}
				inserted = false;

			}
			if (!inserted) {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, 14, 0, 0);
				stashViews(inputContainer,
						inputContainer.getChildCount() - 1);
				inputContainer.addView(imageViw, focusIndex, layoutParams);

				addStashedViews(inputContainer);

			}
			inserted = false;

			hasMediaContent = true;
		}

	}

	@Override
	public void onBackPressed() {
		// With the attachment panel open, back only closes it and the activity stays.
		if (this.mediaPanel.isShown()) {
			this.mediaPanel.setVisibility(View.GONE);
		} else {

			// When activeFlag is 0 and the application height is 0, MyinformationActivity is
			// opened with tab mode 1; otherwise finish is called.
			if (MyinformationActivity.activeFlag == 0
					&& this.app.getHeight() == 0) {
				Home.currentTabMode = 1;
				Context icontext = getApplicationContext();
				Intent i = new Intent(icontext, MyinformationActivity.class);
				startActivity(i);
			} else {
				finish();
			}
			// The default onBackPressed finishes the activity, so it closes on both branches.
			super.onBackPressed();
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backbnt:

			if (MyinformationActivity.activeFlag == 0
					&& this.app.getHeight() == 0) {
				Home.currentTabMode = 1;
				Context icontext = getApplicationContext();
				Intent i = new Intent(icontext, MyinformationActivity.class);
				startActivity(i);
			} else {
				finish();
			}

			break;

		case R.id.back:

			// Clear-and-reload runs only when the server reported new messages; it spins the
			// refresh icon without end, empties the list and this program's cached rows, reloads
			// on a task and restarts polling.
			if (unreadCount > 0) {

				newMessageBadge.setVisibility(View.GONE);

				View target = refreshIcon;

				RotateAnimation r = new RotateAnimation(0f, 359f,
						RotateAnimation.RELATIVE_TO_SELF, 0.5f,
						RotateAnimation.RELATIVE_TO_SELF, 0.5f);
				// A repeat count of -1 repeats forever; fillAfter keeps the final frame if the
				// animation is ever stopped.
				r.setRepeatCount(-1);
				r.setDuration(1000);
				AnimationSet set = new AnimationSet(true);
				set.setFillAfter(true);
				set.addAnimation(r);

				target.startAnimation(set);

				// Emptied before the reload so stale rows are not shown; any upload still running
				// finds its index out of range and skips the progress update.
				messages.clear();

				String[] args = { programId };
				// Both the cached messages and the news rows for this program are deleted.
				this.dataStore.executeSql("delete from chatMsgTable where " +
								"programid=?", args);

				this.dataStore.deleteNewsByProgram(args);
				new LeaveMessageLoadTask(this).execute(new Void[0]);
				unreadCount = 0;
				startPolling();

			}

			break;

		case R.id.sendbnt:

			ArrayList itemList = new ArrayList();

			// Send paths in order: text in the plain box goes first, wrapped in bold tags,
			// together with the composer content; a composer with one child sends its text alone;
			// exactly one picture or exactly one voice clip have quick paths; everything else goes
			// through sendItems.
			if (plainInput.getText().toString() != null
					&& !"".equals(plainInput.getText().toString())) {

				itemList.clear();
				ItemInfo2 item = new ItemInfo2();

				item.setLevel(1);
				// Example: "hi" is sent as <b>hi</b>.
				item.setShareUrl(
						"<b>" + plainInput.getText().toString() + "</b>");

				itemList.add(item);

				sendItems(itemList);

				plainInput.setText("");

			} else {
				// One child means only messageInput is present, so the message is text only;
				// whitespace-only text sends nothing.
				if (inputContainer.getChildCount() == 1) {

					String sendString = messageInput.getText().toString()
							.trim();

					if (sendString.length() > 0) {

						ItemInfo2 item = new ItemInfo2();
						String time = TimeUtils.currentTimestamp();
						item.setSortKey(time);
						if ("".equals(AppConfig.nickName)) {
							item.setExtra(AppConfig.userId);
						} else {
							item.setExtra(AppConfig.nickName);
						}
						if ("".equals(AppConfig.avatarUrl)) {
							item.setNote("http://"
									+ app.getLoginName()
									+ "/ia/p.png");

						} else {
							item.setNote(AppConfig.avatarUrl);
						}
						item.setPicture(AppConfig.loginState);
						item.setVisible(false);
						item.setLevel(1);

						item.setShareUrl(sendString);

						item.setAuthor(this.programId);
						this.messages.add(item);
						getApplicationContext();

						int msgid = this.messages.size() - 1;

						// Type 1 is text; the thread gets the text and the row index of the item
						// just added.
						new MessageSendThread5(this, 1, null, sendString,
								msgid, (byte) 0).start();

						// The adapter is created here if no cached rows created one in onCreate,
						// and it is set on the list again each time.
						if (messageAdapter == null) {
							this.messageAdapter = new MessageAdapter(this,
									this.messages, this.uiHandler,
									this.listView);
						}

						listView.setAdapter(messageAdapter);

						messageInput.setText("");
						listView.setSelection(messages.size());
					}

				} else if (imageViews.size() == 1 && voiceViews.size() == 0) {

					// Counts text inputs that hold non-blank text; fewer than two means at most
					// one caption next to the picture.
					int state = 0;

					for (int i = 0; i < this.textInputs.size(); i++) {
						EditText editText = (EditText) this.textInputs
								.get(i);

						if (!editText.getText().toString().trim()
								.equalsIgnoreCase("")) {
							state = state + 1;
						}
					}

					// Quick path for one picture: the caption goes to pendingText and uiHandler
					// gets what 0 with the compressed cache path, the time and nofile set; the
					// compression runnable gets the same time, so both refer to the same cache
					// file.
					if (state < 2) {

						final long time = System.currentTimeMillis();
						pendingText = messageInput.getText().toString()
								.trim();
						if (this.mediaPanel.isShown()) {
							this.mediaPanel.setVisibility(View.GONE);
						}

						if (emojiPanel.isShown()) {
							emojiPanel.setVisibility(View.GONE);
						}
						voiceButton.setVisibility(View.GONE);
						Message message = new Message();
						message.what = 0;
						Bundle bundle = new Bundle();

						bundle.putString("imagePath",
								Environment
										.getExternalStorageDirectory()
										+ "/data/torvatix/compresscache/" + time
										+ ".cache");

						bundle.putString("time", String.valueOf(time));

						bundle.putBoolean("nofile", true);
						message.setData(bundle);
						uiHandler.sendMessage(message);
						CompressCacheRunnable compressCacheRunnable = new CompressCacheRunnable(this, time);
						new Thread(compressCacheRunnable).start();

					}

					else {
						sendItems(itemList);
					}
				} else if (imageViews.size() == 0 && voiceViews.size() == 1) {

					boolean textFlag = false;

					for (int i = 0; i < this.textInputs.size(); i++) {
						EditText editText = (EditText) this.textInputs
								.get(i);

						if (!editText.getText().toString().trim()
								.equalsIgnoreCase("")) {

							textFlag = true;
							break;
						}
					}

					// Quick path for one voice clip with no text in any tracked input: one level-3
					// item with the clip path and its length, sent by a type-3 thread.
					if (!textFlag) {

						ItemInfo2 item = new ItemInfo2();

						item.setSortKey(TimeUtils.currentTimestamp());
						if ("".equals(AppConfig.nickName)) {
							item.setExtra(AppConfig.userId);
						} else {
							item.setExtra(AppConfig.nickName);
						}
						if ("".equals(AppConfig.avatarUrl)) {
							item.setNote("http://"
									+ app.getLoginName()
									+ "/ia/p.png");

						} else {
							item.setNote(AppConfig.avatarUrl);
						}
						item.setVisible(false);

						item.setLevel(3);

						item.setPicture(AppConfig.loginState);

						// The icon text is the length followed by a quote sign, so a 12 second
						// clip shows 12".
						item.setIcon(((ItemInfo) ((LinearLayout) voiceViews
								.get(0)).getTag()).getCount()
								+ "\"");

						item.setShareUrl(((ItemInfo) ((LinearLayout) voiceViews
								.get(0)).getTag()).getKey());
						item.setAuthor(programId);
						messages.add(item);
						messageAdapter.notifyDataSetChanged();
						listView.setSelection(messages.size());
						recordOverlay.setVisibility(View.GONE);

						getApplicationContext();

						int msgid = messages.size() - 1;

						new MessageSendThread5(this, 3, item,
								"", msgid, (byte) 0).start();

					}

					else {
						itemList.clear();
						sendItems(itemList);
					}

				} else {

					// Mixed content, or several pictures or clips, is sent as one combined item.
					itemList.clear();
					sendItems(itemList);
				}

			}

			// Runs after every branch, even when nothing was sent, so the composer is emptied on
			// each press; the scroll to the end waits 100 ms.
			resetInput();
			uiHandler.postDelayed(new LeaveMessageScrollToEndRunnable(this), 100L);

			break;

		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Starts ChatListenerService only when no running service has its class name.
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List serviceList = manager.getRunningServices(Integer.MAX_VALUE);
		boolean isServiceRunning = false;
		for (ActivityManager.RunningServiceInfo service : (List<ActivityManager.RunningServiceInfo>) serviceList) {
			if (ChatListenerService.class.getName().equals(service.service.getClassName())) {
				isServiceRunning = true;
				break;
			}
		}

		if (!isServiceRunning) {
			Intent intent = new Intent(getApplicationContext(), ChatListenerService.class);

			startService(intent);

		}

		// check resolution
		DisplayMetrics dm = new DisplayMetrics();
		// Display size and density go into AppConfig globals, which initViews and the picture
		// scaling read, so this must come before them.
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		AppConfig.screenWidth = dm.widthPixels;
		AppConfig.screenHeight = dm.heightPixels;

		AppConfig.density = dm.density;

		setContentView(R.layout.program_detail_activity);

		this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		this.sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

		sensorListener = new LeaveMessageProximitySensorListener(this);

		// programid from the starting Intent keys every query, URL and lookup in this screen.
		this.programId = getIntent().getStringExtra("programid");
		launchSource = this.getIntent().getStringExtra("source");

		if (this.dataStore == null) {
			this.dataStore = new LocalDataStore(this.getApplicationContext());
		}

		// The room's type decides programType, which hides the input bar when it is "3".
		ChatRoom chatRoom = findChatRoom();

		if (chatRoom != null) {

			programType = chatRoom.getType() + "";

		}

		// Marks this program's push notices read and tells the receiver to refresh, with datatype
		// "0".
		this.dataStore.markPushRead(programId);

		Intent intent = new Intent("com.torvatix.android.home.receiver");
		intent.putExtra("datatype", "0");
		sendBroadcast(intent);

		// The soft keyboard stays hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.listView = ((XListView) findViewById(R.id.list));
		this.listView.setListener(this);
		this.listView.enablePullLoad();

		// Created before the cached messages are loaded, since the adapter built from them needs
		// it.
		this.uiHandler = new LeaveMessageHandler4(this);

		this.app = ((ContantApp) getApplication());

		progressBar = (ProgressBar) findViewById(android.R.attr.label);

		SharedPreferences setting = getSharedPreferences("torvatix.sp", Context.MODE_PRIVATE);
		// Sound stays on unless the stored flag is true; the shared SoundPool, up to 10 streams on
		// the music stream, is made only when none exists, and the id map only with it.
		if (!setting.getBoolean("wordColseSound", false)) {
			SetMore.soundOff = false;
			if (SoundPlayer.soundPool == null) {
				SoundPlayer.soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
				if (SoundPlayer.soundIds == null) {
					SoundPlayer.soundIds = new HashMap();
				}
			}
		} else {
			SetMore.soundOff = true;
		}

		// The attachment panel is 230/715 of the screen height; a 1280 px screen gives 411.
		this.panelHeight = ((int) (230 * AppConfig.screenHeight * 1.0 / 715));

		getIntent().getIntExtra("updataType", -1);
		getIntent().getStringExtra("upLoadFilePath");

		if (this.dataStore == null) {
			try {
				this.dataStore = new LocalDataStore(this);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// When the application has no login name, a server address picked from the local database
		// is used.
		if (this.app == null || this.app.getLoginName() == null) {
			this.app.setLoginName(this.dataStore.queryRandomServiceIp());
		}

		if (this.httpHelper == null) {
			this.httpHelper = new HttpHelper();
		}

		// Set to 1 while this screen exists and back to 0 in onDestroy.
		this.app.setWidth(1);

		listHandler = new DefaultMessageHandler(this);
		listView.setHandler(listHandler);
		String[] args = { programId };

		// Counts this program's cached rows so only the newest 11 are loaded.
		int dbCount = this.dataStore.countRows("select * from chatMsgTable where programid=?", args);

		if (dbCount > 0) {

			int startIndex = 0;
			// Example: 30 rows give startIndex 19 and "limit 19,30", which returns rows 20 to 30,
			// 11 rows; 8 rows give "limit 0,8", all of them.
			if (dbCount > 11) {
				startIndex = dbCount - 11;
			} else {
				startIndex = 0;
			}

			String[] selectArgs = { programId, startIndex + "",
					dbCount + "" };

			// The query result replaces messages, so every later read and the adapter use this
			// list.
			messages = this.dataStore
					.queryChatMessages("select * from chatMsgTable where programid=? order by _id " + " limit ?,?",
							selectArgs);

			if (messages.size() > 0) {
				messageAdapter = new MessageAdapter(this, messages, uiHandler, listView);
				messageAdapter.notifyDataSetChanged();
				listView.setAdapter(messageAdapter);
				listView.setSelection(messages.size() + 1);
				progressBar.setVisibility(View.GONE);
			}
		}

		// The server load starts before initViews.
		new ForumLoadTask4(this).execute(new Void[0]);

		// initViews runs after panelHeight and the list are ready and before unreadHandler exists.
		initViews();

		// Created after the tasks above have started, so the count handler is not ready when
		// onCreate begins them.
		unreadHandler = new UnreadBadgeHandler(this);

		// First run after 30 seconds, then every 30 seconds until onDestroy cancels the timer.
		pollTimer.scheduleAtFixedRate(positionTask, 30 * 1000L, 30 * 1000L);
		ThreadPools.execute(new RefreshRunnable4(this));

		// Records the opening with code 2015 when it came from a push and 2014 otherwise, followed
		// by the program id.
		if (launchSource != null && launchSource.equals("push")) {
			String op = "2015" + "_" + programId;
			ThreadPools.execute(new UserOperationTask(this, op));
		} else {
			String op = "2014" + "_" + programId;
			ThreadPools.execute(new UserOperationTask(this, op));
		}

		// Without a network a settings dialog is shown; otherwise the list scrolls to the end
		// after 100 ms.
		if (!CommonUtil.isNetworkAvailable(this)) {

			CommonUtil.showNetworkSettingDialog(this);

		} else {
			uiHandler.postDelayed(new LeaveMessageScrollToEndRunnable(this), 100);
		}

	}

	@Override
	protected void onDestroy() {
		// Releases the database, cursor, timer and sensor listener so none of them outlives the
		// screen.
		if (this.dataStore != null) {
			this.dataStore.close2();
			this.dataStore = null;
		}
		if (this.cursor != null) {
			this.cursor.close();
		}
		if (this.httpHelper != null) {
			this.httpHelper = null;
		}

		this.positionTask.cancel();
		this.pollTimer.cancel();

		this.sensorManager.unregisterListener(this.sensorListener);

		this.app.setWidth(0);

		// Each message's shareUrl and label are evicted from the bitmap cache before the whole
		// cache map is cleared.
		for (ItemInfo2 message : (List<ItemInfo2>) messages) {
			if (message.getShareUrl() != null) {
				BitmapCache.evictBitmap(message.getShareUrl());
			}

			if (message.getLabel() != null) {
				BitmapCache.evictBitmap(message.getLabel());
			}

		}

		// Clears the shared static cache, including entries other screens may have added.
		BitmapCache.bitmapCache.clear();

		// The player is stopped and dropped, so nothing may use mediaPlayer after this.
		this.mediaPlayer.stop();

		mediaPlayer = null;

		super.onDestroy();
	}

	@Override
	protected void onPause() {

		// Stops the adapter's own player, a separate one from mediaPlayer.
		if (messageAdapter != null) {
			messageAdapter.getMediaPlayer().stop();
		}

		// Polling is flagged off while the screen is hidden; onResume turns it back on through
		// startPolling.
		this.pollingActive = false;

		if ((this.dialog != null) && (this.dialog.isShowing())) {

			this.dialog.dismiss();
		}

		this.resumed = false;
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		startPolling();
		this.resumed = true;
		if (messageAdapter != null) {
			// The user's own messages, those whose picture equals the login state, get visible set
			// to false before the list redraws.
			for (int i = 0; i < messages.size(); i++) {
				if (AppConfig.loginState.equals(((ItemInfo2) messages.get(i)).getPicture())) {
					((ItemInfo2) messages.get(i)).setVisible(false);
				}
			}
			messageAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no external storage nothing is recorded and the touch is not consumed.
		if (!Environment.getExternalStorageDirectory().exists()) {
			Toast.makeText(this, "No SDCard", Toast.LENGTH_LONG).show();
			return false;
		}

		// Press-and-hold recording: down on the voice button starts it, up outside the cancel area
		// keeps the clip and inserts a voice bubble, up inside the cancel area throws it away.
		// Moving above the button shows the cancel area.
		if (this.recordingEnabled) {
			try {

				// Button and cancel-area positions are read in window coordinates each time,
				// because the cancel area changes visibility while the finger moves.
				int[] voiceLocation = new int[2];
				voiceButton.getLocationInWindow(voiceLocation);

				int voiceTop;

				voiceTop = voiceLocation[1];
				int voiceLeft;
				voiceLeft = voiceLocation[0];

				int[] cancelLocation = new int[2];
				cancelArea.getLocationInWindow(cancelLocation);

				int cancelTop;

				cancelTop = cancelLocation[1];
				int cancelLeft;

				cancelLeft = cancelLocation[0];

				// Down starts a recording only in state 1, so a second down during a recording is
				// ignored.
				if ((event.getAction() == MotionEvent.ACTION_DOWN) && (this.recordState == 1)) {

					this.touchSlot = 0;

					if (!Environment.getExternalStorageDirectory().exists()) {
						Toast.makeText(this, "No SDCard", Toast.LENGTH_LONG).show();
						return false;
					}

					// The touch must be below the top and right of the left edge of the voice
					// button.
					if (event.getY() > voiceTop && event.getX() > voiceLeft) {
						voiceButton.setBackgroundResource(R.drawable.button_bg_audioinput_disabled);
						recordOverlay.setVisibility(View.VISIBLE);
						recordingLayout.setVisibility(View.VISIBLE);
						recordingHintLayout.setVisibility(View.GONE);
						warningLayout.setVisibility(View.GONE);

						this.uiHandler.postDelayed(new LeaveMessageShowPlaceholderRunnable(
								this), 300L);
						this.micIcon.setVisibility(View.VISIBLE);
						this.cancelArea.setVisibility(View.GONE);

						// The start time names the file, so each recording gets its own .amr file.
						this.recordStartTime = System.currentTimeMillis();
						this.voiceFileName = (this.recordStartTime + ".amr");

						String path = Environment
								.getExternalStorageDirectory() + "/data/torvatix/voice/";

						File file = new File(path);
						// The voice folder is created on first use.
						if (!file.exists()) {
							if (!path.endsWith(File.separator)) {
								path = path + File.separator;
							}
							file.mkdirs();
						}

						String fileName = this.voiceFileName;

						try {
							this.voiceRecorder.start(Environment
									.getExternalStorageDirectory()
									+ "/data/torvatix/voice/" + fileName);
						} catch (Exception e) {
							e.printStackTrace();
						}

						// The volume display starts after 300 ms; state 2 lets the next up finish
						// this recording.
						this.uiHandler.postDelayed(this.volumeRunnable, 300L);
						this.recordState = 2;
						this.voiceActive = true;
						new Thread(new LeaveMessageElapsedTimerRunnable(this)).start();
					}
				}

				else if ((event.getAction() == MotionEvent.ACTION_UP) && (this.recordState == 2)) {

					voiceButton.setBackgroundResource(R.drawable.button_bg_audioinput_normal);
					// Releasing inside the cancel area stops the recorder and deletes the file.
					if ((event.getY() >= cancelTop) && (event.getY() <= cancelTop + cancelArea.getHeight()) && (event.getX() >= cancelLeft)
							&& (event.getX() <= cancelLeft + cancelArea.getWidth())) {
						this.recordOverlay.setVisibility(View.GONE);
						this.micIcon.setVisibility(View.VISIBLE);
						this.cancelArea.setVisibility(View.GONE);

						resetVoiceState();

						this.recordState = 1;
						// The path is rebuilt from voiceFileName so it matches the file start
						// wrote.
						File localFile = new File(Environment.getExternalStorageDirectory() + "/data/torvatix/voice/"
								+ this.voiceFileName);

						if (localFile.exists()) {
							localFile.delete();
						}

					} else {

						this.voiceActive = false;
						resetVoiceState();

						this.recordingHintLayout.setVisibility(View.GONE);

						this.recordEndTime = System.currentTimeMillis();

						this.recordState = 1;

						// Whole seconds, truncated: 1500 ms gives 1, 999 ms gives 0.
						int recordTimes = (int) ((this.recordEndTime - this.recordStartTime) / 1000L);

						// Under one second shows the short-time warning, hides it after 500 ms,
						// and adds no bubble; the file is left on storage.
						if (recordTimes <= 0) {

							this.showingWarning = true;

							this.recordingLayout.setVisibility(View.GONE);
							this.recordingHintLayout.setVisibility(View.GONE);
							this.warningLayout.setVisibility(View.VISIBLE);
							this.recordHintText.setText("时间太短");

							this.uiHandler.postDelayed(new LeaveMessageHidePanelRunnable(this), 500L);

							return false;
						}

						// Longer than 60 seconds shows a warning and counts as 60; the file is
						// kept as recorded.
						if (recordTimes > 60) {
							this.showingWarning = true;

							this.recordingLayout.setVisibility(View.GONE);
							this.recordingHintLayout.setVisibility(View.GONE);
							this.warningLayout.setVisibility(View.VISIBLE);

							this.recordHintText.setText("录音超过1分钟");

							this.uiHandler.postDelayed(new LeaveMessageResetPanelRunnable(
									this), 1000L);

							// The cap also limits the bubble width below to 96 + 10/3 * 60 = 296
							// px.
							recordTimes = 60;
						}

						LinearLayout voiceLayout = (LinearLayout) LayoutInflater.from(
								this).inflate(R.layout.item_voice, null);
						TextView voiceTextView = (TextView) voiceLayout
								.findViewById(R.id.right_chatting_time_tv);

						voiceTextView.setText(recordTimes + "\"");

						ItemInfo itemInfo = new ItemInfo();
						itemInfo.setKey(Environment
								.getExternalStorageDirectory()
								+ "/data/torvatix/voice/" + this.voiceFileName);

						itemInfo.setCount(recordTimes);

						voiceLayout.setTag(itemInfo);

						voiceViews.add(voiceLayout);

						voiceLayout.setOnClickListener(new LeaveMessageItemTagClickListener(
								this, voiceLayout));

						voiceLayout.setOnLongClickListener(new LeaveMessageImageLongClickListener(
								this));

						for (int i = 0; i < this.inputContainer.getChildCount(); i++) {
							if (!(this.inputContainer.getChildAt(i) instanceof EditText)) {
								continue;
							}
							EditText editText = (EditText) this.inputContainer
									.getChildAt(i);
							if (editText.isFocused()) {

								this.focusIndex = i;

								// Bubble width grows with length: 96 + 10/3 per second, so 12
								// seconds gives 136 px.
								LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
										(int) (96 + 10.0 / 3 * recordTimes),
										LinearLayout.LayoutParams.WRAP_CONTENT);
								layoutParams.setMargins(0, 14, 0, 0);

								// Same placement as pictures: before the focused box when the
								// caret is at 0, otherwise after it with a new box.
								if (editText.getSelectionEnd() == 0) {

									stashViews(inputContainer,
											this.focusIndex);

									inputContainer.addView(voiceLayout,
											this.focusIndex, layoutParams);

									addStashedViews(inputContainer);

								}

								else {
									// The new box made here is not added to textInputs, so text
									// typed in it is not counted by the send checks that read
									// textInputs.
									stashViews(inputContainer,
											this.focusIndex + 1);

									inputContainer
											.addView(voiceLayout, this.focusIndex + 1,
													layoutParams);
									MyEditText newEditText = new MyEditText(
											this);

									newEditText.setBackgroundDrawable(null);
									newEditText.setHint("输入信息");

									newEditText.setPadding(0, 7, 0, 0);
									newEditText.setLayoutParams(new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.FILL_PARENT,
											LinearLayout.LayoutParams.WRAP_CONTENT));
									newEditText.getPaint().setFakeBoldText(true);
									newEditText.setTextSize(1, 18F);
									newEditText
											.setOnKeyListener(new LeaveMessageTextBackspaceListener(
													this, newEditText));
									newEditText.setEditTextCallback(this);
									newEditText.requestFocus();

									LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.WRAP_CONTENT,
											LinearLayout.LayoutParams.WRAP_CONTENT);
									layoutParams.setMargins(0, 14, 0, 0);

									inputContainer.addView(newEditText,
											this.focusIndex + 2, layoutParams1);

									addStashedViews(inputContainer);

								}

								this.inserted = true;

								break;
							}
							this.inserted = false;

						}
						// With no focused box, the last child is stashed and the bubble goes to
						// focusIndex.
						if (!this.inserted) {
							LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
									(int) (96 + 10.0 / 3 * recordTimes),
									LinearLayout.LayoutParams.WRAP_CONTENT);
							layoutParams.setMargins(0, 14, 0, 0);
							stashViews(inputContainer,
									inputContainer.getChildCount() - 1);
							inputContainer.addView(voiceLayout, focusIndex,
									layoutParams);

							addStashedViews(inputContainer);

						}

						// The input height is adjusted on the next turn of the message loop, after
						// the new views are in place.
						uiHandler.postDelayed(new LeaveMessageInputHeightRunnable(this), 1);
						this.inserted = false;

					}

				}

				// Runs for every event while recording is enabled, moves and the final up
				// included: above the button the cancel area replaces the mic icon, and inside the
				// cancel area it is highlighted and the cancel icon animates.
				if (event.getY() < voiceTop) {

					Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake_cancel);
					Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.loop);

					this.micIcon.setVisibility(View.GONE);
					this.cancelArea.setVisibility(View.VISIBLE);
					this.cancelArea.setBackgroundResource(R.drawable.cancelpanel_bg);
					// The second startAnimation replaces the first, so only the loop animation
					// runs.
					if ((event.getY() >= cancelTop && (float) (event.getY()) <= (float) (this.cancelArea.getHeight() + cancelTop) && event.getX() >= cancelLeft && event.getX() <= cancelLeft
							+ this.cancelArea.getWidth())) {
						this.cancelArea.setBackgroundResource(R.drawable.cancelpanel_bgh);
						this.cancelIcon.startAnimation(shake);
						this.cancelIcon.startAnimation(hyperspaceJumpAnimation);

					}

				}

				else {
					this.micIcon.setVisibility(View.VISIBLE);
					this.cancelArea.setVisibility(View.GONE);
					this.cancelArea.setBackgroundResource(0);
				}

			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}

		}

		// The event is still passed to the default handler after the voice handling.
		return super.onTouchEvent(event);
	}
}
