/*
 * Runs the screen for one XMPP multi-user chat room: onCreate loads the last stored messages for
 * the room from the local database, builds the views, then joins or creates the room through
 * Smack's MultiUserChat, invites the users passed in the intent and registers the room listeners.
 * The user builds a mixed draft in inputContainer from EditTexts, image thumbnails added by
 * onActivityResult and voice clips recorded in onTouchEvent. sendInput picks one of four paths:
 * plain text, a lone image, a lone voice clip, or a composite message built by
 * sendCollectedMessage. Incoming room messages go through receiveMessage, which appends to the
 * shared messages list and signals uiHandler. The skipNext flag ties sending and receiving
 * together, dropping the room's echo of a message this client just sent.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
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
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.adapter.ChatListAdapter;
import com.torvatix.android.centrer.adapter.IconGridAdapter;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.db.ChatStore;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.http.HttpHelper;
import com.torvatix.android.centrer.loader.BitmapCache;
import com.torvatix.android.centrer.model.CountedItem;
import com.torvatix.android.centrer.model.XmppUserInfo;
import com.torvatix.android.centrer.model.ItemInfo;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.model.FilePart;
import com.torvatix.android.centrer.util.MessageJsonUtil;
import com.torvatix.android.centrer.util.ResponseReader;
import com.torvatix.android.centrer.util.SoundPlayer;
import com.torvatix.android.centrer.util.TimeUtils;
import com.torvatix.android.centrer.views.GroupPointToPointListView;
import com.torvatix.android.centrer.views.KeyboardListenRelativeLayout;
import com.torvatix.android.centrer.views.LoadableCallback;
import com.torvatix.android.centrer.views.MyEditText;
import com.torvatix.android.centrer.media.VoiceRecorder;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.core.config.AppConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.FormField;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天室.界面
 *
 */
public class ActivityMultiRoom extends Activity implements View.OnClickListener, LoadableCallback {
	
	/**
	 * Bare JID of the logged-in user, set in onCreate as userId@SERVER_NAME; static because the
	 * static receiveMessage reads it.
	 */
	static String ownJid;
	public  static int selectedIndex =-1;
	/**
	 * 当前房间jid
	 */
	public static String currentRoomJid="";
	TextView tipText2;
	Button actionButton;
	/**
	 * 输入视图
	 */
	MyEditText inputEdit;
	/**
	 * 软键盘布局
	 */
	KeyboardListenRelativeLayout keyboardLayout;
	GroupPointToPointListView messageList;
	// 群组成员列表，长按踢人
	ListView memberList;
	private ImageButton backButton;
	/**
	 * 相册光标
	 */
	private Cursor imageCursor;
	ChatListAdapter messageAdapter;
	LinearLayout recordingPanel;
	/**
	 * 录音指示面板
	 */
	LinearLayout recordingIndicator;
	LinearLayout shortTipPanel;
	private ImageView micIcon;
	private ImageView waveIcon;
	VoiceRecorder recorder;
	/**
	 * 面板
	 */
	View voicePanel;
	private LinearLayout voiceBox;
	ImageView faceButton;
	ImageView volumeIcon;
	PopupWindow toolPopup;
	Handler uiHandler;
	/**
	 * 延时句柄
	 */
	Handler delayHandler;
	String recordFileName;
	private LocalDataStore dbHelper;
	HttpHelper imageCache;
	ProgressBar loadingBar;
	ImageView previewImage;
	LinearLayout hintLayout;
	private ImageButton faceButton1;
	private ImageButton faceButton2;
	private ImageButton faceButton3;
	ImageButton faceButton4;
	/**
	 * 是否包含图片
	 */
	boolean hasImages;
	boolean inputInBusy;
	LinearLayout inputContainer;
	/**
	 * 插入点
	 */
	private int insertIndex;
	/**
	 * True once an image or voice cell has been placed next to the focused EditText; false makes
	 * the insertion code fall back to the end of the draft.
	 */
	private boolean lastInsertFlag;
	/**
	 * 正在播放的语音文件路径
	 */
	String playingPath;
	/**
	 * 正在播放的语音视图
	 */
	LinearLayout playingView;
	private long recordStartTime;
	long recordEndTime;
	RelativeLayout toolsLayout;
	/**
	 * 工具网格
	 */
	private GridView toolGrid;
	/**
	 * 表情网格
	 */
	private GridView emojiGrid;
	private ArrayList toolItems;
	private RelativeLayout mainLayout;
	private int popupHeight;
	Button popupButton1;
	Button popupButton2;
	Button popupButton3;
	private LinearLayout dotsLayout;
	LinearLayout toolsPanel;
	private LinearLayout moreButton;
	private TextView tipText;
	TextView infoText;
	ArrayList pendingList;
	int itemCount;
	private String sourceName;
	private String source;
	/**
	 * Reset to 0 each time a recording gesture starts in onTouchEvent.
	 */
	int recordStatus;
	int pageIndex;
	String programId;
	String roomId;
	ChatStore chatDao;
	/**
	 * 聊天室客户端
	 */
	MultiUserChat chat;
	private ArrayList inviteList;
	String jid;
	private String roomName;
	/**
	 * The three room listeners are created in onCreate, registered only after joining or creating
	 * the room, and removed in onDestroy before leaving.
	 */
	private GroupMessageListener messageListener;
	private PresenceListener participantListener;
	private RoomParticipantStatusListener statusListener;
	/**
	 * Thumbnail of the most recently picked image, decoded and scaled in onActivityResult;
	 * clearInput recycles it.
	 */
	public Bitmap pendingBitmap;
	/**
	 * 传感器管理器
	 */
	SensorManager sensorManager;
	/**
	 * 传感器事件监听器
	 */
	SensorEventListener sensorListener;
	/**
	 * 声音管理器
	 */
	AudioManager audioManager;
	Button sendButtonTop;
	/**
	 * 标题
	 */
	private TextView titleText;
	/**
	 * 解散按钮
	 */
	private Button  deleteRoomButton;
	/**
	 * 退出按钮 
	 */
	private Button exitButton;
	/**
	 * 引用上下文
	 */
	private Context contextRef;
	/**
	 * Millisecond timestamp naming the compressed cache file "<lastTime>.cache"; the image tag
	 * built in onActivityResult and the single-image send path in sendInput both derive the same
	 * path from it.
	 */
	long lastTime;
	/**
	 * 发送按钮
	 */
	private Button sendButton;
	TextView statusText;
	/**
	 * 日志
	 */
	String logTag = "ActivityMultiRoom";
	/**
	 * Values held by voiceState; STATE_DONE below has the same value 1 as STATE_READY, so a
	 * finished recording leaves voiceState accepting the next ACTION_DOWN.
	 */
	private final int STATE_READY = 1;
	private final int STATE_BUSY = 2;
	/**
	 * 录音结束
	 */
	public final int STATE_DONE = 1;
	/**
	 * 正在录制
	 */
	public final int STATE_RECORDING = 2;
	/**
	 * 消息列表
	 */
	List messages;
	/**
	 * Set when a recording is rejected as shorter than one second or clamped at 60 seconds.
	 */
	boolean tooShort;
	/**
	 * onTouchEvent handles the press-to-record gesture only while this is true; clearInput sets it
	 * back to false.
	 */
	boolean voiceMode;
	int voiceState;
	/**
	 * Drawable ids of the 15 emoji faces, filled by reflection in initViews and shown in
	 * emojiGrid.
	 */
	int[] faceResIds;
	/**
	 * 临时图片文件
	 */
	File tempImageFile;
	/**
	 * 录制状态
	 */
	boolean recording;
	int scrollPos;
	ContantApp app;
	/**
	 * -1 by default; every built message gets index 0 when this is 1 and index 1 otherwise.
	 */
	int mediaMode;
	/**
	 * 输入的文字
	 */
	String inputText;
	List draftList;
	/**
	 * 被分开的视图列表
	 */
	private ArrayList detachedViews;
	MediaPlayer player;
	/**
	 * 输入域列表
	 */
	ArrayList inputFields;
	/**
	 * 图像列表
	 */
	ArrayList imageViews;
	/**
	 * 语音视图列表
	 */
	ArrayList voiceViews;
	private String recordName;
	public String peerJid;
	public String peerName;
	/**
	 * firstIndex and lastIndex become the two LIMIT arguments of the history query in onCreate.
	 */
	int firstIndex;
	int lastIndex;
	String friendName;
	/**
	 * 是否忽略下一条收到的消息
	 */
	Boolean skipNext;
	/**
	 * 群组成员
	 */
	List memberNames;
	/**
	 * Set only through markNeedReload.
	 */
	boolean needReload;
	int unreadCount;
	String lastMessage;
	SharedPreferences prefs;
	/**
	 * ChatMessageHandler bound to this activity; onContextItemSelected posts what=2 to it after a
	 * kick.
	 */
	public Handler messageHandler;
	private Runnable hideTipTask;
	/**
	 * Both tasks are removed from uiHandler in resetRecordingUi; recordTimeoutTask is first posted
	 * 300 ms after a recording starts.
	 */
	Runnable recordTimeoutTask;

	/**
	 * Runs before onCreate, so collections and the MediaPlayer exist before any view callback;
	 * clearInput and onDestroy call player.stop() and rely on this. voiceState starts at
	 * STATE_READY so the first press can record.
	 */
	public ActivityMultiRoom() {
		messages = new ArrayList();
		tooShort = false;
		voiceMode = false;
		voiceState = STATE_READY;
		faceResIds = new int[15];
		tempImageFile = null;
		recording = true;
		scrollPos = 0;
		app = null;
		mediaMode = -1;
		inputText = "";
		draftList = new ArrayList();
		detachedViews = new ArrayList();
		player = new MediaPlayer();
		inputFields = new ArrayList();
		imageViews = new ArrayList();
		voiceViews = new ArrayList();
		recordName = "";
		peerJid = "";
		peerName = "";
		firstIndex = 0;
		lastIndex = 0;
		friendName = "";
		skipNext = false;
		memberNames = new ArrayList();
		needReload = false;
		unreadCount = 0;
		lastMessage = "";
		prefs = null;
		this.messageHandler = new ChatMessageHandler(this);
		this.hideTipTask = new MultiRoomRefreshRunnable(this);
		this.recordTimeoutTask = new MultiRoomRefreshTask(this);
	}

