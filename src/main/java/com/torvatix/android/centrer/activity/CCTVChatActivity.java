/*
 * Runs a one-to-one chat screen over XMPP: it loads the newest stored messages for a user/friend
 * pair from ChatStore, shows them in a pull-to-load list, and lets the user compose text, pasted
 * or picked images and press-to-talk voice clips in one input column. That column is a
 * LinearLayout whose children (EditTexts, ImageViews and voice LinearLayouts) are inserted at the
 * cursor by detaching the tail, adding the new view and re-appending the tail, while inputEdits,
 * attachViews and voiceViews mirror what was inserted and decide how a send is routed. Sending
 * appends an ItemInfo2 to messages, refreshes ChatAdapter, writes the row to ChatStore and sends
 * over XMPP or starts background threads; uploadFile posts a file as multipart form data over a
 * raw socket. Lifecycle methods keep the static activeFriendId and userId in step with the visible
 * chat, register the broadcast receiver only while resumed, and release the stores, timer, sensor
 * listener and cached bitmaps in onDestroy.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.torvatix.android.centrer.adapter.BannerAdapter3;
import com.torvatix.android.centrer.adapter.ChatAdapter;
import com.torvatix.android.centrer.adapter.IconGridAdapter;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.db.ChatStore;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.http.HttpHelper;
import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.loader.BitmapCache;
import com.torvatix.android.centrer.media.VoiceRecorder;
import com.torvatix.android.centrer.model.CountedItem;
import com.torvatix.android.centrer.model.ItemInfo;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.model.FilePart;
import com.torvatix.android.centrer.model.XmppUserInfo;
import com.torvatix.android.centrer.service.ChatListenerService;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.MessageJsonUtil;
import com.torvatix.android.centrer.util.ResponseReader;
import com.torvatix.android.centrer.util.SoundPlayer;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.TimeUtils;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.centrer.views.EditTextCallback;
import com.torvatix.android.centrer.views.HomeGallery;
import com.torvatix.android.centrer.views.KeyboardListenRelativeLayout;
import com.torvatix.android.centrer.views.MyEditText;
import com.torvatix.android.centrer.views.PointToPointXListView;
import com.torvatix.android.centrer.views.TriggerCallback;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.core.config.AppConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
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
import java.util.Timer;

import org.json.JSONObject;

/**
 * Serves as the click listener for the back and send buttons, as the list's TriggerCallback
 * (onTrigger starts LoadHistoryTask) and as the EditTextCallback that handles a paste into any
 * input EditText.
 */
public class CCTVChatActivity extends Activity implements View.OnClickListener, TriggerCallback, EditTextCallback {

   /**
    * Paste mode shared with the edit views: onEditTextReady treats a clipboard paste as an image
    * only while this is 2, and sets it to 1 after handling one.
    */
   public static int pasteState = -1;
   /**
    * Friend id of the chat now in the foreground; set in onCreate, onStart and onResume, and the
    * empty string between onPause and the next onResume.
    */
   public static String activeFriendId = "";
   /**
    * Both paths are built once, when the class loads, from the external storage root.
    */
   public static String fileDir = Environment.getExternalStorageDirectory().getPath() + "/chat/file";
   public static String recordDir = Environment.getExternalStorageDirectory().getPath() + "/chat/record";
   LinearLayout recordingLayout;
   LinearLayout recordingTipLayout;
   LinearLayout shortTipLayout;
   View voiceOverlay;
   ImageView voiceToggleImage, volumeImage;
   /**
    * 1 means idle and 2 means a press-to-talk recording is running; onTouchEvent only starts a
    * recording on 1 and only finishes one on 2.
    */
   int recordState = 1;
   VoiceRecorder voiceRecorder;
   /**
    * Static, so it holds the id read by whichever instance last read the USERID extra.
    */
   static String userId;
   public String selfNickName = "";
   public String friendNickName = "";
   LinearLayout toolsLayout;
   PopupWindow popupWindow;
   MyEditText inputEdit;
   LinearLayout panelLayout;
   private ImageButton emojiButton, pictureButton, cameraButton, locationButton;
   private GridView emojiGrid;
   private RelativeLayout bottomBar;
   /**
    * Drawable ids for the 15 emoji faces, filled by reflection in initViews; an entry stays 0 if
    * its field lookup fails.
    */
   int[] faceResIds = new int[15];
   PointToPointXListView messageList;
   ContantApp app = null;
   /**
    * Backing list of ChatAdapter; onCreate and onResume replace the reference with a fresh query
    * result and build a new adapter on it, so the adapter must be rebuilt whenever this reference
    * changes.
    */
   List<ItemInfo2> messages = new ArrayList();

   private ImageView voiceIcon;
   private ImageView waveImage;
   ChatAdapter chatAdapter;

   String friendId;
   List pendingMessages = new ArrayList();
   /**
    * Set true when a recording starts and false on release; clearRecordingFlag also clears it.
    */
   boolean recording = true;
   private String selectImgName = "";
   RelativeLayout attachPanel;
   private GridView attachGrid;
   private ArrayList attachItems;
   org.jivesoftware.smack.Chat xmppChat;
   private ImageView bannerImage, placeholderImage;
   private TextView timeTipText;
   TextView subtitleText;
   HomeGallery bannerGallery;
   BannerAdapter3 imageAdapter;
   private LinearLayout dotsContainer;
   private LinearLayout pagerLayout;
   private LinearLayout toolsContainer;
   String programId;
   private Timer refreshTimer = new Timer();
   private LinearLayout voiceHintLayout;
   HttpHelper httpHelper;
   List promoMessages;
   LinearLayout inputContainer;
   TextView pressToTalkText;
   private ProgressBar loadingBar;
   ChatStore chatDatabase;
   /**
    * Scheduled on refreshTimer every 30 seconds by onCreate and cancelled in onDestroy.
    */
   private PositionTimerTask refreshTask = new PositionTimerTask(this, (byte) 0);
   TextView hiddenText;
   String lastInputText = "";
   private String logTag = "cctvchatActivity";
   boolean resumed = true;
   private String messageSource;
   /**
    * Scratch list used by detachInputViews and addInputViews to hold the tail of the input column
    * while a view is inserted.
    */
   private ArrayList detachedViews = new ArrayList();
   boolean inputLocked;
   MediaPlayer mediaPlayer = new MediaPlayer();
   /**
    * These three lists mirror the parts put into inputContainer: every text box, inserted images
    * and inserted voice clips. onClick uses their sizes to choose how a send is built, and
    * resetInput empties them.
    */
   ArrayList inputEdits = new ArrayList();
   ArrayList attachViews = new ArrayList();
   ArrayList voiceViews = new ArrayList();
   /**
    * mainHandler receives the delayed UI runnables posted here and is given to ChatAdapter;
    * messageHandler is handed to the list view in onCreate.
    */
   Handler mainHandler, messageHandler;
   private Handler progressHandler;
   private long recordStartTime;
   long recordEndTime;
   /**
    * Only the value 1 gives an outgoing row index 0; every other value, including the default -1,
    * gives index 1.
    */
   int sendSide = -1;
   private LocalDataStore dbOpener;
   KeyboardListenRelativeLayout keyboardLayout;
   private CCTVChatMessageReceiver receiver;
   /**
    * Preview of the last picked or pasted image; resetInput recycles it and sets it to null.
    */
   public Bitmap attachBitmap;
   int retryCount = 0;
   int unusedCounter;
   public static int copyFlag;
   boolean tooShort = false;
   /**
    * Read from the msgfromstatusbar extra on each resume; a true value also sets finishOnBack.
    */
   private boolean fromStatusBar;
   boolean voiceEnabled = false;
   int pendingCount;
   /**
    * Image file chosen by paste or by onActivityResult, which clears it first on every result.
    */
   File pendingFile = null;
   /**
    * Set in onCreate from the screen height before initViews uses it for the photo popup and the
    * attach panel.
    */
   private int popupHeight;
   final Handler uiHandler = new ChatMessageHandler1(this);
   private Cursor cursor;
   /**
    * Child index of the focused EditText from the last insertion; it is kept between insertions
    * and used as the fallback position when no EditText has focus.
    */
   private int focusIndex;
   private boolean focusFound;
   private String messageType;
   int touchState;
   String voiceFileName;
   SensorManager sensorManager;
   AudioManager audioManager;
   SensorEventListener proximityListener;
   boolean sendDirectly;
   /**
    * Once true, onBackPressed skips its own finish call and leaves closing to the superclass.
    */
   private boolean finishOnBack;
   private TextView titleText;
   private Button sendButton;
   private Button backButton;
   Button popupCameraButton;
   Button popupAlbumButton;
   Button popupFileButton;
   private ImageButton closeButton;
   boolean hasAttachment;
   ArrayList bufferList;
   int sendSideUnused;
   /**
    * Removed from mainHandler by stopVoiceRecording together with stopRecordRunnable.
    */
   private Runnable pollRunnable = new ChatRefreshRunnable(this);
   private AlertDialog exitDialog;
   /**
    * Offset and bound of the history window passed to the LIMIT query in onCreate and onResume.
    */
   int startIndex = 0;
   int endIndex = 0;
   private int backMode = 0;
   Runnable stopRecordRunnable = new ChatPeriodicUpdateRunnable(this);
   /**
    * Millisecond stamp that names the compressed image cache file; onActivityResult sets it, the
    * single-image send in onClick reuses it, and 0 means no stamp is held.
    */
   long lastSendTime;
   /**
    * Path and row of the clip last started by playVoice; the layout is restored to its idle
    * children when another tap stops playback.
    */
   String playingVoicePath;
   LinearLayout playingVoiceLayout;
   int galleryIndex;

   /**
    * Ends both the pull-to-refresh and load-more states and stamps the list header with the
    * current local time in a year-month-day-and-time pattern.
    */
   static void onHistoryLoaded(CCTVChatActivity activity) {
      activity.messageList.stopRefresh();
      activity.messageList.stopLoadMore();
      String time = new SimpleDateFormat("yyyy年MM月dd日  HH:mm").format(new Date());
      activity.messageList.setHeaderText(time);
   }

   static void clearInputLock(CCTVChatActivity activity) {
      activity.inputLocked = false;
   }

