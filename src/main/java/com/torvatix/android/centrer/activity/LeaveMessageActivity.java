package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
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
import com.torvatix.android.centrer.media.VoiceRecorder;
import com.torvatix.android.centrer.model.CountedItem;
import com.torvatix.android.centrer.model.FilePart;
import com.torvatix.android.centrer.model.Interaction;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.model.UserProfile2;
import com.torvatix.android.centrer.service.ChatListenerService;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.NetworkUtil;
import com.torvatix.android.centrer.util.ResponseReader;
import com.torvatix.android.centrer.util.SoundPlayer;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.TimeUtils;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.centrer.views.HomeGallery;
import com.torvatix.android.centrer.views.LoadCallback;
import com.torvatix.android.centrer.views.MyEditText;
import com.torvatix.android.centrer.views.XListView;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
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
import java.util.Timer;

/** 留言页面*/
public class LeaveMessageActivity extends Activity implements View.OnClickListener,LoadCallback{

	MyEditText inputEdit;
	RelativeLayout rootLayout;
	HomeGallery                 galleryView;
	private ImageButton         moreButton;
	private TextView            titleText;
	private Button              homeButton;
	private Button              sendButton;
	TextView subtitleText;
	private ImageView           imageThumb;
	public		Bitmap pictureBitmap;
	int touchCount;
	private LinearLayout topBarLayout;
	List fetchedMessages;
	Handler uiHandler;
	ProgressBar loadingBar;
	EditText captionEdit;
	XListView messageListView;
	private AlertDialog         alertDialog;
	private GridView     menuGrid;
	private ArrayList menuItems;
	private GridView                 emojiGrid;
	private LinearLayout             dotsLayout;
	public static int currentPosition =-1;
	LinearLayout                     menuLayout;
	private RelativeLayout         emojiPanel;//表情大布局
	private LinearLayout         emojiToggleLayout;//显示表情图标按钮
	TextView unreadBadge;
	ImageView recordPulseView;
	RelativeLayout bottomPanel;
	private int popupHeight;
	String              programId;
	HttpHelper chatClient;
	private String              chatType;
	private String              source;
	private Cursor 				cursor;
	MediaListAdapter messageAdapter;
	List messageData = new ArrayList();
	LocalDataStore dbHelper;// 本地数据库
	Button voicePressButton;
	ArrayList listItems = new ArrayList();
	List itemList = new ArrayList();
	int selectedIndex;
	int itemCount;
	BannerAdapter3 bannerAdapter;
	
	@Override
	public final void onRefresh() {
		new LoadMoreForumTask(this).execute(new Void[0]);
	}

	@Override
	public final void onLoadMore() {
		new LoadNewerForumTask(this).execute(new Void[0]);
	}

	/** 结束列表的刷新和加载状态，并更新刷新时间 */
	void finishRefresh() {
		messageListView.stopRefresh();
		messageListView.stopLoadMore();
		String time = new SimpleDateFormat("yyyy年MM月dd日  HH:mm").format(new Date());
		messageListView.setHeaderText(time);
	}

	/** 查询服务器上新留言的条数，以最后一条他人留言的id为起点 */
	void fetchNewMessageCount() {
		int lastId = 0;
		if (messageData != null && messageData.size() > 0) {
			for (int i = messageData.size() - 1; i >= 0; i--) {
				if (!((ItemInfo2) messageData.get(i)).getPicture().equals(AppConfig.loginState)) {
					lastId = ((ItemInfo2) messageData.get(i)).getType();
					break;
				}
			}
		}
		String url = "http://" + app.getLoginName() + "/pf/newcontentnum.php?imei=" + AppConfig.imei
				+ "&versioncode=" + AppConfig.versionCode + "&area=" + AppConfig.area + "&userid="
				+ AppConfig.loginState + "&netstat="
				+ NetworkUtil.getNetworkType(getApplicationContext()) + "&programid=" + programId
				+ "&id=" + lastId;
		if (chatClient == null) {
			chatClient = new HttpHelper();
		}
		try {
			unreadCount = JsonParser.parseNewCount(chatClient.fetchText(url, this));
			Bundle bundle = new Bundle();
			bundle.putInt("MY_FLAG_RESULT_NUM", unreadCount);
			Message message = new Message();
			message.setData(bundle);
			message.what = 0;
			messageHandler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			messageHandler.sendEmptyMessage(1);
		}
	}

	void stopPolling() {
		isRunning = false;
	}

	void stopCountdown() {
		isAlive = false;
	}

	void clearShortRecording() {
		isShortRecording = false;
	}

	void dismissPopup() {
		if (emojiPopup.isShowing()) {
			emojiPopup.dismiss();
		}
	}

	void resetTouchState() {
		touchState = 1;
	}