	/**
	 * These small static helpers take the activity as a parameter so the separate listener and
	 * runnable classes can change its package-private state.
	 */
	static void resetVoiceState(ActivityMultiRoom room) {
		room.voiceState = 1;
	}

	static void resetScrollPos(ActivityMultiRoom room) {
		room.scrollPos = 0;
	}

	/**
	 * 结束列表刷新并更新刷新时间
	 */
	static void finishRefresh(ActivityMultiRoom room) {
		// Stops both the pull-to-refresh and load-more indicators, then stamps the list header
		// with the current time formatted in the default locale.
		room.messageList.stopRefreshing();
		room.messageList.stopLoadingMore();
		String time = new SimpleDateFormat("yyyy年MM月dd日  HH:mm").format(new Date());
		room.messageList.setHeaderText(time);
	}

	static void clearInputBusy(ActivityMultiRoom room) {
		room.inputInBusy = false;
	}

	/**
	 * 通过 socket 以 multipart/form-data 上传文件，返回响应中的 JSON 对象
	 */
	static String uploadFile(ActivityMultiRoom room, String actionUrl, Map params, FilePart file, int type,
			int index, String fieldName) throws IOException {
		// Sends a multipart/form-data POST over a raw socket, writing the headers and parts by
		// hand with a fixed boundary. Content-Length is computed before anything is written, so
		// each part written later must match the text counted here.
		StringBuilder request = new StringBuilder();
		String fileName = file.getName();
		// Names without "amr" get ".jpg" appended: "1700" becomes "1700.jpg", while "1700.amr"
		// stays as is.
		if (!fileName.contains("amr")) {
			fileName = fileName + ".jpg";
		}
		StringBuilder fileHeader = new StringBuilder();
		String disposition = "Content-Disposition: form-data;name=\"" + fieldName + "\";filename=\"" + fileName + "\"\r\n";
		// Length of the file part's framing: the boundary line, the disposition and content-type
		// headers, the blank line, and the CRLF that follows the file data. fileLength adds the
		// payload size to it.
		int headerLength = ("-----------------------------7da2137580612\r\n" + disposition
				+ "Content-Type: " + "application/octet-stream" + "\r\n\r\n"
				+ "\r\n").length();
		int fileLength;
		long length;
		// When a stream is present the payload size comes from the backing file's length;
		// otherwise it is the in-memory byte array's length.
		if (file.getStream() != null) {
			length = file.getFile().length();
			fileLength = (int) (headerLength + length);
		} else {
			length = file.getData().length;
			fileLength = (int) (headerLength + length);
		}
		StringBuilder paramText;
		// Each parameter becomes a part: "--" plus boundary, CRLF, a disposition header with the
		// key, a blank line, the value and CRLF.
		if (params != null) {
			paramText = new StringBuilder();
			for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
				paramText.append("--");
				paramText.append("---------------------------7da2137580612");
				paramText.append("\r\n");
				paramText.append("Content-Disposition: form-data; name=\"" + (String) entry.getKey() + "\"\r\n\r\n");
				paramText.append((String) entry.getValue());
				paramText.append("\r\n");
			}
		} else {
			paramText = null;
		}
		// Body length is the parameter parts, the file part and the closing boundary line,
		// measured in bytes of the platform default charset.
		int contentLength = paramText != null
				? paramText.toString().getBytes().length + fileLength
				+ "-----------------------------7da2137580612--\r\n".getBytes().length
				: "-----------------------------7da2137580612--\r\n".getBytes().length + fileLength;
		URL url = new URL(actionUrl);
		int port;
		// A URL without an explicit port gets port 80; the connection is a plain TCP socket with
		// no TLS.
		if (url.getPort() == -1) {
			port = 80;
		} else {
			port = url.getPort();
		}
		Socket socket = new Socket(InetAddress.getByName(url.getHost()), port);
		OutputStream outputStream = socket.getOutputStream();
		// The request line carries the absolute URL rather than only the path.
		String requestLine = "POST " + url.toString() + " HTTP/1.1\r\n";
		request.append(requestLine);
		outputStream.write(requestLine.getBytes());
		request.append("Accept: image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*\r\n");
		outputStream.write("Accept: image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*\r\n"
				.getBytes());
		request.append("Accept-Language: zh-CN\r\n");
		outputStream.write("Accept-Language: zh-CN\r\n".getBytes());
		request.append("Expect: \r\n");
		outputStream.write("Expect: \r\n".getBytes());
		request.append("Content-Type: multipart/form-data; boundary=---------------------------7da2137580612\r\n");
		outputStream.write("Content-Type: multipart/form-data; boundary=---------------------------7da2137580612\r\n"
				.getBytes());
		String contentLengthLine = "Content-Length: " + contentLength + "\r\n";
		request.append(contentLengthLine);
		outputStream.write(contentLengthLine.getBytes());
		request.append("Connection: Keep-Alive\r\n");
		outputStream.write("Connection: Keep-Alive\r\n".getBytes());
		String hostLine = "Host: " + url.getHost() + ":" + port + "\r\n";
		request.append(hostLine);
		outputStream.write(hostLine.getBytes());
		request.append("\r\n");
		outputStream.write("\r\n".getBytes());
		if (paramText != null) {
			request.append(paramText.toString().getBytes());
			outputStream.write(paramText.toString().getBytes());
		}
		// The file part header is written after the headers and parameter parts, matching the
		// order counted in contentLength.
		fileHeader.append("--");
		fileHeader.append("---------------------------7da2137580612");
		fileHeader.append("\r\n");
		fileHeader.append("Content-Disposition: form-data;name=\"" + fieldName + "\";filename=\"" + fileName + "\"\r\n");
		fileHeader.append("Content-Type: " + "application/octet-stream" + "\r\n\r\n");
		StringBuilder requestLog = request.append(fileHeader.toString());
		outputStream.write(fileHeader.toString().getBytes());
		// Streams the file in 1024-byte chunks until read returns -1, then closes the input
		// stream.
		if (file.getStream() != null) {
			byte[] buffer = new byte[1024];
			// sent starts at -1, so after the first full chunk it holds 1023, not 1024.
			long sent = -1L;
			while (true) {
				int read = file.getStream().read(buffer, 0, 1024);
				if (read == -1) {
					file.getStream().close();
					break;
				}
				outputStream.write(buffer, 0, read);
				sent += (long) read;
				/**
				 * 图片与图文消息显示上传进度
				 */
				if (type == 2 || type == 7) {
					// Progress is rounded to two decimals; Locale.US keeps the decimal point
					// parseable by Double. For a 2048-byte file the first chunk gives 1023/2048 =
					// 0.4995, rounded to 0.50, written as 0.50*100-1 = "49%", and the last gives
					// 2047/2048 rounded to 1.00, so "99%". The index check skips the update when
					// the message list is shorter than index.
					double ratio = 1.0 * sent / length;
					Double rounded = new Double(String.format(Locale.US, "%.2f", Double.valueOf(ratio)));
					if (index < room.messages.size()) {
						((ItemInfo2) room.messages.get(index))
								.setOwner((int) (rounded.doubleValue() * 100.0 - 1.0) + "%");
					}
				}
			}
		} else {
			outputStream.write(file.getData(), 0, file.getData().length);
		}
		StringBuilder finalLog = requestLog.append("\r\n").append("-----------------------------7da2137580612--\r\n");
		// CRLF ends the file data, and the boundary with a trailing "--" closes the multipart
		// body.
		outputStream.write("\r\n".getBytes());
		outputStream.write("-----------------------------7da2137580612--\r\n".getBytes());
		finalLog.toString();
		// Reads the whole response, closes the socket and returns the text from the first '{' to
		// the first '}' after it. For a body ending in {"url":"x"} the result is {"url":"x"}. If
		// no '{' appears, indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
		String response = new ResponseReader(socket.getInputStream()).readResponse();
		socket.close();
		int start = response.indexOf("{", 0);
		return response.substring(start, response.indexOf("}", start) + 1);
	}

	public static String buildMessagesJson(ArrayList messages) {
		// Builds the JSON array by hand. Level 1 puts the JSON-quoted text in "info". Level 2 puts
		// the hashCode of the label. Level 3 puts the hashCode of the share URL, with the icon
		// text in "audiotime". Other levels are skipped.
		String json = "[";
		for (int i = 0; i < messages.size(); i++) {
			if (((ItemInfo2) messages.get(i)).getLevel() ==1) {
				json += "{" + "\"type\":1," + "\"" + "info" + "\":"
						+ JSONObject.quote(((ItemInfo2) messages.get(i)).getShareUrl())
						+ "," + "\"" + "audiotime" + "\":" + "\"" + "\""
						+ "},";
			}
			if (((ItemInfo2) messages.get(i)).getLevel()==2) {
				json += "{" + "\"type\":2," + "\"" + "info" + "\":" + "\""
						+ ((ItemInfo2) messages.get(i)).getLabel().hashCode()
						+ "\"" + "," + "\"" + "audiotime" + "\":" + "\"" + "\""
						+ "},";
			}
			if (((ItemInfo2) messages.get(i)).getLevel() == 3) {
				json += "{" + "\"type\":3," + "\"" + "info" + "\":" + "\""
						+ ((ItemInfo2) messages.get(i)).getShareUrl().hashCode()
						+ "\"" + "," + "\"" + "audiotime" + "\":" + "\""
						+ ((ItemInfo2) messages.get(i)).getIcon() + "\"},";
			}
		}
		// Drops the trailing comma after the last entry. One text "hi" yields
		// [{"type":1,"info":"hi","audiotime":""}]. With no level 1-3 entries it strips the "["
		// itself and returns "]".
		json = json.substring(0, json.length() - 1);
		json += "]";
		return json;
	}

	/**
	 * Re-appends the views saved by detachViewsFrom in their original order, each with a 14 px top
	 * margin. An EditText loses its background, and focus goes to the last view when it is an
	 * EditText. Together with detachViewsFrom this lets the draft insert a view in the middle of a
	 * LinearLayout.
	 */
	private void addDetachedViews(ViewGroup container) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 14, 0, 0);
		for (int i = 0; i < detachedViews.size(); i++) {
			if ((detachedViews.get(i)) instanceof EditText) {
				EditText et = (EditText) detachedViews.get(i);
				et.setBackgroundDrawable(null);
				container.addView(et, lp);
				if (i == detachedViews.size() - 1) {
					et.setFocusable(true);
					et.requestFocus();
				}
			} else
				container.addView((View) detachedViews.get(i), lp);
		}
	}

	private void detachViewsFrom(ViewGroup container, int offset) {
		detachedViews.clear();
		// The index is never incremented because removing child i shifts the next child into slot
		// i. With children [A, B, C] and offset 1, detachedViews becomes [B, C] and the container
		// keeps [A].
		for (int i = offset; i < container.getChildCount();) {
			detachedViews.add(container.getChildAt(i));
			container.removeViewAt(i);
		}
	}

	/**
	 * 根据音量刷新音量图标
	 */
	static void updateVolumeIcon(ActivityMultiRoom room, double level) {
		// The cast truncates toward zero, and pairs of levels share an icon: 3.9 becomes 3 and
		// shows amp2. Levels 12 and above, and values that truncate below zero such as -1.5, fall
		// to amp7.
		switch ((int) level) {
		case 0:
		case 1:
			room.volumeIcon.setImageResource(R.drawable.amp1);
			break;
		case 2:
		case 3:
			room.volumeIcon.setImageResource(R.drawable.amp2);
			break;
		case 4:
		case 5:
			room.volumeIcon.setImageResource(R.drawable.amp3);
			break;
		case 6:
		case 7:
			room.volumeIcon.setImageResource(R.drawable.amp4);
			break;
		case 8:
		case 9:
			room.volumeIcon.setImageResource(R.drawable.amp5);
			break;
		case 10:
		case 11:
			room.volumeIcon.setImageResource(R.drawable.amp6);
			break;
		default:
			room.volumeIcon.setImageResource(R.drawable.amp7);
			break;
		}
	}

	/**
	 * 播放语音，正在播放时先停止当前语音
	 */
	static void playVoice(ActivityMultiRoom room, ItemInfo voice, LinearLayout view) {
		try {
			// Child 1 and child 2 of a voice cell are swapped to show the playing state; the
			// completion listener and the stop branch swap them back.
			view.getChildAt(1).setVisibility(View.GONE);
			view.getChildAt(2).setVisibility(View.VISIBLE);
			// If something is playing it is stopped first and its cell restored. A new clip starts
			// only when the key is not the same String object as playingPath, so tapping the
			// playing clip again just stops it.
			if (room.player.isPlaying()) {
				room.player.stop();
				room.playingView.getChildAt(1).setVisibility(View.VISIBLE);
				room.playingView.getChildAt(2).setVisibility(View.GONE);
				if (voice.getKey() != room.playingPath) {
					room.playingPath = voice.getKey();
					room.playingView = view;
					room.player.reset();
					File file = new File(voice.getKey());
					// A missing or empty file returns before the proximity sensor listener is
					// registered.
					if (!file.exists() || file.length() == 0L) {
						return;
					}
					FileInputStream stream = new FileInputStream(new File(voice.getKey()));
					room.player.setDataSource(stream.getFD());
					room.player.prepare();
					room.player.start();
					room.player.setOnCompletionListener(new ActivityMultiRoomPlaybackEndListener(room, view));
				}
			} else {
				room.playingPath = voice.getKey();
				room.playingView = view;
				room.player.reset();
				File file = new File(voice.getKey());
				if (!file.exists() || file.length() == 0L) {
					return;
				}
				FileInputStream stream = new FileInputStream(file);
				room.player.setDataSource(stream.getFD());
				room.player.prepare();
				room.player.start();
				room.player.setOnCompletionListener(new ActivityMultiRoomVoicePlaybackEndListener(room, view));
			}
			// The proximity listener is registered only after playback starts; onDestroy
			// unregisters it.
			room.sensorManager.registerListener(room.sensorListener,
					room.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_UI);
		} catch (Exception e) {
			// Any failure in the descriptor-based setup retries once with a path data source;
			// errors from that retry are only printed.
			try {
				room.player.reset();
				room.player.setDataSource(voice.getKey());
				room.player.prepare();
				room.player.start();
			} catch (IllegalArgumentException e2) {
				e2.printStackTrace();
			} catch (IllegalStateException e2) {
				e2.printStackTrace();
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		}
	}

	/**
	 * 处理收到的聊天室消息
	 */
	static void receiveMessage(ActivityMultiRoom room, String from, String body, int type, Boolean history) {
		// skipNext swallows exactly one incoming message, the room's echo of a message this client
		// just sent, and then clears itself.
		if (room.skipNext) {
			room.skipNext = false;
		} else {
			// Builds the sender's JID from the resource part of friendName and looks the friend up
			// in the local store; the stored image URL becomes the avatar for messages from
			// others.
			String senderJid = stripResource(room.friendName) + "@chat.example";
			String ownResource = stripResource(ownJid);
			XmppUserInfo friend = room.chatDao.queryFriend(ownJid, senderJid);
			room.peerJid = friend.getFriendImageUrl();
			if (from.length() > 0) {
				ItemInfo2 item = new ItemInfo2();
				item.setPath(String.valueOf(System.currentTimeMillis()));
				item.setSortKey(TimeUtils.currentTimestamp());
				item.setExtra(room.friendName);
				// The display name is the friend's stored name, or the nickname when the name is
				// empty; the earlier setExtra call is overwritten.
				if (!"".equals(friend.getFriendName())) {
					item.setExtra(friend.getFriendName());
				} else {
					item.setExtra(friend.getFriendNickName());
				}
				item.setPicture(AppConfig.loginState);
				// A message whose sender JID equals the user's own gets the user's avatar, or a
				// default p.png URL on the login host when no avatar is set. It is also marked as
				// not editable, the same as locally sent items.
				if (ownResource.equals(senderJid)) {
					item.setEditable(false);
					if ("".equals(AppConfig.avatarUrl)) {
						item.setNote("http://" + room.app.getLoginName() + "/ia/p.png");
					} else {
						item.setNote(AppConfig.avatarUrl);
					}
				} else {
					item.setEditable(true);
					item.setNote(room.peerJid);
				}
				item.setLevel(type);
				item.setCode(room.roomId);
				item.setName(room.friendName);
				item.setPosition(0);
				item.setAuthor(room.programId);
				if (1 == room.mediaMode) {
					item.setIndex(0);
				} else {
					item.setIndex(1);
				}
				// This overwrites the loginState set above; ownJid is the value kept.
				item.setPicture(ownJid);
				// Type 1 bodies are plain text. Type 2 is JSON with "imageurl" and "timestamp".
				// Type 3 is JSON with "audiourl", "time" and "timestamp". Malformed JSON is only
				// printed, and the item is still added without those fields.
				switch (type) {
				case 1:
					item.setShareUrl(body);
					item.setVisible(false);
					break;
				case 2:
					try {
						JSONObject object = new JSONObject(body);
						item.setShareUrl(object.getString("imageurl"));
						item.setSubtitle(object.getString("timestamp"));
						item.setLabel(object.getString("imageurl"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case 3:
					try {
						JSONObject object = new JSONObject(body);
						item.setShareUrl(object.getString("audiourl"));
						item.setIcon(object.getString("time"));
						item.setSubtitle(object.getString("timestamp"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
				}
				if (history) {
					ownResource.equals(senderJid);
				}
				// The item is appended on whatever thread delivered the message, and then
				// what-code 222 is posted to uiHandler, which runs ChatMessageHandler2 on the
				// thread that owns it.
				room.messages.add(item);
				item.setVisible(false);
				if (room.messages != null && room.messages.size() > 0) {
					room.uiHandler.sendEmptyMessage(222);
				}
			}
		}
	}

	private void createRoom(String roomId, String desc) {
		try {
			// Creates the room with the user id as nickname. It then copies every non-hidden field
			// that has a variable into the answer form with its default value, before overriding
			// the options below.
			chat.create(AppConfig.userId.toString());
			Form form = chat.getConfigurationForm();
			Form submitForm = form.createAnswerForm();
			/**
			 * 根据原始表单，设置键与值
			 */
				for (Iterator fields = form.getFields(); fields.hasNext();) {
					FormField field = (FormField) fields.next();
					if (!FormField.TYPE_HIDDEN.equals(field.getType())
							&& field.getVariable() != null) {
						/**
						 * 设置默认值,作为新的数据
						 */
						submitForm.setDefaultAnswer(field.getVariable());
					}
				}
			
			// The first parameter becomes the room name; onCreate passes roomName here.
			submitForm.setAnswer("muc#roomconfig_roomname", roomId);
			submitForm.setAnswer("muc#roomconfig_roomdesc", desc);
			/**
			 * 设置聊天室是持久聊天室，即将要被保存下来
			 */
			submitForm.setAnswer("muc#roomconfig_persistentroom", true);
			// 房间仅对成员开放
			submitForm.setAnswer("muc#roomconfig_membersonly", false);
			// 允许占有者邀请其他人
			submitForm.setAnswer("muc#roomconfig_allowinvites", true);
			// 登录房间对话
			submitForm.setAnswer("muc#roomconfig_enablelogging", true);
			// 仅允许注册的昵称登录
			submitForm.setAnswer("x-muc#roomconfig_reservednick", true);
			// 允许使用者修改昵称
			submitForm.setAnswer("x-muc#roomconfig_canchangenick", false);
			// 允许用户注册房间
			submitForm.setAnswer("x-muc#roomconfig_registration", false);
			// 发送已完成的表单（有默认值）到服务器来配置聊天室
			chat.sendConfigurationForm(submitForm);
		} catch (XMPPException e) {
		// Wrapping the exception as a RuntimeException makes onCreate's catch-all skip
		// invitations, member loading and listener registration.
		e.printStackTrace();
		throw new RuntimeException(e); }
	}

	/**
	 * Guarded so calling it while the popup is hidden does nothing.
	 */
	static void dismissToolPopup(ActivityMultiRoom room) {
		if (room.toolPopup.isShowing()) {
			room.toolPopup.dismiss();
		}
	}

	static void stopRecordingFlag(ActivityMultiRoom room) {
		room.recording = false;
	}

	static void clearTooShort(ActivityMultiRoom room) {
		room.tooShort = false;
	}

	/**
	 * Returns the segment after the first "/" when one exists: "room@conf/alice" gives "alice",
	 * "a/b/c" gives "b", and "bob@host" is returned unchanged.
	 */
	static String stripResource(String from){
		String[] details = from.split("/");
		if (details.length >= 2) {
			from = details[1];
		}
		return from;
	}

	static short getPresence(String user) {
		short state = 0;
		// The presence host comes from the system property "presence.host", with a built-in
		// default.
		String url = "http://" + System.getProperty("presence.host", "203.0.113.10:9090") + "/plugins/presence/status?jid="+ user + "&type=xml";
		// Blocking HTTP read of only the first response line, so call it off the UI thread. The
		// result is 2 when that line contains type="unavailable" and 1 when it contains no
		// type="error". It is 0 for an error type or any exception, including a missing line.
		try {
			URL myURL = new URL(url);
			URLConnection httpsConn = myURL.openConnection();
			InputStream inputStream = httpsConn.getInputStream();
			if (httpsConn != null) {
				BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
				String result = br.readLine();
				br.close();
				if (result.indexOf("type=\"unavailable\"") >= 0) {
					/**
					 * 不在线
					 */
					state = 2;
				} else if (result.indexOf("type=\"error\"") < 0) {
					/**
					 * 在线
					 */
					state = 1;
				}
			}
		} catch (Exception e) {
		}
		return state;
	}

	private void initViews() {
		// onCreate sets popupHeight before calling this, so the popup and the tools area get the
		// same height. Line-level recomputation below uses the same formula.
		View popupView = getLayoutInflater().inflate(R.layout.layout_concern_message, null);
		/**
		 * popupWindow
		 */
		toolPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, popupHeight);
		toolPopup.setFocusable(true);
		toolPopup.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.shadow)));
		toolPopup.setOutsideTouchable(false);
		popupButton1 = (Button)popupView.findViewById(R.id.popupButton1);
		popupButton1.setOnTouchListener(new ActivityMultiRoomCameraTouchListener(this));
		popupButton2 = (Button)popupView.findViewById(R.id.popupButton2);
		popupButton2.setOnTouchListener(new GalleryPickTouchListener4(this));
		popupButton3 = (Button)popupView.findViewById(R.id.popupButton3);
		popupButton3.setOnTouchListener(new RoomTouchListener2(this));
		inputContainer = (LinearLayout) findViewById(R.id.inputContainer);
		/**
		 * 监听消息列表中的touch事件
		 */
		messageList.setOnTouchListener(new HideKeyboardTouchListener(this));
		moreButton =(LinearLayout)findViewById(R.id.extend_button);
		moreButton.setOnClickListener(new HideKeyboardClickListener(this));
		/**
		 * 返回按钮
		 */
		backButton = (ImageButton)findViewById(R.id.backButton);
		backButton.setOnClickListener(new MultiRoomMessageClickListener( this));
		app.getRoomList();
		// Height is 230/715 of the screen: a 1280 px screen gives 1280*230/715 = 411.7, truncated
		// to 411.
		popupHeight = (int) (AppConfig.screenHeight*230*1.0/715);
		titleText = (TextView)findViewById(R.id.titleText);
		titleText.setText(roomName+"聊天室");
		/**
		 * 删除
		 */
		deleteRoomButton =(Button)findViewById(R.id.deleteRoomButton);
		deleteRoomButton.setText("删除");
		deleteRoomButton.setOnClickListener(ActivityMultiRoom.this);
		/**
		 * 退出
		 */
		exitButton =(Button)findViewById(R.id.exitButton);
		exitButton.setOnClickListener(ActivityMultiRoom.this);
		/**
		 * 发送按钮-点击事件
		 */
		sendButtonTop = (Button) findViewById(R.id.sendButtonTop);
		sendButtonTop.setOnClickListener(this);
		toolsPanel = (LinearLayout)findViewById(R.id.toolsPanel);
		// sendButton and sendButtonTop look up the same id, so both fields refer to one button;
		// onClick routes it to sendInput.
		sendButton = (Button) findViewById(R.id.sendButtonTop);
		statusText = (TextView)findViewById(R.id.statusText);
		sendButton.setOnClickListener(this);
		actionButton = (Button) findViewById(R.id.actionButton);
		keyboardLayout = (KeyboardListenRelativeLayout) findViewById(R.id.chatPanel);
		keyboardLayout.setOnKeyboardStateListener(new MultiRoomDialogListener(this));
		faceButton = (ImageView) findViewById(R.id.FaceButton);
		volumeIcon = (ImageView) findViewById(R.id.volumeIcon);
		voicePanel = (View) findViewById(R.id.voicePanel);
		micIcon = (ImageView) findViewById(R.id.voiceIcon);
		waveIcon = (ImageView) findViewById(R.id.waveIcon);
		voiceBox = (LinearLayout) findViewById(R.id.voiceBox);
		recordingIndicator = (LinearLayout) findViewById(R.id.recordingIndicator);
		recordingPanel = (LinearLayout) findViewById(R.id.recordingPanel);
		shortTipPanel = (LinearLayout) findViewById(R.id.shortTipPanel);
		tipText = (TextView) findViewById(R.id.shortTipText);
		recorder = new VoiceRecorder();
		/**
		 * 输入视图
		 */
		inputEdit = (MyEditText) findViewById(R.id.inputEditText);
		// inputFields always starts with the main edit box; clearInput restores it as the only
		// entry.
		inputFields.add(inputEdit);
		inputEdit.setEditTextCallback(new MultiRoomPasteListener(this));
		/**
		 * 提示页面
		 */
		hintLayout = (LinearLayout) findViewById(R.id.hintLayout);
		/**
		 * 输入框监听
		 */
		inputEdit.setOnTouchListener(new ActivityMultiRoomTouchListener(this));
		inputEdit.setOnKeyListener(new MultiRoomKeyListener(this));
		faceButton.setOnClickListener(new MultiRoomChatClickListener(this));
		statusText.setOnTouchListener(new RoomTouchListener(this));
		mainLayout = (RelativeLayout)findViewById(R.id.mainLayout);
		toolsLayout = (RelativeLayout)findViewById(R.id.toolsLayout);
		LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, popupHeight);
		toolsLayout.setLayoutParams(params);
		toolGrid = (GridView) findViewById(R.id.toolGrid);
		toolItems = new ArrayList();
		// Three tool entries: camera, gallery and card. Each stores its drawable id through
		// setCount and its label from string resources.
		CountedItem e1 = new CountedItem();
		e1.setCount(R.drawable.more_icon_camera);
		e1.setLabel(getText(R.string.moreCamera).toString());
		toolItems.add(e1);
		CountedItem e2 = new CountedItem();
		e2.setCount(R.drawable.more_icon_gallery);
		e2.setLabel(getText(R.string.moreGallery).toString());
		toolItems.add(e2);
		CountedItem e3 = new CountedItem();
		e3.setCount(R.drawable.more_icon_person);
		e3.setLabel(getText(R.string.moreCard).toString());
		toolItems.add(e3);
		IconGridAdapter adapter = new IconGridAdapter(this,
				toolItems);
		toolGrid.setAdapter(adapter);
		toolGrid
				.setOnItemClickListener(new ImagePickerItemClickListener(
						this));
		
		/**
		 * 创建小圆点
		 */
		dotsLayout =(LinearLayout)findViewById(R.id.layout_point);
		// Two page-indicator dots; the first starts focused.
		int count = 2;
		for(int i=0; i<count; i++){
			ImageView image = new ImageView(this);
			if(i==0){
				image.setBackgroundResource(R.drawable.point_focused);
			}else{
				image.setBackgroundResource(R.drawable.point_common);
			}
			dotsLayout.addView(image);
		}
		
		/**
		 * 表情模式
		 */
		emojiGrid = (GridView) findViewById(R.id.emojiGrid);
		List data = new ArrayList();
		// Builds drawable names by zero-padding the index to three digits: i=7 looks up "f007" and
		// i=12 looks up "f012". A failed lookup leaves the id at 0, and the entry is still added.
		for (int i = 0; i < 15; i++) {
			try {
				if (i < 10) {
					Field field = R.drawable.class.getDeclaredField("f00" + i);
					faceResIds[i] = Integer.parseInt(field.get(null).toString());
				} else if (i < 100) {
					Field field = R.drawable.class.getDeclaredField("f0" + i);
					faceResIds[i] = Integer.parseInt(field.get(null).toString());
				} else {
					Field field = R.drawable.class.getDeclaredField("f" + i);
					faceResIds[i] = Integer.parseInt(field.get(null).toString());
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
			Map map = new HashMap();
			map.put("image", faceResIds[i]);
			data.add(map);
		}
		
		LinearLayout.LayoutParams params1  =new LinearLayout.LayoutParams((int)(AppConfig.screenWidth*100*1.0/480), (int)(50*(AppConfig.screenWidth*100*1.0/480)/100.0));
		
		faceButton1 = (ImageButton)findViewById(R.id.faceButton1);
		faceButton1.setOnClickListener(new MultiRoomSearchClickListener(this));
		faceButton2 = (ImageButton) findViewById(R.id.faceButton2);
		faceButton2.setOnClickListener(new MultiRoomToolClickListener(this));
		faceButton3 = (ImageButton)this.findViewById(R.id.faceButton3);
		faceButton3.setOnClickListener(new ChatUploadCancelClick(this));
		faceButton4 = (ImageButton) this.findViewById(R.id.faceButton4);
		faceButton4.setOnClickListener(new ChatModeToggleListener2(this));
		// SimpleAdapter binds each map's "image" value to the R.id.emoji view of cell_emoji.
		SimpleAdapter emojiAdapter = new SimpleAdapter(this, data,
				R.layout.cell_emoji, new String[] { "image" },
				new int[] { R.id.emoji });
		emojiGrid.setAdapter(emojiAdapter);
		emojiGrid.setOnItemClickListener(new EmojiItemClickListener4(this));
	}

	/**
	 * 新消息提示音，声音关闭时不响
	 */
	final void notifyNewMessage() {
		// Plays the default notification ringtone unless sounds were turned off; onCreate sets
		// SetMore.soundOff from stored preferences.
		if (!SetMore.soundOff) {
			RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).play();
		}
	}

	final void loadMembers() {
		Log.i(logTag, "获取聊天室的所有成员");
		// The member list is cleared on the calling thread, and MultiRoomOccupantsTask is then
		// started on a new thread.
		memberNames.clear();
		new Thread(new MultiRoomOccupantsTask(this)).start();
	}
	 /**
	 * 重置录音状态与界面
	 */
	final void resetRecordingUi() {
		// Pending tip and timeout callbacks are removed before the recorder stops, so neither runs
		// against a stopped recording.
		uiHandler.removeCallbacks(hideTipTask);
		uiHandler.removeCallbacks(recordTimeoutTask);
		recorder.stop();
		volumeIcon.setImageResource(R.drawable.voice_volume_bg_1);
	}

	private void sendInput() {
		// skipNext is set only on the paths that send something (text, image, voice, composite);
		// the room echoes each sent message back once and that echo is dropped.
		// app.unreadCount equal to 1 is read here as being offline, and nothing is sent.
		if(app.unreadCount==1){
			Toast.makeText(this, "您已经掉线,请检查网络", 1000).show();
		}else if (inputContainer.getChildCount() == 1&& inputContainer.getChildAt(0) instanceof EditText) {
			// Text-only path: taken when the draft holds only the main EditText. Empty text sends
			// nothing, but the draft is still reset.
			String text = inputEdit.getText().toString().trim();
			if (text.length() > 0) {
				ItemInfo2 i2 = new ItemInfo2();
				String key=String.valueOf(System.currentTimeMillis());
				i2.setPath(key+"");
				String t = TimeUtils.currentTimestamp();
				i2.setSortKey(t);
				i2.setExtra(ownJid);
				if("".equals(AppConfig.nickname)){
					i2.setExtra(AppConfig.userId);
				}else{
					i2.setExtra(AppConfig.nickname);
				}
				 
				if("".equals(AppConfig.avatarUrl)){
					i2.setNote("http"+"://" + app.getLoginName()+"/ia/p.png");
				}else{
					i2.setNote(AppConfig.avatarUrl);
				}
				i2.setPicture(AppConfig.loginState);
				i2.setEditable(false);
				/**
				 * 设置文字消息
				 */
				i2.setLevel(1);
				i2.setCode(roomId);
				i2.setName(friendName);
				i2.setShareUrl(text);
				i2.setPosition(0);
				i2.setAuthor(programId);
				if(1 == mediaMode){
					i2.setIndex(0);	
				}else if(1 !=mediaMode ){
					i2.setIndex(1);	
				}
				i2.setPicture(ownJid);
				messages.add(i2);
				try{
				// skipNext is set before sending so the echo is dropped. It is restored to false
				// if sending throws, so the next real incoming message is not lost.
				skipNext=true;
				this.chat.sendMessage(""+MessageJsonUtil.typePrefix(1)+text);
				/**
				 * 设置消息已发送
				 */
				i2.setVisible(false);
				}catch (XMPPException e1) {
					skipNext=false;
					e1.printStackTrace();
				} 
				
				// The adapter is created on first send when history loading has not created one
				// already.
				if (null == messageAdapter) {
					messageAdapter = new ChatListAdapter(this, messages
							, uiHandler, messageList);
				}
				messageList.setAdapter(messageAdapter);
				inputEdit.setText("");
				messageList.setSelection(messages.size());
				
			}
			clearInput();
		} else if (imageViews.size() == 1 && voiceViews.size() == 0) {
			/**
			 * 统计非空的输入框
			 */
			int count = 0;
			for (int j = 0; j < inputFields.size(); j++) {
				EditText et = (EditText) inputFields.get(j);
				if (!(et.getText().toString().trim()
						.equalsIgnoreCase(""))) {
					count++;
				}
			}
			if (count < 2) {
				inputText = inputEdit.getText().toString().trim();
				if (toolsLayout.isShown()) {
					toolsLayout.setVisibility(View.GONE);
				}
				if (toolsPanel.isShown()) {
					toolsPanel.setVisibility(View.GONE);
				}
				statusText.setVisibility(View.GONE);
				// what=0 carries the compressed cache path built from lastTime, the same path
				// stored in the image's tag in onActivityResult, plus the timestamp and a "nofile"
				// flag.
				Message msg = new Message();
				msg.what = 0;
				Bundle b = new Bundle();
				b.putString("imagePath", Environment.getExternalStorageDirectory()
						+ "/data/torvatix/compresscache/" + lastTime + ".cache");
				b.putString("time", "" + lastTime);
				b.putBoolean("nofile", true);
				msg.setData(b);
				uiHandler.sendMessage(msg);
				skipNext=true;
				Runnable r = new CacheImageRunnable(this);
				new Thread(r).start();
				clearInput();
			} else {
				sendCollectedMessage();
				clearInput();
			}
		} else if (imageViews.size() == 0 && voiceViews.size() == 1) {
			// Single-voice path: any non-empty text field turns the draft into a composite message
			// instead.
			boolean flag = false;
			for (int i = 0; i < inputFields.size(); i++) {
				EditText et = (EditText) inputFields.get(i);
				if (!(et.getText().toString().trim().equalsIgnoreCase(""))) {
					flag = true;
					break;
				}
			}
			if (flag) {
				sendCollectedMessage();
				clearInput();
			} else {
				ItemInfo2 i2 = new ItemInfo2();
				String key=String.valueOf(System.currentTimeMillis());
				i2.setPath(key+"");
				String t = TimeUtils.currentTimestamp();
				i2.setSortKey(t);
				if("".equals(AppConfig.nickname)){
					i2.setExtra(AppConfig.userId);
				}else{
					i2.setExtra(AppConfig.nickname);
				}
				if("".equals(AppConfig.avatarUrl)){
					i2.setNote("http"+"://" + app.getLoginName()+"/ia/p.png");
				}else{
					i2.setNote(AppConfig.avatarUrl);
				}
				i2.setEditable(false);
				i2.setLevel(3);
				i2.setPicture(AppConfig.loginState);
				// The clip length in seconds, taken from the cell's tag, becomes the icon text
				// with a trailing quote mark: a 7 s clip shows 7".
				String time=((ItemInfo) ((LinearLayout) voiceViews.get(0)).getTag()).getCount() +"";
				i2.setIcon(time+"\"");
				i2.setShareUrl(((ItemInfo) ((LinearLayout) voiceViews.get(0)).getTag()).getKey());
				i2.setAuthor(programId);
				i2.setCode(roomId);
				i2.setName(friendName);
				i2.setPosition(0);
				if("".equals(AppConfig.avatarUrl)){
					i2.setNote("http"+"://" + app.getLoginName()+"/ia/p.png");
				}else{
					i2.setNote(AppConfig.avatarUrl);
				}
				if(1 == mediaMode){
					i2.setIndex(0);	
				}else if(1 !=mediaMode ){
					i2.setIndex(1);	
				}
				i2.setPicture(ownJid);
				messages.add(i2);
				messageAdapter.notifyDataSetChanged();
				messageList.setSelection(messages.size());
				voicePanel.setVisibility(View.GONE);
				try {
					key =System.currentTimeMillis()+"";
					getApplicationContext();
					skipNext=true;
					// The send thread gets the message type 3 and the index of the just-added
					// item, so it can update that list entry.
					MessageSendThread s = new MessageSendThread(this, 3, i2,
							"", messages.size() - 1);
					s.start();
				} catch (Exception exc) {
					exc.printStackTrace();
				}
				clearInput();
			}
		} else {
			sendCollectedMessage();
			clearInput();
		}
	}

	void clearInput() {
		/**
		 * 清空
		 */
		inputContainer.removeAllViews();
		inputInBusy = false;
		inputContainer.addView(inputEdit);
		inputFields.clear();
		inputFields.add(inputEdit);
		imageViews.clear();
		voiceViews.clear();
		lastInsertFlag = false;
		hasImages = false;
		inputEdit.setMinHeight(0);
		inputEdit.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		inputEdit.setText("");
		inputEdit.requestFocus();
		if (pendingBitmap != null && (!pendingBitmap.isRecycled())) {
			pendingBitmap.recycle();
			pendingBitmap = null;
		}
		if (hintLayout.isShown()) {
			hintLayout.setVisibility(View.GONE);
		}
		if (statusText.isShown()) {
			statusText.setVisibility(View.GONE);
		}
		voiceMode = false;
		detachedViews.clear();
		player.stop();

	}

	private void sendCollectedMessage() {
		/**
		 * 输入时间
		 */
		String t = TimeUtils.currentTimestamp();
		ArrayList totems = new ArrayList();
		// Walks the draft children in on-screen order, so the sub-items keep the order the user
		// arranged. Non-empty EditTexts become level 1. ImageViews become level 2, carrying the
		// original path (key) and compressed cache path (value) from the tag. LinearLayout voice
		// cells become level 3, carrying the file path and the seconds count.
		for (int i = 0; i < inputContainer.getChildCount(); i++) {
			if (inputContainer.getChildAt(i) instanceof EditText) {
				if (!((EditText) inputContainer.getChildAt(i)).getText()
						.toString().trim().equals("")) {
					ItemInfo2 totem = new ItemInfo2();
					totem.setLevel(1);
					totem.setShareUrl(((EditText) inputContainer.getChildAt(i))
							.getText().toString().trim());
					totems.add(totem);
				}
			}
			if (inputContainer.getChildAt(i) instanceof ImageView) {
				ItemInfo2 totem = new ItemInfo2();
				totem.setShareUrl(((ItemInfo) (((ImageView) inputContainer.getChildAt(i)).getTag())).getKey());
				totem.setLabel(((ItemInfo) (((ImageView) inputContainer.getChildAt(i)).getTag())).getValue());
			
				totem.setLevel(2);
				totems.add(totem);
			}
			if (inputContainer.getChildAt(i) instanceof LinearLayout) {
				ItemInfo2 totem = new ItemInfo2();
				totem.setShareUrl(((ItemInfo) (((LinearLayout) inputContainer.getChildAt(i)).getTag())).getKey());
				totem.setIcon(((ItemInfo) (((LinearLayout) inputContainer.getChildAt(i)).getTag())).getCount()+"");
				totem.setLevel(3);
				totems.add(totem);
			}
		}
		ItemInfo2 action = new ItemInfo2();
		action.setSubItems(totems);
		action.setSortKey(t);
		action.setShareUrl("");
		if("".equals(AppConfig.nickname)){
			action.setExtra(AppConfig.userId);
		}else{
			action.setExtra(AppConfig.nickname);
		}
		
		if("".equals(AppConfig.avatarUrl)){
			action.setNote("http"+"://" + app.getLoginName()+"/ia/p.png");
		}else{
			action.setNote(AppConfig.avatarUrl);
		}
		action.setPicture(AppConfig.loginState);
		action.setAuthor(programId);
		action.setVisible(true);
		// The wrapper starts at "0%" so the list can show upload progress for it.
		action.setOwner("0%");
		String key=System.currentTimeMillis()+"";
		action.setPath(key);
		// Level 8 marks the wrapper that holds the sub-items.
		action.setLevel(8);
		
		action.setEditable(false);
		action.setCode(roomId);
		action.setName(friendName);
		action.setPosition(0);
		if("".equals(AppConfig.avatarUrl)){
			action.setNote("http"+"://" + app.getLoginName()+"/ia/p.png");
		}else{
			action.setNote(AppConfig.avatarUrl);
		}
		
		if(1 == mediaMode){
			action.setIndex(0);	
		}else if(1 !=mediaMode ){
			action.setIndex(1);	
		}
		action.setPicture(ownJid);
		messages.add(action);
		int index = messages.size() - 1;
		messageAdapter.notifyDataSetChanged();
		messageList.setSelection(messages.size());
		skipNext=true;
		// The upload runs on a new thread and gets the wrapper's position in messages so it can
		// update that entry.
		new Thread(new BatchUploadRunnable(this, action, index)).start();
	}

	static void markNeedReload(ActivityMultiRoom room) {
		room.needReload = true;
	}

	@Override
	public final void onLoad() {
		// Called by the list's pull gesture through LoadableCallback; ChatHistoryLoader loads
		// older history asynchronously.
		ChatHistoryLoader loader = new ChatHistoryLoader(this);
		loader.execute(new Void[0]);
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This switch tests resultCode, not requestCode. A result of 20 carries the JID chosen in
		// GroupChatActivity, which is invited to the room with roomName as the reason.
		switch(resultCode){
		case 20:
			String userJid =data.getExtras().getString("userJid");
			if(userJid != null && (!"".equals(userJid))){
				/**
				 * 邀请群组内成员
				 */
				chat.invite(userJid, roomName);
			}
			break;
		default:
			break;
		}
		tempImageFile = null;
		// Request 0 resolves a gallery content URI to a file path through the MediaStore DATA
		// column. Any failure is swallowed and leaves tempImageFile null, so no image is added.
		if (requestCode == 0) {
			try {
				if (data != null) {
					Uri originalUri = data.getData();
					if (originalUri != null) {
						imageCursor = managedQuery(originalUri,
								new String[] { MediaStore.Images.Media.DATA },
								null, null, null);
						if (imageCursor != null) {
							int column_index = imageCursor
									.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							imageCursor.moveToFirst();
							String fileName = imageCursor.getString(column_index);
							tempImageFile = new File(fileName);
						}
					}
				}
			} catch (Exception originalUri) {
			}
		} else if (requestCode == 3 && resultCode == RESULT_OK) {
			try {
				super.onActivityResult(requestCode, resultCode, data);
				tempImageFile = new File(
						Environment.getExternalStorageDirectory()
								+ "/data/torvatix/imgCach", "temp.jpg");
			} catch (Exception cameraError) {
				cameraError.printStackTrace();
			}
		}
		// lastTime names the compressed cache file. It is set only for a new image, before
		// CompressCacheTask starts and before the tag path below is built from it.
		if (tempImageFile != null && (tempImageFile.length() > 0)) {
			lastTime = System.currentTimeMillis();

			Runnable r = new CompressCacheTask(this);
			new Thread(r).start();
			// The first decode reads only the bounds. The sample size is the width divided by 300,
			// truncated: a 3264 px wide photo decodes at 1/10. Widths under 600 give 0 or 1, which
			// BitmapFactory treats as no subsampling.
			BitmapFactory.Options comOpts = new BitmapFactory.Options();
			comOpts.inJustDecodeBounds = true;
			pendingBitmap = BitmapFactory.decodeFile(tempImageFile.getAbsolutePath(), comOpts);
			int originWidth = comOpts.outWidth;
			int originHeight = comOpts.outHeight;
			int scale = (int) (comOpts.outWidth / 300f);
			comOpts = new BitmapFactory.Options();
			comOpts.inSampleSize = scale;
			// RGB_565 uses two bytes per pixel instead of four.
			comOpts.inPreferredConfig = Bitmap.Config.RGB_565;
			pendingBitmap = BitmapFactory.decodeFile(tempImageFile.getPath(), comOpts);
			if (pendingBitmap != null) {
				int w = pendingBitmap.getWidth();
				int h = pendingBitmap.getHeight();
				Matrix matrix = new Matrix();
				// Scales uniformly to a width of 96/184 of the screen: on a 720 px screen that is
				// 375.65 px. Portrait images taller than 160/266 of the screen height are then
				// cropped from the top to that height.
				matrix.postScale(AppConfig.screenWidth * 96 * 1.0f / 184.0f / w, AppConfig.screenWidth * 96 * 1.0f / 184.0f / w);
				pendingBitmap = Bitmap.createBitmap(pendingBitmap, 0, 0, w, h, matrix, true);
				if (w < h) {
					if (pendingBitmap.getHeight() > AppConfig.screenHeight * 160 * 1.0f / 266.0f)
						pendingBitmap = Bitmap.createBitmap(pendingBitmap, 0, 0, (int) (AppConfig.screenWidth * 96 * 1.0f / 184.0f), (int) (AppConfig.screenHeight * 160 * 1.0f / 266.0f));
				}
			}
			if (toolsLayout.isShown()) {
				toolsLayout.setVisibility(View.GONE);
			}
			if (toolsPanel.isShown()) {
				toolsPanel.setVisibility(View.GONE);
			}
			Matrix matrix2 = new Matrix();
			// A further 0.4 scale makes the draft thumbnail, so a 375 px wide image becomes 150
			// px.
			matrix2.postScale(0.4f, 0.4f);
			if (pendingBitmap != null) {
				pendingBitmap = Bitmap
						.createBitmap(pendingBitmap, 0, 0, pendingBitmap.getWidth(),
								pendingBitmap.getHeight(), matrix2, true);
			}
			uiHandler.postDelayed(new ResetHeightRunnable(this), 300);
			ImageView image = new ImageView(this);
			ItemInfo tag = new ItemInfo();

			// The tag keeps the original file path as key and the compressed cache path as value;
			// sendCollectedMessage reads both.
			tag.setKey(tempImageFile.getAbsolutePath());
			tag.setValue(Environment.getExternalStorageDirectory()
					+ "/data/torvatix/compresscache/" + lastTime + ".cache");

			image.setTag(tag);
			image.setImageBitmap(pendingBitmap);
			imageViews.add(image);
			image.setOnLongClickListener(new MultiRoomLongClickListener(this));
			/**
			 * 迭代到插入头位置
			 */
			for (int i = 0; i < inputContainer.getChildCount(); i++) {
				if (inputContainer.getChildAt(i) instanceof EditText) {
					EditText et = (EditText) inputContainer.getChildAt(i);
					/**
					 * 确定插入点，应该迭代
					 */
					if (et.isFocused()) {
						insertIndex = i;
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
						lp.setMargins(0, 14, 0, 0);
						if (et.getSelectionEnd() == 0) {
							/**
							 * 部分移除视图列表
							 */
							detachViewsFrom(inputContainer, insertIndex);
							inputContainer.addView(image, insertIndex, lp);
							this.addDetachedViews(inputContainer);
						} else {
							detachViewsFrom(inputContainer, insertIndex + 1);
							inputContainer.addView(image, insertIndex + 1, lp);
							EditText newet = new EditText(this);
							newet.setBackgroundDrawable(null);
							newet.setHint("请输入信息");
							inputFields.add(newet);
							newet
									.setOnKeyListener(new MultiRoomBackspaceListener(
											this, newet));
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
									ViewGroup.LayoutParams.WRAP_CONTENT,
									ViewGroup.LayoutParams.WRAP_CONTENT);
							lp.setMargins(0, 14, 0, 0);
							newet.requestFocus();
							inputContainer.addView(newet, insertIndex + 2, lp2);
							addDetachedViews(inputContainer);
						}
						lastInsertFlag = true;
						break;
					} else {
						lastInsertFlag = false;
					}
				}

			}
			// With no focused EditText, the last child is detached and the image is inserted at
			// the previous insertIndex, with the detached view put back after it.
			if (!lastInsertFlag) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.setMargins(0, 14, 0, 0);
				detachViewsFrom(inputContainer, inputContainer.getChildCount() - 1);
				inputContainer.addView(image, insertIndex, lp);
				addDetachedViews(inputContainer);
			}
			lastInsertFlag = false;
			hasImages = true;
		}
	}

	@Override
	public void onClick(View v) {
		// The delete button asks for confirmation first; the exit button only finishes, and
		// onDestroy then leaves the room.
		switch (v.getId()) {
		case R.id.deleteRoomButton :
			new AlertDialog.Builder(this)
			.setTitle("删除聊天室")
		       .setMessage("您确定要删除聊天室吗？")
		       .setPositiveButton("确定", new ActivityMultiRoomDestroyListener(this))
		       .setNegativeButton("取消",new ActivityMultiRoomCancelListener(this))
		       .create().show();
			break;
		case R.id.sendButtonTop :
			sendInput();
			// The scroll runs 150 ms later, after the list has taken the new item.
			uiHandler.postDelayed(new ActivityMultiRoomScrollRunnable(this), 150);
			break;
		case R.id.exitButton :
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
			;
		else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
			;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		// The adapter's row id is used as the index into memberNames.
		int memberIndex = (int) info.id;
		switch (item.getItemId()) {
		case R.id.mn_kick:
			/**
			 * 把他T了
			 */
			try {
				String m = (String) memberNames.get(memberIndex);
				// Takes the text after the first ']' as the room nickname: "[x]alice" gives
				// "alice". With no ']' the whole string is used.
				String nickname = m.substring(m.indexOf(']') + 1);
				chat.kickParticipant(nickname, "看你不爽就 踢了你");
				// After a successful kick the member list is reloaded and what=2 is posted to
				// messageHandler. An XMPPException shows a no-permission toast.
				loadMembers();
				Message chatMsg = new Message();
				chatMsg.what = 2;
				messageHandler.sendMessage(chatMsg);
				Toast.makeText(this, "他被T了", Toast.LENGTH_LONG).show();
			} catch (XMPPException e) {
				e.printStackTrace();
				Toast.makeText(this, "你没有权利踢人", Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: the content view must be set before any findViewById, and uiHandler
		// must exist before the history check posts 222 or 111 to it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		contextRef = this;
		jid = getIntent().getStringExtra("jid");
		roomName = getIntent().getStringExtra("roomname");
		programId = getIntent().getStringExtra("programid");
		programId = getIntent().getStringExtra("programid");
		source = getIntent().getStringExtra("source");
		sourceName = getIntent().getStringExtra("type");
		app = (ContantApp) getApplication();
		chatDao = new ChatStore(this);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		sensorListener = new ActivityMultiRoomProximityListener(this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		messageList = (GroupPointToPointListView) findViewById(R.id.msg_list);
		memberList = (ListView) findViewById(R.id.memberList);
		registerForContextMenu(memberList);
		uiHandler = new ChatMessageHandler2(this);
		String settingKey = "wordColseSound";
		// The stored preference, when true, turns sounds off. Otherwise the shared SoundPool,
		// holding up to 10 streams, and its id map are created once if missing.
		boolean soundOpen = getSharedPreferences("torvatix.sp", MODE_PRIVATE).getBoolean(settingKey, false);
		if (!soundOpen) {
			SetMore.soundOff = false;
			if(SoundPlayer.soundPool == null){
				SoundPlayer.soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
				if (SoundPlayer.soundIds == null)
					SoundPlayer.soundIds = new HashMap();
			}
		} else 
		SetMore.soundOff = true;
		popupHeight = (int) (AppConfig.screenHeight*230*1.0/715);
		// ownJid must be set before the local store queries that filter on it.
		ownJid = AppConfig.userId+"@"+XmppConnection.SERVER_NAME;
		roomId = jid;
		currentRoomJid = roomId;
		peerName = chatDao.queryFriend(ownJid, ownJid).getFriendImageUrl();
		delayHandler = new NetworkStatusHandler(this);
		new Thread(new RoomFlagUpdater(this)).start();
		new XmppLoginThread(this).start();
		/**
		 * 数据存储单元
		 */
		if (dbHelper == null) {
			try {
				dbHelper = new LocalDataStore(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// When no login name is known, a random service address from the local store is used as
		// the login host.
		if (app == null || app.getLoginName() == null) {
			app.setLoginName(dbHelper.queryRandomServiceIp());

		}

		if (imageCache == null) {
			imageCache = new HttpHelper();
		}
		
		app.setWidth(1);
		messageList.setHandler(delayHandler);
		
		String selection4 = "select * from xmppchatmsg where userid=? and LOWER(friendid) = LOWER(?) ";
		String[] selectionArgs4 = {ownJid, roomId};
		int count =chatDao.countRows(selection4, selectionArgs4 );
		 
		if (count > 0) {
			firstIndex = 0;
			lastIndex = 0;
			/**
			 * n：每页显示的条数； from：从哪一条数据开始，要从0开始
			 */
			int n = 11;
			/**
			 * 需要注意一点:
			 * ，limit 中的第一个参数是指从哪一条数据开始检索，第二个参数是检索多少条数据，而不是指从哪条到哪条!
			 */
			int from = 0;
			// Loads at most the newest 11 rows. LIMIT takes an offset and a row count, so with 30
			// rows the offset is 19 and the count is 30, which returns rows 19 through 29. With 5
			// rows the offset is 0 and all 5 are returned.
			if ((count - n) > 0) {
				from = count - n;
			} else {
				from = 0;
			}
			int to = count;
			firstIndex = from;
			lastIndex = to;
			String selection5 = "select * from xmppchatmsg where userid=? and LOWER(friendid) = LOWER(?)  order by _id  limit ?,?";
			String[] selectionArgs5 = { ownJid, roomId, firstIndex+"", lastIndex+""};
			
			messages = chatDao.queryChatMsgs(selection5,selectionArgs5);
			/**
			 * 发送广播
			 */
			String[] params = { ownJid, roomId };
			// The broadcast is sent only when marking the room's messages as read succeeds.
			if (chatDao.markChatMsgRead(params)) {
				Intent it = new Intent("com.torvatix.android.home.receiver");
				sendBroadcast(it);
			}
			if(null != messages && messages.size() >0){
				uiHandler.sendEmptyMessage(222);
			}
		}else{
			uiHandler.sendEmptyMessage(111);
		}
		messageList.setPullListener(this);
		messageList.enableLoadMore();
		loadingBar =(ProgressBar)findViewById(android.R.attr.label);
		initViews();
		// chat is created only for a non-null jid. Without one, the join or create call below
		// throws and the catch-all skips the rest.
		if (jid != null) {
			chat = new MultiUserChat(XmppConnection.connection, jid);
		}
		messageListener = new GroupMessageListener(this,chat);
		participantListener = new PresenceListener(this);
		statusListener = new RoomParticipantStatusListener(this);
		/**
		 * 加入已有的聊天室，否则创建聊天室
		 */
		String action = getIntent().getStringExtra("action");
		try {
			// The "join" action joins with the user id as nickname; any other action creates and
			// configures a new room named roomName.
			if ("join".equals(action)) {
				String nickName =AppConfig.userId.toString();
				chat.join(nickName);
			} else {
				createRoom(roomName, "进群聊聊");
			}
			if(inviteList ==null){
				inviteList  =new ArrayList();
			}else {
				inviteList.clear();
			}
			inviteList = getIntent().getStringArrayListExtra("list");
			
			if (inviteList != null) {
				// Each JID from the intent's "list" extra is invited with roomName as the reason.
				for(int i=0;i<inviteList.size();i++){
					String allinvitejid=(String) inviteList.get(i);
					chat.invite( allinvitejid, roomName);
				}
			}
			loadMembers();
		/**
		 * 注册监听事件
		 */
		chat.addMessageListener(messageListener);
		chat.addParticipantListener(participantListener);
		chat.addParticipantStatusListener(statusListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Supplies the kick menu for long presses on memberList, which onCreate registered for
		// context menus.
		getMenuInflater().inflate(R.menu.contextmenu, menu);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 1 (invite) and 2 (destroy) are matched in onOptionsItemSelected.
		menu.add(1, 1, 0, "邀请");
		menu.add(2, 2, 0, "销毁");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Listeners are removed before leaving the room, so no callback reaches this activity
		// afterward.
		chat.removeMessageListener(messageListener);
		chat.removeParticipantListener(participantListener);
		chat.removeParticipantStatusListener(statusListener);
		messageListener = null;
		participantListener = null;
		statusListener = null;
		chat.leave();
		chat = null;
		memberNames = null;
		if (chatDao != null) {
			chatDao.close();
			chatDao = null;
		}
		if (dbHelper != null) {
			dbHelper.close2();
			dbHelper = null;
		}
		if (imageCursor != null) {
			imageCursor.close();
		}
		if (imageCache != null)
			imageCache = null;
		sensorManager.unregisterListener(sensorListener);
		app.setWidth(0);
		/**
		 * 释放引用到的资源
		 */
		currentRoomJid = "";
		// Cached bitmaps are evicted under both the share URL and the label of each message, and
		// the whole bitmap cache is then cleared.
		for (Iterator itemIter = messages.iterator(); itemIter.hasNext();) {
			ItemInfo2 item = (ItemInfo2) itemIter.next();
			if (item.getShareUrl() != null){
				BitmapCache.evictBitmap(item.getShareUrl());
			}
			if (item.getLabel() != null) {
				BitmapCache.evictBitmap(item.getLabel());
			}
		}
		BitmapCache.bitmapCache.clear();
		/**
		 * 结束媒体播放器
		 */
		player.stop();
		player = null;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		switch (item.getItemId()) {
		case 1:
			// Request code 0 is used; the chosen JID comes back in onActivityResult with result
			// code 20.
			intent = new Intent(this, GroupChatActivity.class);
			intent.putExtra("type", "1");
			startActivityForResult(intent, 0);
			break;
		case 2:
			try {
				// Destroys the room, naming jid as the alternate room. The room list opens whether
				// or not destruction succeeded.
				chat.destroy("不要了，销毁掉！", jid);
			} catch (XMPPException e) {
				e.printStackTrace();
				Log.i(logTag, "销毁失败");
			}
			/**
			 * 跳转到聊天室列表
			 */
			startActivity(new Intent(this, ActivityMultiRoomList.class));
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	protected void onPause() {
		if(messageAdapter !=null){
			// Stops any clip the list adapter is playing when the screen leaves the foreground.
			messageAdapter.getMediaPlayer().stop();
		}
		super.onPause();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 监听屏幕触碰事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean success;
		// Without external storage no recording is attempted and the event is not consumed.
		if (!Environment.getExternalStorageDirectory().exists()) {
			Toast.makeText(this, "No SDCard", Toast.LENGTH_LONG).show();
			success = false;
		} else {
			if (voiceMode) {
				try {
					/**
					 * 获取statusText组件的坐标
					 * */
					int[] statusTextLocation = new int[2];
					statusText.getLocationInWindow(statusTextLocation);
					
					// getLocationInWindow gives the top-left corner, so these hold the
					// statusText's left and top edges, compared against the event coordinates.
					final int statusTextCenterY = statusTextLocation[1];
					final int statusTextCenterX = statusTextLocation[0];

					/**
					 * 获取按钮的坐标
					 */
					int[] location = new int[2];
					voiceBox.getLocationInWindow(location);
					final int top = location[1];
					final int left = location[0];

					// A press starts recording only in the ready state and only below and right of
					// statusText's top-left corner. The file is named with the start time in
					// milliseconds plus ".amr" under data/torvatix/voice, and that folder is
					// created if missing.
					if (event.getAction() == MotionEvent.ACTION_DOWN
							&& voiceState == STATE_READY) {
						recordStatus = 0;
						if (!Environment.getExternalStorageDirectory().exists()) {
							Toast.makeText(this, "No SDCard", Toast.LENGTH_LONG)
									.show();
							return false;
						}
						if ((event.getY() > statusTextCenterY)&&(event.getX() > statusTextCenterX)) {
							statusText.setBackgroundResource(R.drawable.chat_textinput_bg_y);
							voicePanel.setVisibility(View.VISIBLE);
							recordingPanel.setVisibility(View.VISIBLE);
							recordingIndicator.setVisibility(View.GONE);
							shortTipPanel.setVisibility(View.GONE);
							uiHandler.postDelayed(new ActivityMultiRoomToggleRunnable(this), 300);
							micIcon.setVisibility(ImageView.VISIBLE);
							voiceBox.setVisibility(LinearLayout.GONE);
							recordStartTime = System.currentTimeMillis();
							recordFileName = recordStartTime + ".amr";
							String voiceDir = Environment.getExternalStorageDirectory()
									+ "/data/torvatix/voice/";
							File file = new File(voiceDir);
							if (!file.exists()) {
								if (!voiceDir.endsWith(File.separator)) {
									voiceDir += File.separator;
								}
								file.mkdirs();
							}
							try {
								/**
								 * 开始录制
								 */
								recorder.start(Environment.getExternalStorageDirectory() + "/data/torvatix/voice/" + recordFileName);
							} catch (Exception e) {
								e.printStackTrace();
							}
							// The timeout task is posted 300 ms after the recorder starts, and a
							// timer thread is started alongside it.
							uiHandler.postDelayed(recordTimeoutTask, 300);
							voiceState = STATE_RECORDING;
							recording = true;
							new Thread(new ActivityMultiRoomTimerRunnable(this)).start();
						}

					} else if (event.getAction() == MotionEvent.ACTION_UP
							&& voiceState == STATE_RECORDING) {
						/**
						 * 换回原来的录音按钮
						 */
						statusText.setBackgroundResource(R.drawable.chat_startvoice_button_selector);
						/**
						 * 检测得到坐标面板中的任意位置
						 */
						if ((event.getY() >= top)
								&& (event.getY() <= top + voiceBox.getHeight())
								&& (event.getX() >= left)
								&& (event.getX() <= left + voiceBox.getWidth())) {
							voicePanel.setVisibility(View.GONE);
							micIcon.setVisibility(ImageView.VISIBLE);
							voiceBox.setVisibility(LinearLayout.GONE);
							resetRecordingUi();
							voiceState = STATE_READY;
							/**
							 * select voice file
							 */
							File file1 = new File(
									Environment.getExternalStorageDirectory()
											+ "/data/torvatix/voice/" + recordFileName);
							if (file1.exists()) {
								/**
								 * delete voice file
								 */
								file1.delete();
							}
						} else {
							recording = false;
							resetRecordingUi();
							recordingIndicator.setVisibility(View.GONE);
							recordEndTime = System.currentTimeMillis();
							voiceState = STATE_DONE;
							// Length is whole seconds, truncated: 1999 ms gives 1 and 900 ms gives
							// 0. Zero is rejected as too short and the event is not consumed.
							// Above 60 a tip is shown and the length is clamped to 60.
							int len = (int) ((recordEndTime - recordStartTime) / 1000);
							if (len <= 0) {
								tooShort = true;
								recordingPanel.setVisibility(View.GONE);
								recordingIndicator.setVisibility(View.GONE);
								shortTipPanel.setVisibility(View.VISIBLE);
								tipText.setText("时间太短");
								uiHandler.postDelayed(new ActivityMultiRoomHideRunnable(this), 500);
								return false;
							}
							if (len > 60) {
								tooShort = true;
								recordingPanel.setVisibility(View.GONE);
								recordingIndicator.setVisibility(View.GONE);
								shortTipPanel.setVisibility(View.VISIBLE);
								tipText.setText("录音超过1分钟");
								uiHandler.postDelayed(new ActivityMultiRoomResetRunnable(this), 1000);
								len = 60;
							}
							LayoutInflater inflater = LayoutInflater
									.from(ActivityMultiRoom.this);
							LinearLayout view = (LinearLayout) inflater.inflate(
									R.layout.cell_voice_right, null);
							TextView soundTime = (TextView) view.findViewById(R.id.soundTime);
							soundTime.setText(len+"\"");
							ItemInfo tag = new ItemInfo();
							tag.setKey(Environment.getExternalStorageDirectory()
									+ "/data/torvatix/voice/"+recordFileName);
							tag.setCount(len);
							view.setTag(tag);
							voiceViews.add(view);
							view.setOnClickListener(new ActivityMultiRoomItemClickListener(this,view));
							view.setOnLongClickListener(new ActivityMultiRoomLongClickListener(this));
							for (int i = 0; i < inputContainer.getChildCount(); i++) {
								if (inputContainer.getChildAt(i) instanceof EditText) {
									EditText et = (EditText) inputContainer.getChildAt(i);
									if (et.isFocused()) {
										insertIndex = i;
										// Voice cells grow with length: width is 96 + 10/3 px per
										// second, so a 30 s clip is 196 px wide. Insertion follows
										// the same focused-EditText rules as images.
										LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
												(int) (96.0 + 3.3333333333333335
														* len),
												ViewGroup.LayoutParams.WRAP_CONTENT);
										lp.setMargins(0, 14, 0, 0);
										if (et.getSelectionEnd() == 0) {
											detachViewsFrom(inputContainer, insertIndex);
											inputContainer.addView(view, insertIndex, lp);
											addDetachedViews(inputContainer);
										} else {
											detachViewsFrom(inputContainer,insertIndex + 1);
											inputContainer.addView(view, insertIndex + 1, lp);
											EditText newet = new EditText(this);
											newet
													.setBackgroundDrawable(null);
											newet.setHint("请输入信息");
											newet
													.setOnKeyListener(new ActivityMultiRoomBackspaceKeyListener(this, newet));
											newet.requestFocus();
											LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
													ViewGroup.LayoutParams.WRAP_CONTENT,
													ViewGroup.LayoutParams.WRAP_CONTENT);
											lp.setMargins(0, 14, 0, 0);
											inputContainer.addView(newet,insertIndex + 2, lp2);
											addDetachedViews(inputContainer);
										}
										lastInsertFlag = true;
										break;
									} else {
										lastInsertFlag = false;
									}
								}
							}
							if (!lastInsertFlag) {
								LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
										(int) (len * 3.3333333333333335 + 96.0),
										ViewGroup.LayoutParams.WRAP_CONTENT);
								lp.setMargins(0, 14, 0, 0);
								detachViewsFrom(inputContainer, inputContainer.getChildCount() - 1);
								inputContainer.addView(view, insertIndex, lp);
								addDetachedViews(inputContainer);
							}
							// Posted to run on the next message loop pass, after the new cell is
							// laid out.
							uiHandler.postDelayed(new ActivityMultiRoomResetHeightRunnable(this), 1);

							lastInsertFlag = false;
						}
					}

					// On any event above statusText's top edge the cancel box is shown, and it is
					// highlighted while the finger is inside it. Below that edge the microphone
					// icon returns.
					if (event.getY() < statusTextCenterY) {
						Animation animation = AnimationUtils.loadAnimation(this,
								R.anim.cancel_recording_slide_in);
						Animation animation2 = AnimationUtils.loadAnimation(this,
								R.anim.cancel_recording_slide_out);
						micIcon.setVisibility(ImageView.GONE);
						voiceBox.setVisibility(LinearLayout.VISIBLE);
						/**
						 * 更换图标
						 */
						voiceBox.setBackgroundResource(R.drawable.voice_untread_bg);
						if ((event.getY() >= top)
								&& (event.getY() <= top + voiceBox.getHeight())
								&& (event.getX() >= left)
								&& (event.getX() <= left + voiceBox.getWidth())) {
							voiceBox
									.setBackgroundResource(R.drawable.voice_toread_bg);
							waveIcon.startAnimation(animation);
							waveIcon.startAnimation(animation2);
						}
					} else {
						micIcon.setVisibility(ImageView.VISIBLE);
						voiceBox.setVisibility(LinearLayout.GONE);
						voiceBox.setBackgroundResource(0);
					}

				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
			}
			// The result of the default handling is returned whenever external storage exists.
			success = super.onTouchEvent(event);
		}
		return success;
	}

}