   // Posts the file as multipart/form-data over a plain socket and returns the JSON object of the response
   static String uploadFile(CCTVChatActivity activity, String actionUrl, Map params, FilePart fileData, int type,
         int index, String fieldName) throws IOException {
      StringBuilder requestLog = new StringBuilder();
      String fileName = fileData.getName();
      // Names without "amr" are treated as images and get a .jpg suffix, so "photo" goes out as
      // "photo.jpg" while "123.amr" keeps its name.
      if (!fileName.contains("amr")) {
         fileName = fileName + ".jpg";
      }
      StringBuilder fileHeader = new StringBuilder();
      String disposition = "Content-Disposition: form-data;name=\"" + fieldName + "\";filename=\"" + fileName + "\"\r\n";
      // Size of the file part without its data: the boundary line, the disposition line, the
      // content type line with its blank line, and the CRLF that follows the data. It counts
      // characters, so field and file names must stay ASCII for it to equal the bytes written.
      int headerLength = ("-----------------------------7da2137580612\r\n" + disposition
            + "Content-Type: " + "application/octet-stream" + "\r\n\r\n" + "\r\n").length();
      int fileDataLength;
      long length;
      // A stream-backed part takes its length from getFile(), so such a part must also carry the
      // File whose bytes its stream yields; a part without a stream uses its byte array length.
      if (fileData.getStream() != null) {
         length = fileData.getFile().length();
         fileDataLength = (int) (headerLength + length);
      } else {
         length = fileData.getData().length;
         fileDataLength = (int) (headerLength + length);
      }
      StringBuilder textEntity;
      // Each map entry becomes one form-data text part with its own boundary line; a null map
      // sends only the file part.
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
      // Content-Length adds the text parts, the file part and the closing boundary line; it must
      // equal every byte written after the blank line that ends the headers.
      int contentLength = textEntity != null
            ? textEntity.toString().getBytes().length + fileDataLength
            + "-----------------------------7da2137580612--\r\n".getBytes().length
            : "-----------------------------7da2137580612--\r\n".getBytes().length + fileDataLength;
      URL url = new URL(actionUrl);
      int port;
      // A URL without an explicit port uses 80, and the request is written as plain HTTP on that
      // socket.
      if (url.getPort() == -1) {
         port = 80;
      } else {
         port = url.getPort();
      }
      Socket socket = new Socket(InetAddress.getByName(url.getHost()), port);
      OutputStream outputStream = socket.getOutputStream();
      // The request line carries the absolute URL, and each header is written straight to the
      // socket stream, one write per line.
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
      // The Host header always includes the port, even when it is the default 80.
      String hostLine = "Host: " + url.getHost() + ":" + port + "\r\n";
      requestLog.append(hostLine);
      outputStream.write(hostLine.getBytes());
      // The blank line ends the headers; everything after it counts toward Content-Length.
      requestLog.append("\r\n");
      outputStream.write("\r\n".getBytes());
      if (textEntity != null) {
         requestLog.append(textEntity.toString().getBytes());
         outputStream.write(textEntity.toString().getBytes());
      }
      // The file part header written here has the same characters as the string measured for
      // headerLength, which keeps Content-Length in step with the body.
      fileHeader.append("--");
      fileHeader.append("---------------------------7da2137580612");
      fileHeader.append("\r\n");
      fileHeader.append("Content-Disposition: form-data;name=\"" + fieldName + "\";filename=\"" + fileName + "\"\r\n");
      fileHeader.append("Content-Type: " + "application/octet-stream" + "\r\n\r\n");
      requestLog.append(fileHeader.toString());
      outputStream.write(fileHeader.toString().getBytes());
      // Streams the source in 1024-byte chunks and closes it when read returns -1; a byte-array
      // part is written in one call instead.
      if (fileData.getStream() != null) {
         byte[] buffer = new byte[1024];
         long sent = -1L;
         while (true) {
            int read = fileData.getStream().read(buffer, 0, 1024);
            if (read == -1) {
               fileData.getStream().close();
               break;
            }
            outputStream.write(buffer, 0, read);
            sent += (long) read;
            // Only types 2 and 7 report progress, as a percent string in the owner field of
            // messages[index] while that index is in range. For a 2048-byte file, sent starts at
            // -1, so after the first chunk it is 1023, 1023/2048 rounds to 0.50 and the text
            // becomes "49%"; after the second chunk 2047/2048 rounds to 1.00 and gives "99%".
            if (type == 2 || type == 7) {
               double progress = 1.0 * sent / length;
               // Formatting with Locale.US keeps a dot as decimal separator, so the Double
               // constructor can parse the two-decimal text.
               Double rounded = new Double(String.format(Locale.US, "%.2f", Double.valueOf(progress)));
               if (index < activity.messages.size()) {
                  ((ItemInfo2) activity.messages.get(index))
                        .setOwner(String.valueOf((int) (rounded.doubleValue() * 100.0 - 1.0)) + "%");
               }
            }
         }
      } else {
         outputStream.write(fileData.getData(), 0, fileData.getData().length);
      }
      requestLog.append("\r\n").append("-----------------------------7da2137580612--\r\n");
      outputStream.write("\r\n".getBytes());
      outputStream.write("-----------------------------7da2137580612--\r\n".getBytes());
      requestLog.toString();
      // Reads the whole reply through ResponseReader, closes the socket and cuts from the first
      // "{" to the first "}" after it, so the reply body must be a JSON object without nested
      // braces. A reply with no "{" makes substring throw StringIndexOutOfBoundsException, which
      // reaches the caller alongside any IOException.
      String response = new ResponseReader(socket.getInputStream()).readResponse();
      socket.close();
      int start = response.indexOf("{", 0);
      return response.substring(start, response.indexOf("}", start) + 1);
   }

   /**
    * Serialises composed parts into a JSON array of objects with type, info and audiotime. Level 1
    * text is quoted through JSONObject.quote; level 2 images and level 3 voice send the decimal
    * hashCode of their path instead of the path, and only voice fills audiotime, from its icon
    * field. Items of any other level are skipped.
    */
   public static String toContentJson(ArrayList list) {
      String json = "[";
      for (int i = 0; i < list.size(); i++) {
         ItemInfo2 item = (ItemInfo2) list.get(i);
         if (item.getLevel() == 1) {
            json = json + "{\"type\":1,";
            json = json + "\"info\":" + JSONObject.quote(item.getShareUrl()) + ",";
            json = json + "\"audiotime\":\"\"},";
         }
         if (item.getLevel() == 2) {
            json = json + "{\"type\":2,";
            json = json + "\"info\":\"" + item.getLabel().hashCode() + "\",";
            json = json + "\"audiotime\":\"\"},";
         }
         if (item.getLevel() == 3) {
            json = json + "{\"type\":3,";
            json = json + "\"info\":\"" + item.getShareUrl().hashCode() + "\",";
            json = json + "\"audiotime\":\"" + item.getIcon() + "\"},";
         }
      }
      // Each object ends with a comma; dropping the last character removes the final one before
      // the closing bracket. One text item "hi" gives [{"type":1,"info":"hi","audiotime":""}].
      String trimmed = json.substring(0, json.length() - 1);
      return trimmed + "]";
   }

   /**
    * Re-appends the views saved by detachInputViews, in their saved order, each full width with a
    * 14-pixel top margin. EditTexts lose their background, and when the last saved view is an
    * EditText it takes focus, which moves the cursor past the inserted view.
    */
   private void addInputViews(ViewGroup group) {
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
      params.setMargins(0, 14, 0, 0);

      for (int i = 0; i < this.detachedViews.size(); ++i) {
         if (this.detachedViews.get(i) instanceof EditText) {
            EditText edit = (EditText) this.detachedViews.get(i);
            edit.setBackgroundDrawable(null);
            group.addView(edit, params);
            if (i == this.detachedViews.size() - 1) {
               edit.setFocusable(true);
               edit.requestFocus();
            }
         } else {
            group.addView((View) this.detachedViews.get(i), params);
         }
      }
   }

   /**
    * Moves every child from index start to the end of group into detachedViews. Removing at the
    * same index each time works because removeViewAt shifts later children down; a start at or
    * past the child count leaves the list empty.
    */
   private void detachInputViews(ViewGroup group, int start) {
      this.detachedViews.clear();

      while (start < group.getChildCount()) {
         this.detachedViews.add(group.getChildAt(start));
         group.removeViewAt(start);
      }
   }

   /**
    * Truncates the level toward zero and maps each pair of whole values to one of seven images: 0
    * and 1 give amp1, 2 and 3 amp2, up to 10 and 11 amp6; 12 and above, and anything at -1 or
    * below, fall to amp7. So 5.8 becomes 5 and shows amp3, while -0.5 becomes 0 and shows amp1.
    */
   static void updateVolumeImage(CCTVChatActivity activity, double level) {
      switch ((int) level) {
         case 0:
         case 1:
            activity.volumeImage.setImageResource(R.drawable.amp1);
            break;
         case 2:
         case 3:
            activity.volumeImage.setImageResource(R.drawable.amp2);
            break;
         case 4:
         case 5:
            activity.volumeImage.setImageResource(R.drawable.amp3);
            break;
         case 6:
         case 7:
            activity.volumeImage.setImageResource(R.drawable.amp4);
            break;
         case 8:
         case 9:
            activity.volumeImage.setImageResource(R.drawable.amp5);
            break;
         case 10:
         case 11:
            activity.volumeImage.setImageResource(R.drawable.amp6);
            break;
         default:
            activity.volumeImage.setImageResource(R.drawable.amp7);
            break;
      }
   }

   /**
    * Toggles playback of a voice message. Children 1 and 2 of the tapped row swap visibility
    * first; if a clip is playing it is stopped and the previous row's children are restored, so
    * tapping the row that is playing puts it back as it was and starts nothing when the path is
    * the same String object. A first or different clip resets the player, plays the file through
    * its descriptor and registers the proximity listener.
    */
   static void playVoice(CCTVChatActivity activity, ItemInfo voiceInfo, LinearLayout voiceLayout) {
      try {
         voiceLayout.getChildAt(1).setVisibility(View.GONE);
         voiceLayout.getChildAt(2).setVisibility(View.VISIBLE);
         if (activity.mediaPlayer.isPlaying()) {
            activity.mediaPlayer.stop();
            activity.playingVoiceLayout.getChildAt(1).setVisibility(View.VISIBLE);
            activity.playingVoiceLayout.getChildAt(2).setVisibility(View.GONE);
            // Reference comparison: a different voice item was tapped while another one played
            if (voiceInfo.getKey() != activity.playingVoicePath) {
               activity.playingVoicePath = voiceInfo.getKey();
               activity.playingVoiceLayout = voiceLayout;
               activity.mediaPlayer.reset();
               File file = new File(voiceInfo.getKey());
               // A missing or zero-length file ends the call here, before prepare, so the
               // proximity listener is not registered.
               if (!file.exists() || file.length() == 0L) {
                  return;
               }
               FileInputStream stream = new FileInputStream(new File(voiceInfo.getKey()));
               activity.mediaPlayer.setDataSource(stream.getFD());
               activity.mediaPlayer.prepare();
               activity.mediaPlayer.start();
               activity.mediaPlayer.setOnCompletionListener(new AudioCompletionListener(activity, voiceLayout));
            }
         } else {
            activity.playingVoicePath = voiceInfo.getKey();
            activity.playingVoiceLayout = voiceLayout;
            activity.mediaPlayer.reset();
            File file = new File(voiceInfo.getKey());
            if (!file.exists() || file.length() == 0L) {
               return;
            }
            FileInputStream stream = new FileInputStream(file);
            activity.mediaPlayer.setDataSource(stream.getFD());
            activity.mediaPlayer.prepare();
            activity.mediaPlayer.start();
            activity.mediaPlayer.setOnCompletionListener(new VoiceCompletionListener(activity, voiceLayout));
         }
         // Registered at UI rate after each successful start; onDestroy unregisters it.
         activity.sensorManager.registerListener(activity.proximityListener,
               activity.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_UI);
      } catch (Exception e) {
         try {
            activity.mediaPlayer.reset();
            activity.mediaPlayer.setDataSource(voiceInfo.getKey());
            activity.mediaPlayer.prepare();
            activity.mediaPlayer.start();
         } catch (IllegalArgumentException e2) {
            e2.printStackTrace();
         } catch (IllegalStateException e2) {
            e2.printStackTrace();
         } catch (IOException e2) {
            e2.printStackTrace();
         }
      }
   }

   static void clearRecordingFlag(CCTVChatActivity activity) {
      activity.recording = false;
   }

   static void clearTooShort(CCTVChatActivity activity) {
      activity.tooShort = false;
   }