	/** 以multipart/form-data方式通过socket上传文件，返回服务器响应中的JSON部分 */
	String uploadFile(String path, Map params, FilePart formFile, int messageType, int position,
			String fieldName) throws IOException {
		StringBuilder requestLog = new StringBuilder();
		String fileName = formFile.getName();
		if (!fileName.contains("amr")) {
			fileName = fileName + ".jpg";
		}
		StringBuilder fileHeader = new StringBuilder();
		String disposition = "Content-Disposition: form-data;name=\"" + fieldName + "\";filename=\"" + fileName + "\"\r\n";
		int headerLength = ("----------------------7da21375806\r\n" + disposition
				+ "Content-Type: application/octet-stream\r\n\r\n" + "\r\n").length();
		long length;
		if (formFile.getStream() != null) {
			length = formFile.getFile().length();
		} else {
			length = formFile.getData().length;
		}
		int dataLength = (int) (headerLength + length);
		StringBuilder paramText = null;
		if (params != null) {
			paramText = new StringBuilder();
			for (Object obj : params.entrySet()) {
				Map.Entry entry = (Map.Entry) obj;
				paramText.append("--");
				paramText.append("--------------------7da21375806");
				paramText.append("\r\n");
				paramText.append("Content-Disposition: form-data; name=\"" + (String) entry.getKey() + "\"\r\n\r\n");
				paramText.append((String) entry.getValue());
				paramText.append("\r\n");
			}
		}
		int contentLength;
		if (paramText != null) {
			contentLength = paramText.toString().getBytes().length + dataLength
					+ "----------------------7da21375806--\r\n".getBytes().length;
		} else {
			contentLength = "----------------------7da21375806--\r\n".getBytes().length + dataLength;
		}
		URL url = new URL(path);
		int port;
		if (url.getPort() == -1) {
			port = 80;
		} else {
			port = url.getPort();
		}
		Socket socket = new Socket(InetAddress.getByName(url.getHost()), port);
		OutputStream outputStream = socket.getOutputStream();
		String requestLine = "POST " + url.toString() + " HTTP/1.1\r\n";
		requestLog.append(requestLine);
		outputStream.write(requestLine.getBytes());
		String accept = "Accept: image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*\r\n";
		requestLog.append(accept);
		outputStream.write(accept.getBytes());
		requestLog.append("Accept-Language: zh-CN\r\n");
		outputStream.write("Accept-Language: zh-CN\r\n".getBytes());
		requestLog.append("Expect: \r\n");
		outputStream.write("Expect: \r\n".getBytes());
		requestLog.append("Content-Type: multipart/form-data; boundary=--------------------7da21375806\r\n");
		outputStream.write("Content-Type: multipart/form-data; boundary=--------------------7da21375806\r\n".getBytes());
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
		if (paramText != null) {
			requestLog.append(paramText.toString().getBytes());
			outputStream.write(paramText.toString().getBytes());
		}
		fileHeader.append("--");
		fileHeader.append("--------------------7da21375806");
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
				// 图片和语音上传时更新进度
				if (messageType == 2 || messageType == 7) {
					double progress = 1.0 * sent / length;
					Double rounded = new Double(String.format(Locale.US, "%.2f", Double.valueOf(progress)));
					if (position < messageData.size()) {
						((ItemInfo2) messageData.get(position))
								.setOwner((int) (rounded.doubleValue() * 100.0 - 1.0) + "%");
					}
					uiHandler.sendEmptyMessage(5);
				}
			}
		} else {
			outputStream.write(formFile.getData(), 0, formFile.getData().length);
		}
		requestLog.append("\r\n").append("----------------------7da21375806--\r\n");
		outputStream.write("\r\n".getBytes());
		outputStream.write("----------------------7da21375806--\r\n".getBytes());
		requestLog.toString();
		String response = new ResponseReader(socket.getInputStream()).readResponse();
		socket.close();
		int start = response.indexOf("{", 0);
		return response.substring(start, response.indexOf("}", start) + 1);
	}

	/** 按录音音量显示对应的音量图标 */
	void updateVolumeLevel(double level) {
	  switch ((int) level) {
	case 0:
	case 1:
	  this.volumeLevelView.setImageResource(R.drawable.vol1);
	  break;
	case 2:
	case 3:
	  this.volumeLevelView.setImageResource(R.drawable.vol2);
	  break;
	case 4:
	case 5:
	  this.volumeLevelView.setImageResource(R.drawable.vol3);
	  break;
	case 6:
	case 7:
	  this.volumeLevelView.setImageResource(R.drawable.vol4);
	  break;
	case 8:
	case 9:
	  this.volumeLevelView.setImageResource(R.drawable.vol5);
	  break;
	case 10:
	case 11:
	  this.volumeLevelView.setImageResource(R.drawable.vol6);
	  break;
	default:
	  	this.volumeLevelView.setImageResource(R.drawable.vol7);
	  break;
	}

	}

	@SuppressWarnings("static-access")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		tempPhotoFile=null;
		if (requestCode == 0) {
			// 选择相册
			if (data != null) {
				 
				try {
					Uri uri = data.getData();
					if (uri != null) {
						String[] proj = { MediaStore.Images.Media.DATA };
						cursor = this.managedQuery(uri, proj, null, null,null);
						if (cursor != null) {
							int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							cursor.moveToFirst();
							String path = cursor.getString(column_index);
							tempPhotoFile = new File(path);
							
						}
					}
			
	
				} catch (Exception e) {
					
				} 
			}
		} else if (requestCode == 1) {// 相机拍摄
			try {
				super.onActivityResult(requestCode, resultCode, data);
				File tempFile = new File(Environment.getExternalStorageDirectory() + "/data/torvatix/imgCach","temp.jpg");
				 tempPhotoFile = tempFile;
		} catch (Exception e) {
				e.printStackTrace();
		   }
		}
		// 选择数据完毕后
		//构造画面
		long sendTime = System.currentTimeMillis();
		if(tempPhotoFile!=null&&tempPhotoFile.length()>0){
			LayoutInflater factory = LayoutInflater.from(LeaveMessageActivity.this);
			final View textEntryView = factory.inflate(R.layout.dialog_image_view_one, null);
			ImageView imageView =(ImageView) textEntryView.findViewById(R.id.zoom_image_view);
			textEntryView.findViewById(R.id.linearpic);
			captionEdit = ((EditText) textEntryView.findViewById(R.id.dialog_gallery_image_caption));
			
			BitmapFactory.Options popts = new BitmapFactory.Options();
			popts.inJustDecodeBounds = true;
			
			if(pictureBitmap!=null&&!pictureBitmap.isRecycled()){
				pictureBitmap.recycle();
				pictureBitmap = null;
			}
			pictureBitmap = BitmapFactory.decodeFile(tempPhotoFile.getAbsolutePath(), popts);
			
			//我不需要 hight width 所以不取 按照比例进行重绘 make it shorter
			int hight = popts.outWidth;
			int width = popts.outHeight;
			
			float zoomWidth =  300.0f;
			int scale = (int)(popts.outWidth / zoomWidth);
			
			BitmapFactory.Options nopts = new BitmapFactory.Options();
			nopts.inSampleSize = scale;
			nopts.inPreferredConfig=Bitmap.Config.RGB_565; 
			pictureBitmap = BitmapFactory.decodeFile(tempPhotoFile.getPath(), nopts);
			
			if(pictureBitmap!=null){
				//真实的当前图片的大小
				int hh = pictureBitmap.getWidth();
				int ww = pictureBitmap.getHeight();
				//一般来说拍摄的图片都是长大于宽度的，
				//在此只做了对宽度比例的处理
				//下面是对图片进行了压缩
				float scaleWidth = 1.0f * AppConfig.screenWidth * 96 / 184 / hh;
				float scaleHeight = 1.0f * AppConfig.screenWidth * 96 / 184 / hh;
				Matrix matrix = new Matrix();
				matrix.postScale(scaleWidth, scaleHeight); 
				pictureBitmap = Bitmap.createBitmap(pictureBitmap, 0, 0, hh, ww, matrix, true);
				//如果宽度小于高度并且缩放后的图片高度超过屏幕高度的160/266,则剪切掉
				if(hh<ww&& pictureBitmap.getHeight()>1.0f*AppConfig.screenHeight * 160/266){
				//图片缩放到160/266以内
				pictureBitmap = Bitmap.createBitmap(pictureBitmap, 0, 0, (int)(1.0f * AppConfig.screenWidth * 96 / 184) ,
						(int)(1.0f * AppConfig.screenHeight * 160 / 266));
				}
				} 
			imageView.setImageBitmap(pictureBitmap);
			imageView.setBackgroundColor(getResources().getColor(R.color.pictureBackColor));
			alertDialog = new AlertDialog.Builder(LeaveMessageActivity.this).setView(textEntryView).setTitle("图片是否上传？")
			.setPositiveButton("确定", new SendMessageClickListener2(this,sendTime))
			.setNegativeButton("取消", new EmptyDialogClickListener(this)).create();
			alertDialog.show();
		}
	}
	
	  boolean isAlive = true;

		  int[] faceResIds = new int[15];
	@Override
	public void onBackPressed() {
		if(bottomPanel.isShown()){
			bottomPanel.setVisibility(View.GONE);
		}else{
		  if(app.getHeight()==0){
			  Intent intent= new Intent(getApplicationContext(),Home.class);
			  startActivity(intent);
			 }
			if(app.getHeight()==2){
			  Intent intent= new Intent(getApplicationContext(),Home.class);
			  startActivity(intent);
			 }
		finish();
		super.onBackPressed();
		}
	}
  
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnHome:
			if(app.getHeight()==0){
				  Intent intent= new Intent(getApplicationContext(),Home.class);
				  startActivity(intent);
				 }
				if(app.getHeight()==2){
				  Intent intent= new Intent(getApplicationContext(),Home.class);
				  startActivity(intent);
				 }
				finish();
			
			break;

		case R.id.toptitlelayout:
			if (unreadCount > 0) {
				unreadBadge.setVisibility(View.GONE);
				ImageView view1 = recordPulseView;
				RotateAnimation localRotateAnimation = new RotateAnimation(0.0F, 359.0F,Animation.RELATIVE_TO_SELF, 0.5F,Animation.RELATIVE_TO_SELF, 0.5F);
				localRotateAnimation.setRepeatCount(-1);
				localRotateAnimation.setDuration(1000L);
				AnimationSet localAnimationSet = new AnimationSet(true);
				localAnimationSet.setFillAfter(true);
				localAnimationSet.addAnimation(localRotateAnimation);
				view1.startAnimation(localAnimationSet);
				messageData.clear();// 防止重复,先清除
				String[] arg = { programId };
				dbHelper.executeQuietly("delete from chatMsgTable where programid=?", arg);
				dbHelper.deleteNewsByProgram(arg);//在通知表里删除相应类型的值
				new LoadForumTask(this).execute(new Void[0]);
				unreadCount = 0;
				startMessagePolling();
			}
			break;
		case R.id.wgidbtnSend:
			String info = inputEdit.getText().toString();
			if (info.length() > 0) {
				ItemInfo2 item = new ItemInfo2();
				item.setSortKey(TimeUtils.currentTimestamp());
				if ("".equals(AppConfig.nickname)) {
					item.setExtra(AppConfig.userId);
					// 取显示的名称，优先显示昵称，没有昵称显示用户名
				} else {
					item.setExtra(AppConfig.nickname);// 取显示的名称
				}
				if ("".equals(AppConfig.avatarUrl)) {
					item.setNote("http://" + app.getLoginName()+ "/ia/p.png");// 取显示的头像
				} else {
					item.setNote(AppConfig.avatarUrl);
				}
				item.setPicture(AppConfig.loginState);
				item.setEditable(false);
				item.setLevel(1);
				item.setShareUrl(info);
				item.setAuthor(programId);
				messageData.add(item);
				getApplicationContext();
			new MessageSendThread3(this, 1, null, info, messageData.size()-1, (byte) 0).start();// 发送信息
				if (messageAdapter == null) {
					messageAdapter =new MediaListAdapter(this, messageData, uiHandler, messageListView);
				}
				messageListView.setAdapter(messageAdapter);
				inputEdit.setText("");
				messageListView.setSelection(messageData.size());
			}
			break;
		default:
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
	String voiceFileName;
	private long recordStartTime;
	long recordEndTime;
	/**ContantApp对象*/
	ContantApp app = null;
	final void startMessagePolling() {
		isRunning = true;
		new Thread(new UnreadPollRunnable(this)).start();
	}
	private void initViews() {
		View popupContent = getLayoutInflater().inflate(
				R.layout.pop_incoming_options, null);
		emojiPopup = new PopupWindow(popupContent, -1, popupHeight);
		emojiPopup.setFocusable(true);
		emojiPopup.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.pop_bk)));
		emojiPopup.setOutsideTouchable(false);
		voicePressButton = (Button) popupContent.findViewById(R.id.btnDownTime);
		voicePressButton.setOnTouchListener(new ImageCaptureTouchListener(this));
		imagePressButton = (Button) popupContent.findViewById(R.id.btnDownPic);
		imagePressButton.setOnTouchListener(new GalleryPickTouchListener3(this));
		textPressButton = (Button) popupContent.findViewById(R.id.btnDownTxt);
		textPressButton.setOnTouchListener(new TouchHighlightListener(this));
		messageListView.setOnTouchListener(new TouchHideKeyboardListener(this));
		emojiToggleLayout = ((LinearLayout) findViewById(R.id.wgidbtnFace));
		emojiToggleLayout.setOnClickListener(new HideKeyboardClickListener3(this));
		moreButton = ((ImageButton) findViewById(R.id.btnOn));
		moreButton.setOnClickListener(new SendMessageClickListener(this));
		titleText = ((TextView) findViewById(R.id.text_topbg));// 顶部查询文字
		app.getRoomList();
		if((app.getRoomList()==null)||(app.getRoomList().size()==0)){
			app.setRoomList(dbHelper.queryPrograms("select * from mediaContactTable order by filed1", null));
		}
		for (int i = 0; i < app.getRoomList().size(); i++) {
			if (programId.equals(new StringBuilder().append(((UserProfile2) app.getRoomList()
					.get(i)).getRank()).toString())) {
				titleText.setText(((UserProfile2) app.getRoomList().get(i)).getAddress());
			}
		}
		imageThumb = ((ImageView) findViewById(R.id.btn_leaveMessage_invote));
		imageThumb.getLayoutParams().width = AppConfig.screenWidth;
		imageThumb.getLayoutParams().height =  AppConfig.screenWidth * 85 / 480;
		imageThumb.setVisibility(View.GONE);
		imageThumb.setOnClickListener(this);
		unreadBadge = (TextView) findViewById(R.id.tv_news_count);
		unreadBadge.setVisibility(View.GONE);
		recordPulseView = (ImageView) findViewById(R.id.chatid_img_head);
		topBarLayout = ((LinearLayout) findViewById(R.id.toptitlelayout));// 顶部
		subtitleText = ((TextView) findViewById(R.id.text_topbg1));// 顶部标签文字
		galleryView = ((HomeGallery) findViewById(R.id.home_gridhomegall));// 图库
		galleryView.getLayoutParams().width = AppConfig.screenWidth;
		galleryView.getLayoutParams().height = AppConfig.screenWidth *85 / 480;
		galleryView.setOnItemClickListener(new FooterClickListenerHolder(this));
		galleryView.setVisibility(View.GONE);
		menuLayout = (LinearLayout) findViewById(R.id.menu_wgid);
		sendButton = ((Button) findViewById(R.id.wgidbtnSend));
		recordHintText = (TextView) findViewById(R.id.wgidtv_message);
		sendButton.setOnClickListener(this);
		homeButton = (Button) findViewById(R.id.btnHome);
		rootLayout = (RelativeLayout) findViewById(R.id.wgid_rel1);
		homeButton.setOnClickListener(this);
		topBarLayout.setOnClickListener(this);
		// 发表评论界面UI
		voiceButtonView = (ImageView) findViewById(R.id.wgidi_btnVoice);
		volumeLevelView = (ImageView) findViewById(R.id.image_levelPd);
		recordingPanel = findViewById(R.id.voiceLayout);
		micIdleView = (ImageView) findViewById(R.id.image_mcrecord);
		micAnimView = (ImageView) findViewById(R.id.image_micro);
		cancelLayout = (LinearLayout) findViewById(R.id.voicecan);
		voiceHintLayout = (LinearLayout) findViewById(R.id.finger_tip);
		recordingLayout = (LinearLayout) findViewById(R.id.micro_scope);
		shortTimeLayout = (LinearLayout) findViewById(R.id.too_time);
		tipText= (TextView) findViewById(R.id.tip_time);
		voiceRecorder = new VoiceRecorder();
		inputEdit = (MyEditText) findViewById(R.id.wgidedt_commit);
		inputEdit.setEditTextCallback(new PasteCallbackImpl(this));
		inputEdit.setOnTouchListener(new EditTextTouchListener2(this));
		voiceButtonView.setOnClickListener(new ChattingModeClickListener(this));
		recordHintText.setOnTouchListener(new NoOpTouchListener2(this));
		emojiPanel = ((RelativeLayout) findViewById(R.id.home_gridhomegall01));
		bottomPanel = ((RelativeLayout) findViewById(R.id.rel_comment));
		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
				-1, popupHeight);
		bottomPanel.setLayoutParams(localLayoutParams);
		menuGrid = ((GridView) findViewById(R.id.menu_wgid_im2));
		menuItems = new ArrayList();
		CountedItem menuItem1 = new CountedItem();
		menuItem1.setCount(R.drawable.chat3_h);
		menuItem1.setLabel(getText(R.string.sent_msg).toString());
		menuItems.add(menuItem1);
		CountedItem menuItem2 = new CountedItem();
		menuItem2.setCount(R.drawable.chat0_h);
		menuItem2.setLabel(getText(R.string.image_msg).toString());
		menuItems.add(menuItem2);
		CountedItem menuItem3 = new CountedItem();
		menuItem3.setCount(R.drawable.chat4_h);
		menuItem3.setLabel(getText(R.string.rangtone_msg).toString());
		menuItems.add(menuItem3);
		menuGrid.setAdapter(new IconGridAdapter(this, menuItems));
		menuGrid.setOnItemClickListener(new AttachmentItemClickListener(this));
		dotsLayout = ((LinearLayout) findViewById(R.id.wgidlayoutpageno));
		for (int i = 0; i < 2; i++) {
			ImageView pageDot = new ImageView(this);
			if (i == 0) {
				pageDot.setBackgroundResource(R.drawable.blue);
			} else {
				pageDot.setBackgroundResource(R.drawable.grey);
			}
			dotsLayout.addView(pageDot);
		}
		emojiGrid = ((GridView) findViewById(R.id.wgidgrid_png_im));
		Field field = null;
		List faceList = new ArrayList();
		for (int i = 0; i < 15; i++) {
			if (i < 10) {
				try {
					field = R.drawable.class.getDeclaredField("f00" + i);
					faceResIds[i] = Integer.parseInt(field.get(null).toString());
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
			} else if (i < 100) {
				try {
					field = R.drawable.class.getDeclaredField("f0" + i);
					faceResIds[i] = Integer.parseInt(field.get(null).toString());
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
			} else {
				try {
					field = R.drawable.class.getDeclaredField("f" + i);
					faceResIds[i] = Integer.parseInt(field.get(null).toString());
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
			}
			Map map = new HashMap();
			map.put("image", faceResIds[i]);
			faceList.add(map);
		}
		SimpleAdapter faceAdapter = new SimpleAdapter(this, faceList,
				R.layout.include_wgid_items, new String[] { "image" },
				new int[] { R.id.wridgid_image });
		emojiGrid.setAdapter(faceAdapter);
		emojiGrid.setOnItemClickListener(new EmojiItemClickListener2(this));
		//聊天 防打字进入
		
		if (chatType != null && chatType.equals("3")) {
			messageListView.getFooter().setVisibility(View.GONE);
			emojiPanel.setVisibility(View.GONE);
			
		}
		
	}

	 int unreadCount = 0;
	ImageView voiceButtonView,volumeLevelView;
	 View recordingPanel;
	  private LinearLayout cancelLayout;
	  PopupWindow emojiPopup;
	  boolean isTouching = false;
	  int touchState = 1;

	  Button textPressButton, imagePressButton;

	  final void stopRecordingAnimation()
	  {
	    this.uiHandler.removeCallbacks(this.recordDelayRunnable);
	    this.uiHandler.removeCallbacks(this.voiceStartRunnable);
	    this.voiceRecorder.stop();
	    this.volumeLevelView.setImageResource(R.drawable.vol1);
	  }

	/** 从服务器获取留言列表，失败时返回null */
	final List fetchMessages() {
		String url = "http://" + app.getLoginName() + "/ia/promsgex_" + programId + "?imei=" + AppConfig.imei
				+ "&versioncode=" + AppConfig.versionCode + "&area=" + AppConfig.area + "&userid="
				+ AppConfig.loginState;
		fetchedMessages = new ArrayList();
		if (chatClient == null) {
			chatClient = new HttpHelper();
		}
		try {
			String result = chatClient.fetchText(url, this);
			if (!result.equals("-1")) {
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager activityManager = (ActivityManager)this.getSystemService(ACTIVITY_SERVICE);
		boolean isServiceRunning = false;
		for (ActivityManager.RunningServiceInfo info : activityManager.getRunningServices(Integer.MAX_VALUE)) 
		{
		    if ("com.torvatix.android.centrer.service.ChatListenerService".equals(info.service.getClassName()))
		    {
		        isServiceRunning = true;
		        break;
		    }
		}
		if(!isServiceRunning)
		{
		    Intent i = new Intent(getApplicationContext(), ChatListenerService.class);
		    startService(i);
		}
		DisplayMetrics dm = new DisplayMetrics();  
       getWindowManager().getDefaultDisplay().getMetrics(dm);  
       AppConfig.screenWidth = dm.widthPixels;
       AppConfig.screenHeight = dm.heightPixels;
       AppConfig.density = dm.density;
		setContentView(R.layout.act_chat_m);
		programId = getIntent().getStringExtra("programid");
		source=getIntent().getStringExtra("source");
		chatType = getIntent().getStringExtra("type");
		if(dbHelper==null){
			dbHelper = new LocalDataStore(getApplicationContext());
		}
		dbHelper.markPushRead(programId);
		//消息推送广播，解析
		Intent noticeIntent = new Intent("com.torvatix.android.home.receiver");
		noticeIntent.putExtra("datatype", "0");
		sendBroadcast(noticeIntent);
		getWindow().setSoftInputMode(3);
		messageListView = (XListView) findViewById(R.id.listContent);
		messageListView.setListener(this);
		messageListView.enablePullLoad();
		uiHandler = new LeaveMessageHandler2(this);
		app = (ContantApp) getApplication();
		loadingBar = ((ProgressBar) findViewById(android.R.attr.label));
		Boolean point = getSharedPreferences("torvatix.sp", 0).getBoolean("wordColseSound", false);
	    if (!point.booleanValue()) {
	      SetMore.soundOff = false;
	      if (SoundPlayer.soundPool == null) {
		        SoundPlayer.soundPool = new SoundPool(10, 3, 0);
		        if (SoundPlayer.soundIds == null) {
		          SoundPlayer.soundIds = new HashMap();
		        }
	      }
	    }
	    else{
	      SetMore.soundOff = true;
	      }
		// 弹出框高度
		popupHeight = ((int)(AppConfig.screenHeight * 230 / 715.0d));
		int i = getIntent().getIntExtra("updataType", -1);
		String str = getIntent().getStringExtra("upLoadFilePath");
		if (dbHelper == null) {
			try {
				dbHelper = new LocalDataStore(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if ((app == null)) {
			// 初始化数据库路径
			app.setLoginName(dbHelper.queryRandomServiceIp());
		}if ((app.getLoginName() == null)) {
			// 初始化数据库路径
			app.setLoginName(dbHelper.queryRandomServiceIp());
		}
		if (chatClient == null) {
			chatClient = new HttpHelper();
		}
		app.setWidth(1);
		
		  scrollListener = new EmptyMessageHandler(this);
		    messageListView.setHandler(this.scrollListener);

	    String[] args = { programId };
		int total = dbHelper.countRows("select * from chatMsgTable where programid=?",args);
		String sql = "";
		int start = 0;
		int end = 0;
		if (total > 0) {
			if (total > 11) {
				start = total - 11;//最新开始位置
				end = total;
			} else {
				end = total;
			}
			sql = "select * from chatMsgTable where programid=? order by _id  limit ?,?";
			String[] values = { programId, new StringBuilder().append(start).toString(),
					new StringBuilder().append(end).toString() };
			messageData = dbHelper.queryChatMessages(sql, values);
			messageAdapter = new MediaListAdapter(this, messageData, uiHandler,messageListView);
			messageAdapter.notifyDataSetChanged();
			messageListView.setAdapter(messageAdapter);
			messageListView.setSelection(messageData.size() +1);
			loadingBar.setVisibility(View.GONE);
			
		} else {
			new LoadForumTask(this).execute(new Void[0]);
		}
		initViews();
		// 写留言页面带来的留言（updataType 1 文字，2 已压缩的图片，3 语音）按本页的发送方式发出
		if (i == 1) {
			inputEdit.setText(((Interaction) getIntent().getSerializableExtra("onedata")).getContent());
			onClick(sendButton);
		} else if (i == 2) {
			for (int step = 0; step < 2; step++) {
				Message message = uiHandler.obtainMessage(0);
				message.getData().putBoolean("nofile", step == 0);
				message.getData().putString("imagePath", str);
				message.getData().putString("time", new File(str).getName().replace(".cache", ""));
				uiHandler.sendMessage(message);
			}
		} else if (i == 3) {
			// 语音：录音文件与时长交给录满 60 秒时的发送（uiHandler 4）
			voiceFileName = new File(str).getName();
			uiHandler.sendMessage(uiHandler.obtainMessage(4, ((Interaction) getIntent().getSerializableExtra("onedata")).getDetail()));
		}
		messageHandler = new UnreadCountHandler2(this);
		pollTimer.scheduleAtFixedRate(pollTask, 30000L, 30000L);
		     ThreadPools.execute(new ReloadMessagesTask(this, (byte) 0));
	    //用户操作记录
	    if(source!=null && source.equals("push")){
	        ThreadPools.execute(new UserOperationTask(LeaveMessageActivity.this, "2015_" + programId));
	      }else{
	        ThreadPools.execute(new UserOperationTask(LeaveMessageActivity.this, "2014_" + programId));
	      }
	    if(!CommonUtil.isNetworkAvailable(this))
		  {
		    CommonUtil.showNetworkSettingDialog(this);
	      }
	}

	String lastMessageId = "";

	private Runnable recordDelayRunnable = new ActivityTaskRunnable(this);
	 

	@Override
	protected void onDestroy() {
		if (dbHelper != null) {
			dbHelper.close2();
			dbHelper = null;
		}
		if (cursor != null) {
			cursor.close();
		}
		chatClient = null;
		pollTask.cancel();
		pollTimer.cancel();
		app.setWidth(0);
		//回收bitmap
		ItemInfo2 item =null;
		for(int i =0;i<messageData.size();i++){
			item = (ItemInfo2) messageData.get(i);
			if (item.getShareUrl() != null) {
				BitmapCache.evictBitmap(item.getShareUrl());
			}
			if (item.getLabel() != null) {
				BitmapCache.evictBitmap(item.getLabel());
			}
		}
		
		super.onDestroy();
	}

	private PositionSyncTask pollTask = new PositionSyncTask(this, (byte) 0);

		
	  boolean isRunning = true;
	//判断是否显示
	  boolean isVisible = true;

	  private Timer pollTimer = new Timer();
	  final Handler pollHandler = new LeaveMessageHandler(this);
	  
	/** 语音播放处理*/
	@Override
	protected void onPause() {
		if(messageAdapter!=null){
			messageAdapter.getMediaPlayer().stop();
		}
		isRunning = false;
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		isVisible = false;
		super.onPause();
	}


	@Override
	protected void onResume() {
		super.onResume();
		startMessagePolling();
		isVisible = true; 
		if(messageAdapter!=null){
		for(int i = 0;i<messageData.size();i++){
			if(AppConfig.loginState.equals(((ItemInfo2)messageData.get(i)).getPicture()))
			((ItemInfo2)messageData.get(i)).setEditable(false);
		}
		messageAdapter.notifyDataSetChanged();
	    }
	}

	/** UI Handler */
	Handler messageHandler;

	private Handler scrollListener;
	
	ImageView coverImage;
	LinearLayout voiceHintLayout, recordingLayout, shortTimeLayout;
	boolean isShortRecording = false;

	Runnable voiceStartRunnable = new RefreshTimerRunnable(this);
	 VoiceRecorder voiceRecorder;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!Environment.getExternalStorageDirectory().exists()) {
			Toast.makeText(this, "No SDCard", Toast.LENGTH_LONG).show();
			return false;
		}
		if (isTouching) {
			try {
				int[] local = new int[2];
				recordHintText.getLocationInWindow(local);
				int m_h = local[1];//录音按钮位置
				int m_w = local[0];
				int[] location1 = new int[2];
				this.cancelLayout.getLocationInWindow(location1);
				int s_h = location1[1];//取消按钮位置
				int s_w = location1[0];
				if ((event.getAction() == MotionEvent.ACTION_DOWN)
						&& (touchState == 1)) {
					//单点
					touchCount = 0;
					if (!Environment.getExternalStorageDirectory().exists()) {
						Toast.makeText(this, "No SDCard", Toast.LENGTH_LONG).show();
						return false;
					}
					//点击录音按钮
					if ((event.getY() > m_h) && (event.getX() > m_w)) {
						recordHintText
								.setBackgroundResource(R.drawable.recording_bg_pressed);
						recordingPanel.setVisibility(View.VISIBLE);
						recordingLayout.setVisibility(View.VISIBLE);
						voiceHintLayout.setVisibility(View.GONE);
						shortTimeLayout.setVisibility(View.GONE);
						uiHandler.postDelayed(new ShowPlaceholderRunnable2(this), 300L);
						micIdleView.setVisibility(View.VISIBLE);
						cancelLayout.setVisibility(View.GONE);
						recordStartTime = System.currentTimeMillis();
						voiceFileName = (String.valueOf(recordStartTime) + ".amr");
						String str1 = Environment.getExternalStorageDirectory()+ "/data/torvatix/voice/";
						File str1fil = new File(str1);
						if (!str1fil.exists()) {
							if (!str1.endsWith(File.separator)){
								str1 = new StringBuilder().append(str1).append(File.separator).toString();
							}

							str1fil.mkdirs();
						}
	String s = voiceFileName;
		//开启录音
		try {
		  voiceRecorder.start(Environment.getExternalStorageDirectory()+ "/data/torvatix/voice/" + s);//取得路径
				} catch (Exception e) {
				e.printStackTrace();
				}
	    	this.uiHandler.postDelayed(voiceStartRunnable,300L);
	        this.touchState = 2;
	        isAlive = true;
	        CountdownRunnable2 countdownrunnable = new CountdownRunnable2(this);
	        Thread thread = new Thread(countdownrunnable);
	        thread.start();
						}
					} else if ((event.getAction() == MotionEvent.ACTION_UP)
							&& (touchState == 2)) {
						recordHintText
								.setBackgroundResource(R.drawable.recording_bg_normal);
						if ((event.getY() >= s_h)
								&& (event.getY() <= s_h + cancelLayout.getHeight())&& (event.getX() >= s_w)
								&& (event.getX() <= s_w + cancelLayout.getWidth())) {
							recordingPanel.setVisibility(View.GONE);
							micIdleView.setVisibility(View.VISIBLE);
							cancelLayout.setVisibility(View.GONE);
							stopRecordingAnimation();
							this.touchState = 1;
							File e = new File(Environment
									.getExternalStorageDirectory()
									+ "/data/torvatix/voice/" + voiceFileName);
							if (e.exists())
								e.delete();
						} else {
							isAlive = false;
							stopRecordingAnimation();
							voiceHintLayout.setVisibility(View.GONE);
							recordEndTime = System.currentTimeMillis();
							this.touchState = 1;
							int length_m = (int) ((recordEndTime - recordStartTime) / 1000L);
							if (length_m <= 0) {
							    this.isShortRecording = true;
				recordingLayout.setVisibility(View.GONE);
				voiceHintLayout.setVisibility(View.GONE);
				shortTimeLayout.setVisibility(View.VISIBLE);
					tipText.setText("时间太短");
				uiHandler.postDelayed(new HideViewsRunnable2(this), 500L);
						return false;
							}
		if (length_m > 60) {
		isShortRecording = true;
			recordingLayout.setVisibility(View.GONE);
			voiceHintLayout.setVisibility(View.GONE);
					shortTimeLayout.setVisibility(View.VISIBLE);
						tipText.setText("录音超过1分钟");
						uiHandler.postDelayed(new HideViewsTaskRunnable(this),1000L);
							length_m = 60;
								}
								
							ItemInfo2 item = new ItemInfo2();
							item.setSortKey(TimeUtils.currentTimestamp());
							// 取显示的名称，优先显示昵称，没有昵称显示用户名
							if ("".equals(AppConfig.nickname)) {
								item.setExtra(AppConfig.userId);
								// 取显示的名称
							} else {
								item.setExtra(AppConfig.nickname);// 取显示的名称
							}
							if ("".equals(AppConfig.avatarUrl)) {
								item.setNote("http://" + app.getLoginName()+ "/ia/p.png");// 取显示的头像
							} else {
								item.setNote(AppConfig.avatarUrl);
							}

							item.setEditable(false);
							item.setLevel(3);
							item.setPicture(AppConfig.loginState);
							// 封装地址 ,语音文件为本地地址
							item.setIcon(String.valueOf(length_m) + "\"");
							item.setShareUrl(Environment.getExternalStorageDirectory()+ "/data/torvatix/voice/" + voiceFileName);
							item.setAuthor(programId);
							messageData.add(item);
							if (messageAdapter == null) {
								messageAdapter = new MediaListAdapter(this, messageData,uiHandler, messageListView);
								messageListView.setAdapter(messageAdapter);
							}
							messageAdapter.notifyDataSetChanged();
							messageListView.setSelection(messageData.size());
							recordingPanel.setVisibility(View.GONE);
							getApplicationContext();
							new MessageSendThread3(this, 3, item, "", messageData.size()-1, (byte) 0).start();
						}
					}
					if (event.getY() < m_h) {
						Animation z_anim = AnimationUtils.loadAnimation(this,
								R.anim.rotate_z);
						Animation fx_anim = AnimationUtils.loadAnimation(this,
								R.anim.rotate_fx);
						micIdleView.setVisibility(View.GONE);
						cancelLayout.setVisibility(View.VISIBLE);
						cancelLayout
								.setBackgroundResource(R.drawable.recording_cancelbg_normal);
						if ((event.getY() >= s_h)
								&& (event.getY() <= s_h + cancelLayout.getHeight())
								&& (event.getX() >= s_w) && (event.getX() <= s_w + cancelLayout.getWidth())) {
							cancelLayout
									.setBackgroundResource(R.drawable.recording_cancelbg_selected);
							micAnimView.startAnimation(z_anim);
							micAnimView.startAnimation(fx_anim);
						}
					} else {
						micIdleView.setVisibility(View.VISIBLE);
						cancelLayout.setVisibility(View.GONE);
						cancelLayout.setBackgroundResource(0);
					}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
		return super.onTouchEvent(event);
	}

	/** File**/
	File tempPhotoFile = null;
	private ImageView micAnimView;//麦克风
	private ImageView micIdleView;
	private TextView tipText;
	TextView recordHintText;
}