   static void dismissPopup(CCTVChatActivity activity) {
      if (activity.popupWindow.isShowing()) {
         activity.popupWindow.dismiss();
      }
   }

   /**
    * Adds a level-1 text row for the friend and sends it over XMPP right away on the calling
    * thread. The row is appended to messages before the send, so it is listed even when sending
    * fails; only a successful send sets it invisible and stores it in ChatStore, keeping the new
    * row id as its summary. Empty text does nothing.
    */
   final void sendText(String text) {
      if (text.length() > 0) {
         ItemInfo2 message = new ItemInfo2();
         // Path holds the creation time in milliseconds as text, and the sort key takes TimeUtils'
         // current timestamp string.
         message.setPath(new StringBuilder(String.valueOf(System.currentTimeMillis())).toString());
         message.setSortKey(TimeUtils.currentTimestamp());
         message.setExtra(userId);
         // With no avatar URL configured, the avatar falls back to p.png under /ia/ on the host
         // held as the app's login name.
         if ("".equals(AppConfig.avatarUrl)) {
            String avatar = app.getLoginName();
            avatar = "http://" + avatar + "/ia/p.png";
            message.setNote(avatar);
         } else {
            message.setNote(AppConfig.avatarUrl);
         }

         message.setPicture(AppConfig.loginState);
         message.setEditable(false);
         message.setLevel(1);
         message.setCode(this.friendId);
         message.setShareUrl(text);
         message.setPosition(0);
         message.setAuthor(this.programId);
         if (1 == this.sendSide) {
            message.setIndex(0);
         } else {
            message.setIndex(1);
         }

         // setPicture was called earlier with the login state; this later userId value is the one
         // kept.
         message.setPicture(userId);
         message.markLoaded();
         this.messages.add(message);

         try {
            // The Smack Chat is created once, on the first send, with friendId as participant and
            // no listener, then reused for later sends.
            if (this.xmppChat == null) {
               this.xmppChat = XmppConnection.getConnection().getChatManager().createChat(this.friendId, null);
            }

            // The body is the text-type prefix from MessageJsonUtil followed by the raw text.
            this.xmppChat.sendMessage((new StringBuilder(String.valueOf(MessageJsonUtil.typePrefix(1)))).append(text).toString());
            message.setVisible(false);
            long rowId = this.chatDatabase.insertChatMsg(message);
            message.setSummary((new StringBuilder(String.valueOf(rowId))).toString());
         } catch (Exception e) {
            e.printStackTrace();
            // Not sent: the row shows the failed icon and its resend menu.
            message.setSelected(true);
         }

         // The adapter normally exists from onCreate; setting it again redraws the list before the
         // input is cleared and the list scrolls to its end.
         if (this.chatAdapter == null) {
            this.chatAdapter = new ChatAdapter(this, this.messages, this.mainHandler, this.messageList);
         }

         this.messageList.setAdapter(this.chatAdapter);
         this.inputEdit.setText("");
         this.messageList.setSelection(this.messages.size());
      }
   }

   /**
    * Queries an HTTP presence status endpoint for the jid and maps the first reply line: a
    * type="unavailable" marker gives 2, a type="error" marker gives 0, anything else gives 1. The
    * host comes from the presence.host system property, with a default. Any exception, including a
    * null first line, gives 0. It does blocking network I/O, so Android requires it off the main
    * thread.
    */
   static short getPresence(String jid) {
      short presence;
      try {
         String statusUrl = "http://" + System.getProperty("presence.host", "of.chatserver.example:9090") + "/plugins/presence/status?jid=" + jid + "&type=xml";
         URL url = new URL(statusUrl);
         URLConnection connection = url.openConnection();
         InputStream inputStream = connection.getInputStream();
         if (connection != null) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = reader.readLine();
            reader.close();
            if (line.indexOf("type=\"unavailable\"") >= 0) {
               presence = 2;
            } else if (line.indexOf("type=\"error\"") >= 0) {
               presence = 0;
            } else {
               presence = 1;
            }
         } else {
            presence = 0;
         }
      } catch (Exception e) {
         presence = 0;
      }

      return presence;
   }

   /**
    * Starts ChatListenerService unless the running-services list already holds a service with that
    * exact class name; the match is on the fully qualified name string, so moving or renaming the
    * service class means updating the literal.
    */
   private void ensureChatService() {
      ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
      List list = am.getRunningServices(Integer.MAX_VALUE);
      boolean isServiceRunning = false;
      for (Iterator iterator = list.iterator(); iterator.hasNext();) {
         ActivityManager.RunningServiceInfo rsi = (ActivityManager.RunningServiceInfo) iterator.next();
         if ("com.torvatix.android.centrer.service.ChatListenerService".equals(rsi.service.getClassName())) {
            isServiceRunning = true;
            break;
         }
      }
      if (!isServiceRunning) {
         startService(new Intent(this.getApplicationContext(), ChatListenerService.class));
      }
   }

   /**
    * Binds views and listeners; it reads messageList, chatDatabase, app, popupHeight and the
    * AppConfig screen sizes, so onCreate must set all of them before calling it.
    */
   private void initViews() {
      LayoutInflater inflater = this.getLayoutInflater();
      View popupView = inflater.inflate(R.layout.photo_tools_item, null);
      // The photo popup spans the full width and popupHeight in height; its three buttons act on
      // touch rather than click.
      this.popupWindow = new PopupWindow(popupView, -1, this.popupHeight);
      this.popupWindow.setFocusable(true);
      this.popupWindow.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeResource(this.getResources(), R.drawable.home_grid_item_bg)));
      this.popupWindow.setOutsideTouchable(false);
      this.popupCameraButton = (Button) popupView.findViewById(R.id.takepic);
      this.popupCameraButton.setOnTouchListener(new CameraCaptureTouchListener(this));
      this.popupAlbumButton = (Button) popupView.findViewById(R.id.showMyPhoto);
      this.popupAlbumButton.setOnTouchListener(new GalleryPickTouchListener(this));
      this.popupFileButton = (Button) popupView.findViewById(R.id.btnCancle);
      this.popupFileButton.setOnTouchListener(new ButtonTouchListener(this));
      this.inputContainer = (LinearLayout) this.findViewById(R.id.sendGroupUi);
      this.messageList.setOnTouchListener(new ChatTouchHideKeyboardListener(this));
      this.pagerLayout = (LinearLayout) this.findViewById(R.id.chatContentGroup);
      this.pagerLayout.setOnClickListener(new ChatHideKeyboardClickListener(this));
      this.closeButton = (ImageButton) this.findViewById(R.id.btnAdd);
      this.closeButton.setOnClickListener(new ChatPanelClickListener(this));
      this.titleText = (TextView) this.findViewById(R.id.text_leaveMessage_title);
      // The title comes from the nickName extra, or else from the friend's stored nickname, which
      // needs chatDatabase already open.
      if (getIntent().getStringExtra("nickName") != null) {
         this.titleText.setText(getIntent().getStringExtra("nickName"));
      } else {
         String friendid = getIntent().getStringExtra("FRIENDID");
         XmppUserInfo friendInfo = chatDatabase.queryFriend(userId, friendid);
         this.titleText.setText(friendInfo.getFriendNickName());
      }
      app.getRoomList();
      this.bannerImage = (ImageView) this.findViewById(R.id.btn_leaveMessage_invote);
      // Banner and gallery keep a height of 85/480 of the screen width, so a 720-pixel-wide screen
      // gives 127 pixels.
      this.bannerImage.getLayoutParams().width = AppConfig.screenWidth;
      this.bannerImage.getLayoutParams().height = AppConfig.screenWidth * 85 / 480;
      this.bannerImage.setVisibility(View.GONE);
      this.bannerImage.setOnClickListener(this);
      this.hiddenText = (TextView) this.findViewById(R.id.text_leavemessage_Num);
      this.hiddenText.setVisibility(View.GONE);
      this.placeholderImage = (ImageView) this.findViewById(R.id.image_leavemessage_refresh);
      this.toolsContainer = (LinearLayout) this.findViewById(R.id.btn_leave_message_refresh);
      this.subtitleText = (TextView) this.findViewById(R.id.text_leaveMessage_title_topics);
      this.bannerGallery = (HomeGallery) this.findViewById(R.id.gallery_leave_image);
      this.bannerGallery.getLayoutParams().width = AppConfig.screenWidth;
      this.bannerGallery.getLayoutParams().height = AppConfig.screenWidth * 85 / 480;
      this.bannerGallery.setOnItemClickListener(new ChatItemClickListener(this));
      this.bannerGallery.setVisibility(View.GONE);
      this.toolsLayout = (LinearLayout) this.findViewById(R.id.expressionviewGroup);
      this.sendButton = (Button) this.findViewById(R.id.btn_send);
      this.pressToTalkText = (TextView) this.findViewById(R.id.btn_rcd);
      this.sendButton.setOnClickListener(this);
      this.backButton = (Button) this.findViewById(R.id.btn_back);
      // The "back" extra decides where back goes; 1 returns to the Home screen with tab 2.
      this.backMode = getIntent().getIntExtra("back", 0);
      this.keyboardLayout = (KeyboardListenRelativeLayout) this.findViewById(R.id.btn_bottom);
      this.keyboardLayout.setOnKeyboardStateListener(new ChatKeyboardListener(this));
      this.backButton.setOnClickListener(this);
      this.toolsContainer.setOnClickListener(this);
      this.voiceToggleImage = (ImageView) this.findViewById(R.id.ivPopUp);
      this.volumeImage = (ImageView) this.findViewById(R.id.volume);
      this.voiceOverlay = this.findViewById(R.id.rcChat_popup);
      this.voiceIcon = (ImageView) this.findViewById(R.id.img1);
      this.waveImage = (ImageView) this.findViewById(R.id.sc_img1);
      this.voiceHintLayout = (LinearLayout) this.findViewById(R.id.del_re);

      this.recordingTipLayout = (LinearLayout) this.findViewById(R.id.voice_rcd_hint_rcding);
      this.recordingLayout = (LinearLayout) this.findViewById(R.id.voice_rcd_hint_loading);
      this.shortTipLayout = (LinearLayout) this.findViewById(R.id.voice_rcd_hint_tooshort);
      this.timeTipText = (TextView) this.findViewById(R.id.timetip);

      this.voiceRecorder = new VoiceRecorder();
      this.inputEdit = (MyEditText) this.findViewById(R.id.et_sendmessage);
      this.inputEdits.add(this.inputEdit);
      this.inputEdit.setEditTextCallback(this);
      this.panelLayout = (LinearLayout) this.findViewById(R.id.chatTools);
      this.inputEdit.setOnTouchListener(new ChatEditTouchListener(this));
      this.inputEdit.setOnKeyListener(new ChatBackspaceKeyListener(this));
      this.voiceToggleImage.setOnClickListener(new ChatModeToggleClickListener(this));
      this.pressToTalkText.setOnTouchListener(new ChatNoopTouchListener(this));
      this.bottomBar = (RelativeLayout) this.findViewById(R.id.rl_bottom);
      this.attachPanel = (RelativeLayout) this.findViewById(R.id.groupBottom);
      // The attach panel is as tall as the photo popup.
      LinearLayout.LayoutParams panelParams = new LinearLayout.LayoutParams(-1, this.popupHeight);
      this.attachPanel.setLayoutParams(panelParams);
      this.attachGrid = (GridView) this.findViewById(R.id.toolsGridView);
      this.attachItems = new ArrayList();
      // Three attach entries in fixed order; each CountedItem carries its drawable id in the count
      // field and its text as label.
      CountedItem picture = new CountedItem();
      picture.setCount(R.drawable.sharemore_expression_icon);
      picture.setLabel(this.getText(R.string.photo_label).toString());
      this.attachItems.add(picture);
      CountedItem camera = new CountedItem();
      camera.setCount(R.drawable.app_panel_friendcard_icon);
      camera.setLabel(this.getText(R.string.attach_camera).toString());
      this.attachItems.add(camera);
      CountedItem file = new CountedItem();
      file.setCount(R.drawable.camera);
      file.setLabel(this.getText(R.string.attach_file).toString());
      this.attachItems.add(file);
      this.attachGrid.setAdapter(new IconGridAdapter(this, this.attachItems));
      this.attachGrid.setOnItemClickListener(new ChatAttachItemClickListener(this));
      this.dotsContainer = (LinearLayout) this.findViewById(R.id.gallery_point_linear);

      // Two page-indicator dots, the first drawn as the current one.
      for (int index = 0; index < 2; ++index) {
         ImageView dotView = new ImageView(this);
         if (index == 0) {
            dotView.setBackgroundResource(R.drawable.feature_point_cur);
         } else {
            dotView.setBackgroundResource(R.drawable.feature_point);
         }

         this.dotsContainer.addView(dotView);
      }

      this.emojiGrid = (GridView) this.findViewById(R.id.expressionGridView);
      ArrayList emojiItems = new ArrayList();

      // Face drawables are looked up by field name (f000, f001, ...)
      for (int emojiIndex = 0; emojiIndex < 15; ++emojiIndex) {
         try {
            // Names pad the index to three digits, so 7 gives f007 and 12 gives f012; with 15
            // faces the branch for 100 and above is never reached.
            if (emojiIndex < 10) {
               this.faceResIds[emojiIndex] = Integer.parseInt(R.drawable.class.getDeclaredField("f00" + emojiIndex).get(null).toString());
            } else if (emojiIndex < 100) {
               this.faceResIds[emojiIndex] = Integer.parseInt(R.drawable.class.getDeclaredField("f0" + emojiIndex).get(null).toString());
            } else {
               this.faceResIds[emojiIndex] = Integer.parseInt(R.drawable.class.getDeclaredField("f" + emojiIndex).get(null).toString());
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

         // Each grid cell maps key "image" to the drawable id, which SimpleAdapter binds into
         // R.id.image; a failed lookup leaves 0 there.
         HashMap emojiMap = new HashMap();
         emojiMap.put("image", faceResIds[emojiIndex]);
         emojiItems.add(emojiMap);
      }

      new LinearLayout.LayoutParams((int) (AppConfig.screenWidth * 100 * 1.0 / 480.0),
            (int) (50.0 * (AppConfig.screenWidth * 100 * 1.0 / 480.0) / 100.0));
      this.emojiButton = (ImageButton) this.findViewById(R.id.btnExpressions);
      this.emojiButton.setOnClickListener(new ChatShowPanelClickListener(this));
      this.pictureButton = (ImageButton) this.findViewById(R.id.btnPhotos);
      this.pictureButton.setOnClickListener(new PictureButtonClickListener(this));
      this.cameraButton = (ImageButton) this.findViewById(R.id.btnCamera);
      this.cameraButton.setOnClickListener(new ChatCameraClickListener(this));
      this.locationButton = (ImageButton) this.findViewById(R.id.btnAudio);
      this.locationButton.setOnClickListener(new ChatModeToggleClickListener2(this));
      SimpleAdapter emojiAdapter = new SimpleAdapter(this, emojiItems, R.layout.team_layout_single_expression_cell, new String[]{"image"}, new int[]{R.id.image});
      this.emojiGrid.setAdapter(emojiAdapter);
      this.emojiGrid.setOnItemClickListener(new ChatEmojiItemClickListener(this));

      // Chats with type "3" hide the list header and the whole bottom input bar.
      if (this.messageType != null && this.messageType.equals("3")) {
         this.messageList.getHeaderView().setVisibility(View.GONE);
         this.bottomBar.setVisibility(View.GONE);
      }
   }

   /**
    * Removes both pending recording callbacks from mainHandler before stopping the recorder, then
    * resets the level image to its lowest step.
    */
   final void stopVoiceRecording() {
      this.mainHandler.removeCallbacks(this.pollRunnable);
      this.mainHandler.removeCallbacks(this.stopRecordRunnable);
      this.voiceRecorder.stop();
      this.volumeImage.setImageResource(R.drawable.amp1);
   }

   /**
    * Fetches a program-specific picture list over HTTP and parses it with JsonParser. The "-1"
    * result from HttpHelper and any exception both give null, so callers must check for null; the
    * same value is kept in promoMessages. It blocks on the network, so it must run off the main
    * thread.
    */
   final List fetchPromoMessages() {
      String url = "http://" + app.getLoginName() + "/ia/promsgex_" + this.programId + "?imei=" + AppConfig.imei
            + "&versioncode=" + AppConfig.versionCode + "&area=" + AppConfig.area + "&userid=" + AppConfig.loginState;
      this.promoMessages = new ArrayList();
      if (this.httpHelper == null) {
         this.httpHelper = new HttpHelper();
      }

      try {
         String result = this.httpHelper.fetchText(url, this);
         if (!result.equals("-1")) {
            this.promoMessages = JsonParser.parsePictures(result);
         } else {
            this.promoMessages = null;
         }
      } catch (Exception e) {
         e.printStackTrace();
         this.promoMessages = null;
      }

      return this.promoMessages;
   }

   /**
    * Same as fetchPromoMessages except that the request path carries no program id.
    */
   final List fetchMessages() {
      String url = "http://" + app.getLoginName() + "/ia/promsgex?imei=" + AppConfig.imei + "&versioncode="
            + AppConfig.versionCode + "&area=" + AppConfig.area + "&userid=" + AppConfig.loginState;
      this.promoMessages = new ArrayList();
      if (this.httpHelper == null) {
         this.httpHelper = new HttpHelper();
      }

      try {
         String result = this.httpHelper.fetchText(url, this);
         if (!result.equals("-1")) {
            this.promoMessages = JsonParser.parsePictures(result);
         } else {
            this.promoMessages = null;
         }
      } catch (Exception e) {
         e.printStackTrace();
         this.promoMessages = null;
      }

      return this.promoMessages;
   }

   /**
    * Packs the input column into one level-8 message whose sub-items keep on-screen order:
    * non-blank trimmed text becomes level 1, each ImageView level 2 and each voice LinearLayout
    * level 3 with the clip path and its seconds as icon text. For [Edit "hi", image, Edit ""] it
    * yields two parts, the text and then the image.
    */
   private void sendComposedMessage() {
      String timestamp = TimeUtils.currentTimestamp();
      ArrayList parts = new ArrayList();

      for (int i = 0; i < this.inputContainer.getChildCount(); ++i) {
         ItemInfo2 part;
         if (this.inputContainer.getChildAt(i) instanceof EditText && !((EditText) this.inputContainer.getChildAt(i)).getText().toString().trim().equals("")) {
            part = new ItemInfo2();
            part.setLevel(1);
            part.setShareUrl(((EditText) this.inputContainer.getChildAt(i)).getText().toString().trim());
            parts.add(part);
         }

         if (this.inputContainer.getChildAt(i) instanceof ImageView) {
            part = new ItemInfo2();
            // The share URL is set from the tag's key and then replaced by its value, so the part
            // refers to the value path, which for a picked image is the compressed cache file.
            part.setShareUrl(((ItemInfo) ((ImageView) this.inputContainer.getChildAt(i)).getTag()).getKey());
            part.setLabel(((ItemInfo) ((ImageView) this.inputContainer.getChildAt(i)).getTag()).getValue());
            part.setShareUrl(part.getLabel());
            part.setLevel(2);
            parts.add(part);
         }

         if (this.inputContainer.getChildAt(i) instanceof LinearLayout) {
            part = new ItemInfo2();
            part.setShareUrl(((ItemInfo) ((LinearLayout) this.inputContainer.getChildAt(i)).getTag()).getKey());
            part.setIcon((new StringBuilder(String.valueOf(((ItemInfo) ((LinearLayout) this.inputContainer.getChildAt(i)).getTag()).getCount()))).toString());
            part.setLevel(3);
            parts.add(part);
         }
      }

      ItemInfo2 message = new ItemInfo2();
      message.setSubItems(parts);
      message.setSortKey(timestamp);
      message.setShareUrl("");
      if ("".equals(AppConfig.avatarUrl)) {
         String avatar = app.getLoginName();
         avatar = "http://" + avatar + "/ia/p.png";
         message.setNote(avatar);
      } else {
         message.setNote(AppConfig.avatarUrl);
      }

      message.setPicture(AppConfig.loginState);
      message.setAuthor(this.programId);
      message.setVisible(true);
      // Owner starts at "0%", the field uploadFile rewrites with progress percentages.
      message.setOwner("0%");
      message.setPath((new StringBuilder(String.valueOf(System.currentTimeMillis()))).toString());
      message.setLevel(8);
      message.setEditable(false);
      message.setCode(this.friendId);
      message.setPosition(0);
      if ("".equals(AppConfig.avatarUrl)) {
         String avatar = app.getLoginName();
         avatar = "http://" + avatar + "/ia/p.png";
         message.setNote(avatar);
      } else {
         message.setNote(AppConfig.avatarUrl);
      }

      if (1 == this.sendSide) {
         message.setIndex(0);
      } else {
         message.setIndex(1);
      }

      message.setPicture(userId);
      message.markLoaded();
      this.messages.add(message);
      // The row is on screen before the background send starts; the thread gets the row's position
      // in messages, and the ChatStore insert runs on this thread right after starting it.
      int position = this.messages.size() - 1;
      this.chatAdapter.notifyDataSetChanged();
      this.messageList.setSelection(this.messages.size());
      (new Thread(new SendBatchRunnable(this, message, position))).start();
      long rowId = this.chatDatabase.insertChatMsg(message);
      message.setSummary((new StringBuilder(String.valueOf(rowId))).toString());
      // Clearing the stamp lets onClick's single-image send take a fresh time next.
      this.lastSendTime = 0L;
   }

   final void initChatMessageDb() {
      if (this.chatDatabase == null) {
         this.chatDatabase = new ChatStore(this);
      }
   }

   final void setMsgState() {
      this.chatAdapter.notifyDataSetChanged();
   }

   /**
    * Returns the compose area to a single empty inputEdit: removes every inserted view, clears the
    * part lists and flags, lets the edit wrap its content again, recycles the preview bitmap,
    * hides the tools panel and press-to-talk text, turns voice mode off and stops media playback.
    * Callers read any text they need before calling it.
    */
   final void resetInput() {
      this.inputContainer.removeAllViews();
      this.inputLocked = false;
      // inputEdit is put back as the only child, which is the shape onClick's plain-text branch
      // tests for.
      this.inputContainer.addView(this.inputEdit);
      this.inputEdits.clear();
      this.inputEdits.add(this.inputEdit);
      this.attachViews.clear();
      this.voiceViews.clear();
      this.focusFound = false;
      this.hasAttachment = false;
      this.inputEdit.setMinHeight(0);
      this.inputEdit.getLayoutParams().height = -2;
      this.inputEdit.setText("");
      this.inputEdit.requestFocus();
      if (this.attachBitmap != null && !this.attachBitmap.isRecycled()) {
         this.attachBitmap.recycle();
         this.attachBitmap = null;
      }

      if (this.panelLayout.isShown()) {
         this.panelLayout.setVisibility(View.GONE);
      }

      if (this.pressToTalkText.isShown()) {
         this.pressToTalkText.setVisibility(View.GONE);
      }

      this.voiceEnabled = false;
      this.detachedViews.clear();
      this.mediaPlayer.stop();
   }

   static void resetLastSendTime(CCTVChatActivity activity) {
      activity.lastSendTime = 0L;
   }

   static void resetRecordState(CCTVChatActivity activity) {
      activity.recordState = 1;
   }

   /**
    * Called by the list's refresh trigger; starts LoadHistoryTask as an AsyncTask with no
    * arguments.
    */
   @Override
   public final void onTrigger() {
      (new LoadHistoryTask(this)).execute(new Void[0]);
   }

   /**
    * Handles a paste into any input EditText. With pasteState 2, clipboard text that names a file
    * becomes an image inserted at the cursor: text containing "sdcard" in any case is used as a
    * file path, text containing ".jpg" maps to its cached thumbnail, and other text is pasted as
    * plain text. In any other state, non-empty clipboard text replaces the edit's content. An
    * empty clipboard does nothing.
    */
   @Override
   public final void onEditTextReady(EditText edit) {
      ClipboardManager clipboard = (ClipboardManager) this.getSystemService("clipboard");
      CharSequence clipText = clipboard.getText();
      if (clipText != null && clipText.length() > 0) {
         if (pasteState == 2) {
            pasteState = 1;
            this.mainHandler.postDelayed(new ResetInputHeight(this, edit), 300L);

            if (clipText.toString().toLowerCase().contains("sdcard")) {
               pendingFile = new File(clipText.toString());
            } else if (clipText.toString().lastIndexOf(".jpg") < 0) {
               edit.setText(clipText);
               return;
            } else {
               // The part before the last ".jpg" is kept, so "a/b.jpg" becomes
               // BitmapCache.toCachePath("a/b.thumbnail.jpg").
               pendingFile = new File(BitmapCache.toCachePath(clipText.toString().substring(0, clipText.toString().lastIndexOf(".jpg")) + ".thumbnail.jpg"));
            }

            ImageView imageView = new ImageView(this);
            // decodeFile gives null for an unreadable file; the ImageView is still inserted, only
            // without a bitmap.
            this.attachBitmap = BitmapFactory.decodeFile(pendingFile.getAbsolutePath());

            ItemInfo imageInfo = new ItemInfo();
            // Key and value both hold the file path, so a composed send uses that file as it is.
            imageInfo.setKey(pendingFile.getAbsolutePath());
            imageInfo.setValue(pendingFile.getAbsolutePath());
            imageView.setTag(imageInfo);
            imageView.setImageBitmap(this.attachBitmap);
            this.attachViews.add(imageView);
            imageView.setOnLongClickListener(new MessageLongClickListener(this));

            // Inserts the image next to the focused EditText. With the cursor at the start, the
            // image goes before that edit; otherwise it goes after it, followed by a new empty
            // MyEditText that takes focus. [Edit0] with the cursor mid-text becomes [Edit0, image,
            // newEdit]; with the cursor at position 0 it becomes [image, Edit0]. When a re-added
            // tail ends in an EditText, that edit takes focus instead.
            for (int i = 0; i < this.inputContainer.getChildCount(); ++i) {
               if (this.inputContainer.getChildAt(i) instanceof EditText) {
                  EditText childEditText = (EditText) this.inputContainer.getChildAt(i);
                  if (childEditText.isFocused()) {
                     this.focusIndex = i;
                     LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                     params.setMargins(0, 14, 0, 0);
                     if (childEditText.getSelectionEnd() == 0) {
                        this.detachInputViews(this.inputContainer, this.focusIndex);
                        this.inputContainer.addView(imageView, this.focusIndex, params);
                        this.addInputViews(this.inputContainer);
                     } else {
                        this.detachInputViews(this.inputContainer, this.focusIndex + 1);
                        this.inputContainer.addView(imageView, this.focusIndex + 1, params);
                        MyEditText newInputText = new MyEditText(this);
                        newInputText.setBackgroundDrawable(null);
                        newInputText.setHint("输入信息");
                        newInputText.getPaint().setFakeBoldText(true);
                        newInputText.setTextSize(1, 18.0F);
                        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-1, -2);
                        newInputText.setPadding(0, 7, 0, 0);
                        newInputText.setLayoutParams(textParams);
                        newInputText.setTextSize(1, 15.0F);
                        this.inputEdits.add(newInputText);

                        newInputText.setOnKeyListener(new EditBackspaceKeyListener(this, newInputText));
                        newInputText.setEditTextCallback(this);
                        textParams = new LinearLayout.LayoutParams(-2, -2);
                        params.setMargins(0, 14, 0, 0);
                        newInputText.requestFocus();
                        this.inputContainer.addView(newInputText, this.focusIndex + 2, textParams);
                        this.addInputViews(this.inputContainer);
                     }

                     this.focusFound = true;
                     break;
                  }

                  this.focusFound = false;
               }
            }

            // No EditText had focus: only the last child is detached, and the image goes at the
            // focusIndex kept from an earlier insertion, 0 before any.
            if (!this.focusFound) {
               LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
               params.setMargins(0, 14, 0, 0);
               this.detachInputViews(this.inputContainer, this.inputContainer.getChildCount() - 1);
               this.inputContainer.addView(imageView, this.focusIndex, params);
               this.addInputViews(this.inputContainer);
            }

            this.focusFound = false;
            // hasAttachment records that the column holds more than text; resetInput clears it.
            this.hasAttachment = true;
            return;
         }
         edit.setText(clipText);
      }
   }

   /**
    * Request 0 is an image picked through a content Uri, resolved to a file through its _data
    * column; request 1 reads the fixed temp.jpg in the image cache folder. A non-empty file is
    * stamped with the current time, CompressImageRunnable starts on a new thread, and a scaled
    * preview is inserted at the cursor in the same way as onEditTextReady.
    */
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      pendingFile = null;
      if (requestCode == 0) {
         if (data != null) {
            try {
               Uri uri = data.getData();
               if (uri != null) {
                  String[] projection = new String[]{"_data"};
                  this.cursor = this.managedQuery(uri, projection, null, null, null);
                  if (this.cursor != null) {
                     int columnIndex = this.cursor.getColumnIndexOrThrow("_data");
                     this.cursor.moveToFirst();
                     String path = this.cursor.getString(columnIndex);
                     pendingFile = new File(path);
                  }
               }
            } catch (Exception e) {
            }
         }
      } else if (requestCode == 1) {
         try {
            super.onActivityResult(requestCode, resultCode, data);
            pendingFile = new File(Environment.getExternalStorageDirectory() + "/data/torvatix/imgCach", "temp.jpg");
         } catch (Exception e1) {
            e1.printStackTrace();
         }
      }
      // The stamp names compresscache/<stamp>.cache, stored as the preview tag's value; onClick's
      // single-image send builds the same path from lastSendTime, so the stamp must stay unchanged
      // until that send.
      this.lastSendTime = System.currentTimeMillis();
      // A missing file reports length 0, so it is skipped like an empty one.
      if (this.pendingFile != null && this.pendingFile.length() > 0L) {
         new Thread(new CompressImageRunnable(this)).start();
         // The first decode only reads the bounds. The sample size is the width divided by 300,
         // truncated: 1200 pixels gives 4, and anything under 600 gives 0 or 1, which
         // BitmapFactory treats as no subsampling.
         BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
         boundsOptions.inJustDecodeBounds = true;
         this.attachBitmap = BitmapFactory.decodeFile(this.pendingFile.getAbsolutePath(), boundsOptions);
         int outWidth = boundsOptions.outWidth;
         int outHeight = boundsOptions.outHeight;
         int sampleSize = (int) (boundsOptions.outWidth / 300.0F);
         BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
         decodeOptions.inSampleSize = sampleSize;
         // RGB_565 uses two bytes per pixel instead of four.
         decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
         this.attachBitmap = BitmapFactory.decodeFile(this.pendingFile.getPath(), decodeOptions);
         if (this.attachBitmap != null) {
            int picWidth = this.attachBitmap.getWidth();
            int picHeight = this.attachBitmap.getHeight();
            Matrix matrix = new Matrix();
            // Both axes get the same factor, so the width becomes 96/184 of the screen width with
            // the aspect ratio kept: on a 720-pixel screen a 300-pixel bitmap is scaled by about
            // 1.25 to about 375 pixels.
            matrix.postScale(AppConfig.screenWidth * 96 * 1.0F / 184.0F / picWidth,
                  AppConfig.screenWidth * 96 * 1.0F / 184.0F / picWidth);
            this.attachBitmap = Bitmap.createBitmap(this.attachBitmap, 0, 0, picWidth, picHeight, matrix, true);
            // Portrait images taller than 160/266 of the screen height are cropped from the
            // top-left to that height, 769 pixels on a 1280-pixel screen.
            if (picWidth < picHeight && this.attachBitmap.getHeight() > AppConfig.screenHeight * 160 * 1.0F / 266.0F) {
               this.attachBitmap = Bitmap.createBitmap(this.attachBitmap, 0, 0, (int) (AppConfig.screenWidth * 96 * 1.0F / 184.0F),
                     (int) (AppConfig.screenHeight * 160 * 1.0F / 266.0F));
            }
         }

         if (this.attachPanel.isShown()) {
            this.attachPanel.setVisibility(View.GONE);
         }

         if (this.toolsLayout.isShown()) {
            this.toolsLayout.setVisibility(View.GONE);
         }

         Matrix matrix = new Matrix();
         // The preview in the column is a further 0.4 scale, so 375 pixels wide becomes 150.
         matrix.postScale(0.4F, 0.4F);
         if (this.attachBitmap != null) {
            this.attachBitmap = Bitmap.createBitmap(this.attachBitmap, 0, 0, this.attachBitmap.getWidth(), this.attachBitmap.getHeight(), matrix, true);
         }
         // Deferred by 300 ms through mainHandler, after the panel visibility changes above.
         this.mainHandler.postDelayed(new ResetLayoutHeightRunnable(this), 300L);
         ImageView img = new ImageView(this);
         ItemInfo imageInfo = new ItemInfo();
         imageInfo.setKey(pendingFile.getAbsolutePath());
         imageInfo.setValue(Environment.getExternalStorageDirectory() + "/data/torvatix/compresscache/" + this.lastSendTime + ".cache");
         img.setTag(imageInfo);
         img.setImageBitmap(this.attachBitmap);
         this.attachViews.add(img);
         img.setOnLongClickListener(new ImageItemLongClickListener(this));

         // Same cursor-based insertion as in onEditTextReady.
         for (int i = 0; i < this.inputContainer.getChildCount(); ++i) {
            if (this.inputContainer.getChildAt(i) instanceof EditText) {
               EditText childEditText = (EditText) this.inputContainer.getChildAt(i);
               if (childEditText.isFocused()) {
                  this.focusIndex = i;
                  LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                  params.setMargins(0, 14, 0, 0);
                  if (childEditText.getSelectionEnd() == 0) {
                     this.detachInputViews(this.inputContainer, this.focusIndex);
                     this.inputContainer.addView(img, this.focusIndex, params);
                     this.addInputViews(this.inputContainer);
                  } else {
                     this.detachInputViews(this.inputContainer, this.focusIndex + 1);
                     this.inputContainer.addView(img, this.focusIndex + 1, params);
                     MyEditText newInputText = new MyEditText(this);
                     newInputText.setBackgroundDrawable(null);
                     newInputText.setHint("输入信息");
                     newInputText.getPaint().setFakeBoldText(true);
                     newInputText.setTextSize(1, 18.0F);
                     LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-1, -2);
                     newInputText.setPadding(0, 7, 0, 0);
                     newInputText.setLayoutParams(textParams);
                     this.inputEdits.add(newInputText);
                     newInputText.setOnKeyListener(new EditTextBackspaceListener(this, newInputText));
                     newInputText.setEditTextCallback(this);
                     textParams = new LinearLayout.LayoutParams(-2, -2);
                     params.setMargins(0, 14, 0, 0);
                     newInputText.requestFocus();
                     this.inputContainer.addView(newInputText, this.focusIndex + 2, textParams);
                     this.addInputViews(this.inputContainer);
                  }

                  this.focusFound = true;
                  break;
               }

               this.focusFound = false;
            }
         }

         if (!this.focusFound) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            params.setMargins(0, 14, 0, 0);
            this.detachInputViews(this.inputContainer, this.inputContainer.getChildCount() - 1);
            this.inputContainer.addView(img, this.focusIndex, params);
            this.addInputViews(this.inputContainer);
         }

         this.focusFound = false;
         this.hasAttachment = true;
      }
   }

   /**
    * An open attach panel is only closed. Otherwise backMode 1 opens Home with tab 2, and other
    * modes open Home when app.getHeight() is 0 or 2; the activity then finishes unless it came
    * from the status bar, and the superclass handles back as usual.
    */
   @Override
   public void onBackPressed() {
      if (this.attachPanel.isShown()) {
         this.attachPanel.setVisibility(View.GONE);
      } else {
         if (this.backMode == 1) {
            Home.currentTabMode = 2;
            Intent itnt = new Intent(this.getApplicationContext(), Home.class);
            itnt.putExtra("tabnum", 2);
            this.startActivity(itnt);
         } else {
            if (this.app.getHeight() == 0) {
               this.startActivity(new Intent(this.getApplicationContext(), Home.class));
            }

            if (this.app.getHeight() == 2) {
               this.startActivity(new Intent(this.getApplicationContext(), Home.class));
            }

            if (!this.finishOnBack) {
               this.finish();
            }
         }

         super.onBackPressed();
      }
   }

   /**
    * Back mirrors onBackPressed without the attach panel check and finishes in every mode but 1.
    * Send picks a route from the input column: a lone EditText sends plain text; one image and no
    * voice sends an image message, or a composed one when two or more edits hold text; one voice
    * clip and no image sends a voice message, or a composed one when any edit holds text; anything
    * else sends a composed message. The list scrolls 150 ms later.
    */
   @Override
   public void onClick(View view) {
      switch (view.getId()) {
      case R.id.btn_back:
         if (this.backMode == 1) {
            Home.currentTabMode = 2;
            Context ctx = this.getApplicationContext();
            Intent intent = new Intent(ctx, Home.class);
            intent.putExtra("tabnum", 2);
            this.startActivity(intent);
         } else {
            if (this.app.getHeight() == 0) {
               this.startActivity(new Intent(this.getApplicationContext(), Home.class));
            }

            if (this.app.getHeight() == 2) {
               this.startActivity(new Intent(this.getApplicationContext(), Home.class));
            }

            this.finish();
         }
         break;
      case R.id.btn_send:
         // An app.unreadCount of 1 blocks sending with a toast; the input stays as it is.
         if (this.app.unreadCount == 1) {
            Toast.makeText(this, "您已经掉线,请检查网络是否稳定", 1000).show();
         } else if (this.inputContainer.getChildCount() == 1 && this.inputContainer.getChildAt(0) instanceof EditText) {
            // The text is read before resetInput clears the edit; sendText ignores it if it is
            // empty after trimming.
            String text = this.inputEdit.getText().toString().trim();
            this.resetInput();
            this.sendText(text);
         } else if (this.attachViews.size() == 1 && this.voiceViews.size() == 0) {
            // Counts edits holding non-blank text; fewer than two sends the image on its own, with
            // inputEdit's trimmed text kept in lastInputText.
            int i = 0;

            for (int j = 0; j < this.inputEdits.size(); ++j) {
               if (!((EditText) this.inputEdits.get(j)).getText().toString().trim().equalsIgnoreCase("")) {
                  ++i;
               }
            }

            if (i < 2) {
               // Keeps the stamp from onActivityResult so the path below names the same cache
               // file; a zero stamp is replaced by the current time.
               if (this.lastSendTime == 0L) {
                  this.lastSendTime = System.currentTimeMillis();
               }

               this.lastInputText = this.inputEdit.getText().toString().trim();
               if (this.attachPanel.isShown()) {
                  this.attachPanel.setVisibility(View.GONE);
               }

               if (this.toolsLayout.isShown()) {
                  this.toolsLayout.setVisibility(View.GONE);
               }

               this.pressToTalkText.setVisibility(View.GONE);
               // Message 0 to mainHandler carries the cache path, the stamp and a nofile flag, and
               // SendImageMessageRunnable is then started on a new thread before the input is
               // reset.
               Message msg = new Message();
               msg.what = 0;
               Bundle bundle = new Bundle();
               bundle.putString("imagePath", Environment.getExternalStorageDirectory() + "/data/torvatix/compresscache/" + this.lastSendTime + ".cache");
               bundle.putString("time", (new StringBuilder(String.valueOf(lastSendTime))).toString());
               bundle.putBoolean("nofile", true);
               msg.setData(bundle);
               this.mainHandler.sendMessage(msg);
               SendImageMessageRunnable sendImageRunnable = new SendImageMessageRunnable(this);
               (new Thread(sendImageRunnable)).start();
               this.resetInput();
            } else {
               this.sendComposedMessage();
               this.resetInput();
            }
         } else if (this.attachViews.size() == 0 && this.voiceViews.size() == 1) {
            boolean flag = false;
            int k = 0;
            for (; k < this.inputEdits.size(); ++k) {
               if (!((EditText) this.inputEdits.get(k)).getText().toString().trim().equalsIgnoreCase("")) {
                  flag = true;
                  break;
               }
            }

            if (flag) {
               this.sendComposedMessage();
               this.resetInput();
            } else {
               // A bare voice clip becomes a level-3 row whose share URL is the .amr path from the
               // clip's tag.
               ItemInfo2 voiceMessage = new ItemInfo2();
               String now = String.valueOf(System.currentTimeMillis());
               voiceMessage.setPath((new StringBuilder(now)).toString());
               voiceMessage.setSortKey(TimeUtils.currentTimestamp());
               if ("".equals(AppConfig.avatarUrl)) {
                  String avatar = app.getLoginName();
                  avatar = "http://" + avatar + "/ia/p.png";
                  voiceMessage.setNote(avatar);
               } else {
                  voiceMessage.setNote(AppConfig.avatarUrl);
               }

               voiceMessage.setEditable(false);
               voiceMessage.setLevel(3);
               voiceMessage.setPicture(AppConfig.loginState);
               String seconds = String.valueOf(((ItemInfo) ((LinearLayout) this.voiceViews.get(0)).getTag()).getCount());
               // Icon holds the seconds with a trailing double quote, so a 12-second clip shows
               // 12".
               voiceMessage.setIcon((new StringBuilder(seconds)).append("\"").toString());
               voiceMessage.setShareUrl(((ItemInfo) ((LinearLayout) this.voiceViews.get(0)).getTag()).getKey());
               voiceMessage.setAuthor(this.programId);
               voiceMessage.setCode(this.friendId);
               voiceMessage.setPosition(0);
               if ("".equals(AppConfig.avatarUrl)) {
                  String avatar = app.getLoginName();
                  avatar = "http://" + avatar + "/ia/p.png";
                  voiceMessage.setNote(avatar);
               } else {
                  voiceMessage.setNote(AppConfig.avatarUrl);
               }

               if (1 == this.sendSide) {
                  voiceMessage.setIndex(0);
               } else {
                  voiceMessage.setIndex(1);
               }

               voiceMessage.setPicture(userId);
               voiceMessage.markLoaded();
               this.messages.add(voiceMessage);
               this.chatAdapter.notifyDataSetChanged();
               this.messageList.setSelection(this.messages.size());
               this.voiceOverlay.setVisibility(View.GONE);

               try {
                  (new SendMessageThread(this, 3, voiceMessage, "", this.messages.size() - 1, (byte) 0)).start();
                  long rowId = this.chatDatabase.insertChatMsg(voiceMessage);
                  voiceMessage.setSummary((new StringBuilder(String.valueOf(rowId))).toString());
               } catch (Exception e) {
                  e.printStackTrace();
               }

               this.resetInput();
            }
         } else {
            this.sendComposedMessage();
            this.resetInput();
         }

         // The delayed scroll runs after the list has taken the new row.
         this.mainHandler.postDelayed(new ChatScrollToBottomRunnableAlt(this), 150L);
         break;
      default:
         break;
      }
   }

   @Override
   public void onConfigurationChanged(Configuration configuration) {
      super.onConfigurationChanged(configuration);
      if (configuration.orientation != 2) {
         int orientation = configuration.orientation;
      }
   }

   /**
    * Setup order matters: screen metrics go into AppConfig and popupHeight is computed before
    * initViews sizes views from them, and messageList, chatDatabase and app exist before initViews
    * reads them. It then loads up to the newest 11 stored messages for the pair, marks them read,
    * and starts the session loader, the XMPP login thread, the 30-second refresh timer and the
    * pooled background tasks.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Log.d("ch", "onCreate:" + this.getTaskId());
      // Runs first so the listener service is started before any chat work.
      ensureChatService();
      DisplayMetrics metrics = new DisplayMetrics();
      this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
      // Screen size is stored globally; initViews and onActivityResult scale from these values.
      AppConfig.screenWidth = metrics.widthPixels;
      AppConfig.screenHeight = metrics.heightPixels;
      AppConfig.density = metrics.density;
      setContentView(R.layout.chat_message_layout);

      this.audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
      this.sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
      this.sendDirectly = this.getIntent().getBooleanExtra("sendmsgdirectly", false);
      this.proximityListener = new ProximitySensorListener(this);
      this.programId = this.getIntent().getStringExtra("programid");
      this.messageSource = this.getIntent().getStringExtra("source");
      this.messageType = this.getIntent().getStringExtra("type");

      this.getWindow().setSoftInputMode(3);
      this.messageList = (PointToPointXListView) this.findViewById(R.id.listview);
      this.messageList.setRefreshListener(this);
      this.messageList.enablePullLoad();
      this.mainHandler = new ChatMessageHandler3(this);
      this.chatAdapter = new ChatAdapter(this, this.messages, mainHandler, this.messageList);
      this.messageList.setAdapter(this.chatAdapter);
      this.app = (ContantApp) this.getApplication();
      this.loadingBar = (ProgressBar) this.findViewById(android.R.attr.label);
      this.loadingBar.setVisibility(View.GONE);
      this.chatDatabase = new ChatStore(this);
      SharedPreferences sp = getSharedPreferences("torvatix.sp", 0);
      // Unless the sound-off preference is set, a shared SoundPool for up to 10 streams is created
      // once and reused by later instances.
      if (!sp.getBoolean("wordColseSound", false)) {
         SetMore.soundOff = false;
         if (SoundPlayer.soundPool == null) {
            SoundPlayer.soundPool = new SoundPool(10, 3, 0);
            if (SoundPlayer.soundIds == null) {
               SoundPlayer.soundIds = new HashMap();
            }
         }
      } else {
         SetMore.soundOff = true;
      }

      // A 1280-pixel-tall screen gives a popup and attach panel 411 pixels high.
      this.popupHeight = (int) (AppConfig.screenHeight * 230 * 1.0 / 715.0);

      userId = this.getIntent().getStringExtra("USERID");
      this.friendId = this.getIntent().getStringExtra("FRIENDID");
      Log.d("fid", "oncreate id" + this.friendId);
      // The static friend id marks this chat as the one in the foreground.
      activeFriendId = friendId;

      XmppUserInfo friendInfo = chatDatabase.queryFriend(userId, friendId);
      XmppUserInfo selfInfo = chatDatabase.queryFriend(userId, userId);
      // Both calls read image URLs: selfNickName takes the friend row's and friendNickName the
      // user's own row's.
      this.selfNickName = friendInfo.getFriendImageUrl();
      this.friendNickName = selfInfo.getFriendImageUrl();
      this.messageHandler = new ChatMessageHandler22(this);
      String[] queryArgs = new String[]{userId, friendId};
      // Counts every stored row for the pair, matching the friend id without regard to case.
      int totalCount = this.chatDatabase.countRows("select * from xmppchatmsg where userid=? and LOWER(friendid) = LOWER(?) ", queryArgs);
      if (totalCount > 0) {
         this.startIndex = 0;
         this.endIndex = 0;
         // Keeps only the newest 11 rows: with 30 stored rows, startIndex is 19 and endIndex 30.
         // In LIMIT offset,count the second value is a count, but only 11 rows lie past offset 19,
         // so exactly those come back.
         if (totalCount > 11) {
            this.startIndex = totalCount - 11;
            this.endIndex = totalCount;
         } else {
            this.startIndex = 0;
            this.endIndex = totalCount;
         }

         String[] args = new String[]{userId, friendId, String.valueOf(this.startIndex), String.valueOf(this.endIndex)};
         this.messages = this.chatDatabase.queryChatMsgs("select * from xmppchatmsg where userid=? and LOWER(friendid) = LOWER(?)  order by _id  limit ?,?", args);
         String[] readArgs = new String[]{userId, friendId};
         // When rows were marked read, a broadcast with the home receiver action is sent.
         boolean readResult = this.chatDatabase.markChatMsgRead(readArgs);
         if (readResult == true) {
            Intent intent = new Intent("com.torvatix.android.home.receiver");
            sendBroadcast(intent);
         }

         if (this.messages != null && this.messages.size() > 0) {
            this.chatAdapter = new ChatAdapter(this, this.messages, mainHandler, this.messageList);
            this.chatAdapter.notifyDataSetChanged();
            this.messageList.setAdapter(this.chatAdapter);
            // Selecting past the end and scrolling again 100 ms later keeps the newest message in
            // view once the list has laid out.
            this.messageList.setSelection(this.messages.size() + 1);
            this.mainHandler.postDelayed(new ChatScrollToBottomRunnable(this), 100L);
            this.loadingBar.setVisibility(View.GONE);
         }
      }

      if (this.dbOpener == null) {
         try {
            this.dbOpener = new LocalDataStore(this);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      // Without a login host, one is taken from dbOpener.queryRandomServiceIp.
      if (this.app == null || this.app.getLoginName() == null) {
         this.app.setLoginName(this.dbOpener.queryRandomServiceIp());
      }
      if (this.httpHelper == null) {
         this.httpHelper = new HttpHelper();
      }

      // app.setWidth(1) marks this activity as alive; onDestroy sets it back to 0.
      this.app.setWidth(1);
      Thread chatSession = new Thread(new LoadChatSessionRunnable(this));
      chatSession.start();
      (new XmppLoginThread2(this)).start();

      this.messageList.setHandler(messageHandler);
      this.initViews();
      progressHandler = new UnreadCountHandler(this);
      // The refresh task first runs after 30 seconds and then every 30 seconds at a fixed rate
      // until onDestroy cancels it.
      refreshTimer.scheduleAtFixedRate(refreshTask, 30000L, 30000L);
      ThreadPools.execute(new ChatLoadThread(this));
      ThreadPools.execute(new ReloadRunnable(this, (byte) 0));
      // The operation code prefix differs for chats opened from a push; the program id is appended
      // to either.
      if (messageSource != null && messageSource.equals("push")) {
         ThreadPools.execute(new UserOperationTask(this, "2015_" + programId));
      } else {
         ThreadPools.execute(new UserOperationTask(this, "2014_" + programId));
      }
      if (!CommonUtil.isNetworkAvailable(this)) {
         CommonUtil.showNetworkSettingDialog(this);
      }
   }

   /**
    * Releases what the activity opened: both stores and the picker cursor are closed, the timer
    * and its task are cancelled, the proximity listener is removed, each message's share URL and
    * label are evicted from BitmapCache before the whole cache map is cleared, and the media
    * player is stopped and dropped.
    */
   @Override
   protected void onDestroy() {
      Log.d("ch", "onDestroy:" + this.hashCode());
      if (this.chatDatabase != null) {
         this.chatDatabase.close();
         this.chatDatabase = null;
      }

      if (this.dbOpener != null) {
         this.dbOpener.close2();
         this.dbOpener = null;
      }

      if (this.cursor != null) {
         this.cursor.close();
      }

      if (this.httpHelper != null) {
         this.httpHelper = null;
      }

      this.refreshTask.cancel();
      this.refreshTimer.cancel();
      this.sensorManager.unregisterListener(this.proximityListener);
      this.app.setWidth(0);

      Iterator iter = messages.iterator();
      while (iter.hasNext()) {
         ItemInfo2 item = (ItemInfo2) iter.next();
         if (item.getShareUrl() != null) {
            BitmapCache.evictBitmap(item.getShareUrl());
         }
         if (item.getLabel() != null) {
            BitmapCache.evictBitmap(item.getLabel());
         }
      }
      BitmapCache.bitmapCache.clear();
      mediaPlayer.stop();
      mediaPlayer = null;
      super.onDestroy();
   }

   @Override
   protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      Log.d("ch", "onNewIntent");
      // Keeps the new intent so onStart and onResume read its extras, which is how a reused
      // instance switches friend or reloads from the status bar.
      setIntent(intent);
   }

   /**
    * Clears the foreground friend and unregisters the receiver registered by onResume; an
    * unregister failure is only printed. Adapter playback stops and an open exit dialog is
    * dismissed.
    */
   @Override
   protected void onPause() {
      activeFriendId = "";
      Log.d("ch", "onPause");
      try {
         Log.d("ch", "onPause:" + this.receiver.hashCode());
         this.unregisterReceiver(this.receiver);
      } catch (Exception e) {
         e.printStackTrace();
      }
      if (this.chatAdapter != null) {
         this.chatAdapter.getPlayer().stop();
      }

      if (this.exitDialog != null && this.exitDialog.isShowing()) {
         this.exitDialog.dismiss();
      }

      this.resumed = false;
      super.onPause();
   }

   /**
    * Registers a new receiver for the chatroom action on each resume. When the intent says it came
    * from the status bar, the friend and history window are reloaded as in onCreate, and back then
    * leaves finishing to the superclass.
    */
   @Override
   protected void onResume() {
      Log.d("ch", "onResume:" + this.getTaskId());
      activeFriendId = friendId;
      receiver = new CCTVChatMessageReceiver(this);
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.intent.action.xmpp.chatroom");
      // On API 33 and newer the receiver is registered as not exported, so broadcasts from other
      // apps are not delivered to it.
      if (Build.VERSION.SDK_INT >= 33) {
         registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
      } else {
         registerReceiver(receiver, filter);
      }
      super.onResume();
      this.fromStatusBar = this.getIntent().getBooleanExtra("msgfromstatusbar", false);
      if (this.fromStatusBar) {
         this.finishOnBack = true;
         if (this.chatDatabase == null) {
            this.chatDatabase = new ChatStore(this);
         }

         userId = this.getIntent().getStringExtra("USERID");
         this.friendId = this.getIntent().getStringExtra("FRIENDID");
         Log.d("fid", "onresume id" + this.friendId);
         activeFriendId = friendId;
         XmppUserInfo friendInfo = this.chatDatabase.queryFriend(userId, this.friendId);
         XmppUserInfo selfInfo = this.chatDatabase.queryFriend(userId, userId);
         this.selfNickName = friendInfo.getFriendImageUrl();
         this.friendNickName = selfInfo.getFriendImageUrl();
         String[] countArgs = new String[]{userId, this.friendId};
         int msgCount = this.chatDatabase.countRows("select * from xmppchatmsg where userid=? and LOWER(friendid) = LOWER(?) ", countArgs);
         if (msgCount > 0) {
            this.startIndex = 0;
            this.endIndex = 0;
            if (msgCount > 11) {
               this.startIndex = msgCount - 11;
               this.endIndex = msgCount;
            } else {
               this.startIndex = 0;
               this.endIndex = msgCount;
            }

            String[] queryParams = new String[]{userId, this.friendId, String.valueOf(this.startIndex), String.valueOf(this.endIndex)};
            this.messages = this.chatDatabase.queryChatMsgs("select * from xmppchatmsg where userid=? and LOWER(friendid) = LOWER(?)  order by _id  limit ?,?", queryParams);
            String[] readParams = new String[]{userId, this.friendId};
            boolean readResult = this.chatDatabase.markChatMsgRead(readParams);
            if (readResult == true) {
               Intent intent = new Intent("com.torvatix.android.home.receiver");
               sendBroadcast(intent);
            }

            if (this.messages != null && this.messages.size() > 0) {
               this.chatAdapter = new ChatAdapter(this, this.messages, mainHandler, this.messageList);
               this.chatAdapter.notifyDataSetChanged();
               this.messageList.setAdapter(this.chatAdapter);
               this.messageList.setSelection(this.messages.size() + 1);
               this.mainHandler.postDelayed(new ChatScrollToBottomRunnableSecond(this), 100L);
            }
            String chatFriend = this.getIntent().getStringExtra("FRIENDID");
            XmppUserInfo friendInfo3 = this.chatDatabase.queryFriend(userId, chatFriend);
            this.titleText.setText(friendInfo3.getFriendNickName());
            this.backMode = this.getIntent().getIntExtra("back", 0);
         }

         // Only the field is cleared; the extra stays in the intent, so a later resume with the
         // same intent takes this path again.
         this.fromStatusBar = false;
      }
   }

   /**
    * With the sendmsgdirectly extra, the shown history is cleared, the friend is reloaded from the
    * current intent, and ModeLoader and a new XMPP login thread are started.
    */
   @Override
   protected void onStart() {
      super.onStart();
      Log.d("ch", "onStart");
      this.sendDirectly = this.getIntent().getBooleanExtra("sendmsgdirectly", false);
      if (this.sendDirectly) {
         this.messages.clear();
         this.chatAdapter.notifyDataSetChanged();
         userId = this.getIntent().getStringExtra("USERID");
         this.friendId = this.getIntent().getStringExtra("FRIENDID");
         Log.d("fid", "onstart id" + this.friendId);
         activeFriendId = friendId;
         XmppUserInfo friendInfo = this.chatDatabase.queryFriend(userId, this.friendId);
         XmppUserInfo selfInfo = this.chatDatabase.queryFriend(userId, userId);
         this.selfNickName = friendInfo.getFriendImageUrl();
         this.titleText.setText(getIntent().getStringExtra("nickName"));
         this.friendNickName = selfInfo.getFriendImageUrl();
         (new Thread(new ModeLoader(this))).start();
         new XmppLoginThread2(this).start();
      }
   }

   @Override
   protected void onStop() {
      super.onStop();
      Log.d("ch", "onStop");
   }

   /**
    * Implements press-to-talk on the activity's own touch events while voice mode is on. A press
    * at or below and right of the talk button's top-left corner while idle starts recording; a
    * release while recording either cancels, when it ends inside the cancel hint, or inserts a
    * voice clip into the input column. Without external storage it only shows a toast and returns
    * false.
    */
   @Override
   public boolean onTouchEvent(MotionEvent event) {
      boolean handled;
      if (!Environment.getExternalStorageDirectory().exists()) {
         Toast.makeText(this, "No SDCard", Toast.LENGTH_LONG).show();
         handled = false;
      } else {
         if (this.voiceEnabled) {
            try {
               int[] location1 = new int[2];
               this.pressToTalkText.getLocationInWindow(location1);
               int talkTop = location1[1];
               int talkLeft = location1[0];
               int[] location2 = new int[2];
               this.voiceHintLayout.getLocationInWindow(location2);
               int hintTop = location2[1];
               int hintLeft = location2[0];
               if (event.getAction() == MotionEvent.ACTION_DOWN && this.recordState == 1) {
                  touchState = 0;
                  if (!Environment.getExternalStorageDirectory().exists()) {
                     Toast.makeText(this, "No SDCard", Toast.LENGTH_LONG).show();
                     return false;
                  }

                  if (event.getY() > talkTop && event.getX() > talkLeft) {
                     this.pressToTalkText.setBackgroundResource(R.drawable.voice_rcd_btn_pressed);
                     this.voiceOverlay.setVisibility(View.VISIBLE);
                     this.recordingLayout.setVisibility(View.VISIBLE);
                     this.recordingTipLayout.setVisibility(View.GONE);
                     this.shortTipLayout.setVisibility(View.GONE);
                     this.mainHandler.postDelayed(new HideViewsRunnable(this), 300L);
                     this.voiceIcon.setVisibility(View.VISIBLE);
                     this.voiceHintLayout.setVisibility(View.GONE);
                     this.recordStartTime = System.currentTimeMillis();
                     // The file name is the start time in milliseconds with .amr; the cancel and
                     // attach steps on release rebuild the full path from it.
                     this.voiceFileName = (new StringBuilder(String.valueOf(this.recordStartTime))).append(".amr").toString();
                     String voiceDir = Environment.getExternalStorageDirectory() + "/data/torvatix/voice/";
                     File file = new File(voiceDir);
                     if (!file.exists()) {
                        if (!voiceDir.endsWith(File.separator)) {
                           voiceDir = voiceDir + File.separator;
                        }

                        file.mkdirs();
                     }
                     String name = this.voiceFileName;

                     try {
                        // A recorder start failure is only printed; the state still moves to
                        // recording.
                        this.voiceRecorder.start(Environment.getExternalStorageDirectory() + "/data/torvatix/voice/" + name);
                     } catch (Exception e) {
                        e.printStackTrace();
                     }

                     // stopRecordRunnable is posted 300 ms later; stopVoiceRecording removes it if
                     // it is still pending.
                     this.mainHandler.postDelayed(this.stopRecordRunnable, 300L);
                     this.recordState = 2;
                     this.recording = true;
                     new Thread(new CountdownRunnable(this)).start();
                  }
               } else if (event.getAction() == MotionEvent.ACTION_UP && this.recordState == 2) {
                  this.pressToTalkText.setBackgroundResource(R.drawable.voice_rcd_btn_nor);
                  // Releasing inside the cancel hint discards the recording and deletes its file.
                  if (event.getY() >= hintTop && event.getY() <= this.voiceHintLayout.getHeight() + hintTop
                        && event.getX() >= hintLeft && event.getX() <= this.voiceHintLayout.getWidth() + hintLeft) {
                     this.voiceOverlay.setVisibility(View.GONE);
                     this.voiceIcon.setVisibility(View.VISIBLE);
                     this.voiceHintLayout.setVisibility(View.GONE);
                     this.stopVoiceRecording();
                     this.recordState = 1;
                     File delFile = new File(Environment.getExternalStorageDirectory() + "/data/torvatix/voice/" + this.voiceFileName);
                     if (delFile.exists()) {
                        delFile.delete();
                     }
                  } else {
                     this.recording = false;
                     this.stopVoiceRecording();
                     this.recordingTipLayout.setVisibility(View.GONE);
                     this.recordEndTime = System.currentTimeMillis();
                     this.recordState = 1;
                     // Whole seconds, truncated: a 1.8-second press gives 1, and anything under
                     // one second gives 0, which shows the short tip for 500 ms and returns
                     // without attaching a clip.
                     int recordSeconds = (int) ((this.recordEndTime - this.recordStartTime) / 1000L);
                     if (recordSeconds <= 0) {
                        this.tooShort = true;
                        this.recordingLayout.setVisibility(View.GONE);
                        this.recordingTipLayout.setVisibility(View.GONE);
                        this.shortTipLayout.setVisibility(View.VISIBLE);
                        this.timeTipText.setText("时间太短");
                        this.mainHandler.postDelayed(new ResetViewsRunnable(this), 500L);
                        return false;
                     }
                     // Over 60 seconds shows the limit tip for one second but still attaches the
                     // clip, labelled 60.
                     if (recordSeconds > 60) {
                        this.tooShort = true;
                        this.recordingLayout.setVisibility(View.GONE);
                        this.recordingTipLayout.setVisibility(View.GONE);
                        this.shortTipLayout.setVisibility(View.VISIBLE);
                        this.timeTipText.setText("录音超过1分钟");
                        this.mainHandler.postDelayed(new ResetViewsRunnable(this), 1000L);
                        recordSeconds = 60;
                     }

                     LinearLayout voiceView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.edttxt_inner_audio_layout, null);
                     TextView durationText = (TextView) voiceView.findViewById(R.id.btnAudioFlagTxt);
                     durationText.setText((new StringBuilder(String.valueOf(recordSeconds))).append("\"").toString());
                     ItemInfo itemInfo = new ItemInfo();
                     // The tag carries the clip path and seconds; onClick and sendComposedMessage
                     // read both from it.
                     itemInfo.setKey(Environment.getExternalStorageDirectory() + "/data/torvatix/voice/" + this.voiceFileName);
                     itemInfo.setCount(recordSeconds);
                     voiceView.setTag(itemInfo);
                     this.voiceViews.add(voiceView);
                     voiceView.setOnClickListener(new ImageItemClickListener(this, voiceView));
                     voiceView.setOnLongClickListener(new MediaItemLongClickListener(this));

                     // Same cursor-based insertion as in onEditTextReady, with the voice view in
                     // place of an image.
                     for (int index = 0; index < this.inputContainer.getChildCount(); ++index) {
                        if (this.inputContainer.getChildAt(index) instanceof EditText) {
                           EditText childView = (EditText) this.inputContainer.getChildAt(index);
                           if (childView.isFocused()) {
                              this.focusIndex = index;
                              // Clip width grows with length: 96 pixels plus 10/3 pixel per
                              // second, so 12 seconds gives 136 pixels and 60 seconds gives 296.
                              LinearLayout.LayoutParams recordLayout = new LinearLayout.LayoutParams((int) (96.0 + 3.3333333333333335 * recordSeconds), -2);
                              recordLayout.setMargins(0, 14, 0, 0);
                              if (childView.getSelectionEnd() == 0) {
                                 this.detachInputViews(this.inputContainer, this.focusIndex);
                                 this.inputContainer.addView(voiceView, this.focusIndex, recordLayout);
                                 this.addInputViews(this.inputContainer);
                              } else {
                                 this.detachInputViews(this.inputContainer, this.focusIndex + 1);
                                 this.inputContainer.addView(voiceView, this.focusIndex + 1, recordLayout);
                                 MyEditText newText = new MyEditText(this);
                                 newText.setBackgroundDrawable(null);
                                 newText.setHint("输入信息");
                                 newText.getPaint().setFakeBoldText(true);
                                 newText.setTextSize(1, 18.0F);
                                 LinearLayout.LayoutParams textLayout = new LinearLayout.LayoutParams(-1, -2);
                                 newText.setPadding(0, 7, 0, 0);
                                 newText.setLayoutParams(textLayout);
                                 newText.setOnKeyListener(new BackspaceKeyListener(this, newText));
                                 newText.setEditTextCallback(this);
                                 newText.requestFocus();
                                 textLayout = new LinearLayout.LayoutParams(-2, -2);
                                 recordLayout.setMargins(0, 14, 0, 0);
                                 this.inputContainer.addView(newText, this.focusIndex + 2, textLayout);
                                 this.addInputViews(this.inputContainer);
                              }

                              this.focusFound = true;
                              break;
                           }

                           this.focusFound = false;
                        }
                     }

                     if (!this.focusFound) {
                        LinearLayout.LayoutParams viewLayout = new LinearLayout.LayoutParams((int) (recordSeconds * 3.3333333333333335 + 96.0), -2);
                        viewLayout.setMargins(0, 14, 0, 0);
                        this.detachInputViews(this.inputContainer, this.inputContainer.getChildCount() - 1);
                        this.inputContainer.addView(voiceView, this.focusIndex, viewLayout);
                        this.addInputViews(this.inputContainer);
                     }

                     // Posted with a 1 ms delay, so it runs after this touch has been handled.
                     this.mainHandler.postDelayed(new ResetMinHeightRunnable(this), 1L);
                     this.focusFound = false;
                  }
               }

               // Runs on every voice-mode event: a touch above the talk button swaps the
               // microphone icon for the cancel hint, and inside the hint its focused background
               // shows and both animations start on the wave image, the second replacing the
               // first.
               if (event.getY() < talkTop) {
                  Animation voiceDetailAnimator = AnimationUtils.loadAnimation(this, R.anim.cancel_rc);
                  Animation waveAnimator = AnimationUtils.loadAnimation(this, R.anim.cancel_rc2);
                  this.voiceIcon.setVisibility(View.GONE);
                  this.voiceHintLayout.setVisibility(View.VISIBLE);
                  this.voiceHintLayout.setBackgroundResource(R.drawable.voice_rcd_cancel_bg);
                  if (event.getY() >= hintTop && event.getY() <= this.voiceHintLayout.getHeight() + hintTop
                        && event.getX() >= hintLeft && event.getX() <= this.voiceHintLayout.getWidth() + hintLeft) {
                     this.voiceHintLayout.setBackgroundResource(R.drawable.voice_rcd_cancel_bg_focused);
                     this.waveImage.startAnimation(voiceDetailAnimator);
                     this.waveImage.startAnimation(waveAnimator);
                  }
               } else {
                  this.voiceIcon.setVisibility(View.VISIBLE);
                  this.voiceHintLayout.setVisibility(View.GONE);
                  this.voiceHintLayout.setBackgroundResource(0);
               }
            } catch (NumberFormatException e) {
               e.printStackTrace();
            } catch (Resources.NotFoundException e) {
               e.printStackTrace();
            }
         }

         // The event is always passed on to Activity after the voice handling.
         handled = super.onTouchEvent(event);
      }

      return handled;
   }
}
