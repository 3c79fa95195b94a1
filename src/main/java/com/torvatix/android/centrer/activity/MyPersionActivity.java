/*
 * Shows the signed-in user's profile screen and handles avatar changes, nickname changes and
 * logout. onCreate fills the views from AppConfig and shows any cached avatar from imagePath. It
 * then starts MyPersionLoadThread, which gets this activity, while fetchUserInfo uses the password
 * that onCreate read from preferences. Touching the avatar row offers album or camera; those
 * results come back to onActivityResult, go through cropImage, and the cropped bitmap is saved to
 * imagePath and sent with PhotoUploadThread. A nickname returned by UpNickName goes through the
 * same upload thread, and the shared handler is passed to those threads.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.db.ChatStore;
import com.torvatix.android.centrer.http.HttpHelper;
import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.image.LegacyImageLoader;
import com.torvatix.android.centrer.model.PersonalObj;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.PhotoUploadThread;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.core.config.AppConfig;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressWarnings("deprecation")
public class MyPersionActivity extends Activity implements View.OnClickListener, View.OnTouchListener{

	/**
	 * Defaults are empty strings. onCreate replaces userName, nickName, areaName and photoUrl from
	 * AppConfig, while userPhoto and userId are only passed to PhotoUploadThread.
	 */
	String userName ="";
	String areaName ="";
	String userId="";
	String userPhoto="";
	String nickName="";
	String photoUrl="";
	String userToken="";
	
	/**
	 * Created lazily by fetchUserInfo and dropped in onDestroy.
	 */
	private com.torvatix.android.centrer.http.HttpHelper httpRequester;
	private ContantApp app;
	private RelativeLayout avatarLayout,areaLayout,passwordLayout,nicknameLayout;
	private Button logoutButton;
	/**
	 * A single dialog instance that showSavingDialog reuses for every save.
	 */
	ProgressDialog progressDialog;
	ImageView avatarView;
	TextView nameView,areaView,statusView,nicknameView;
	Context context;
	ProgressBar progressBar;
	Handler handler;
	ChatStore dbHelper;
	
	/**
	 * Loaded from preferences in onCreate and sent as a query parameter by fetchUserInfo.
	 */
	private String password = "";
	
	/**
	 * Cache file for the cropped avatar, built from AppConfig.loginState when the activity object
	 * is created. Request code 3 in onActivityResult writes it, and onCreate reads it back.
	 */
	private String imagePath = Environment.getExternalStorageDirectory()+"/data/demoapp/imgCach/"+"myphone_"+AppConfig.loginState+".jpg";
	/**
	 * Loads the image at path as a 100x100 thumbnail. A bounds-only pass reads the size, and
	 * inSampleSize becomes the smaller of width/100 and height/100. For example, an 800x600 file
	 * gives 8 and 6, so it is sampled by 6 to about 133x100, and extractThumbnail then
	 * center-crops that to 100x100 and recycles the intermediate bitmap. An image under 100 pixels
	 * on either side gives 0, which leaves the scale at 1.
	 */
	private static Bitmap decodeSampledBitmap(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		opts.inJustDecodeBounds = false;
		int scale = 1;
		int width = opts.outWidth/100;
		int height = opts.outHeight/100;
		int result = (width >= height ) ? height:width ;
		if(result > 0){
			scale = result;
		}
		opts.inSampleSize = scale;

		Bitmap bm = BitmapFactory.decodeFile(path, opts);
		Bitmap bmResult = ThumbnailUtils.extractThumbnail(bm, 100, 100,ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bmResult;
	}
	
	/*
	 * 获取当前用户的信息
	 */
	final PersonalObj fetchUserInfo() {

		// Requests the user record from the host given by app.getLoginName(), sending imei,
		// versioncode, area, loginState and the stored password, and parses the reply with
		// JsonParser.parseUser. Any exception, from the network or from parsing, is caught and the
		// method returns null, so a null result means the fetch failed.
		PersonalObj person = new PersonalObj();
		String uri = "http://"+app.getLoginName()+"/pf/get_user_info.php?"+ "imei=" + AppConfig.imei+"&versioncode="+AppConfig.versionCode+"&area="+AppConfig.area+"&userid="+AppConfig.loginState+"&password="+password;
		String content = "0";
		if (httpRequester == null) {
			httpRequester = new HttpHelper();
		}
		try {
			content = httpRequester.fetchText(uri,this);
			person = JsonParser.parseUser(content);
		} catch (Exception e) {
			e.printStackTrace();
			person = null;
		}
		return person;
	}
	
	/**
	 * 调用系统的裁剪launchUri是要剪裁的图片Uri
	 * */
	private void cropImage(Uri launchUri) {
		// Asks a crop activity for a square 150x150 crop. return-data puts the bitmap in the
		// result's "data" extra, which request code 3 in onActivityResult reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(launchUri, "image/*");
		// true表示可以裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}
	
	final void loadUserInfoAsync() {
		// Builds the load thread around this activity and starts it. onCreate calls this once,
		// after handler has been assigned.
		MyPersionLoadThread loadThread = new MyPersionLoadThread(MyPersionActivity.this);
		loadThread.start();
	}
	
	private void showSavingDialog() {
		// Creates the dialog lazily so repeated saves reuse one instance. It is shown after each
		// upload starts and is not dismissed here.
		if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
		}
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("正在修改中!");
        progressDialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 brings a picked image Uri to crop, 2 crops the camera file at the cache
		// path, 3 is the crop result, and 4 carries the new nickname from UpNickName.
		switch (requestCode) {
		case 1:
			if (data != null) {
				Uri uri = data.getData();
				cropImage(uri);
			}
			break;
		case 2:
			// Rebuilt from the current AppConfig.loginState, so it names the same file as
			// imagePath while that value is unchanged since the activity was created.
			File file = new File(android.os.Environment.getExternalStorageDirectory()+"/data/demoapp/imgCach/"+"myphone_"+AppConfig.loginState+".jpg");
			cropImage(Uri.fromFile(file));
			break;
		case 3:
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					// The cropped bitmap arrives in the "data" extra because cropImage set
					// return-data.
					Bitmap photo = extras.getParcelable("data");
					
					try {
						File myCaptureFile = new File(imagePath);
						// The parent directory of imagePath is created first, because
						// createNewFile fails when the directory is missing.
						String perfPath = imagePath.substring(0, imagePath.lastIndexOf(File.separator));
						File saveDirectory = new File(perfPath);
						if (!saveDirectory.exists()) {// 缓存目录不存在，自动建立
							saveDirectory.mkdirs();
						}
						myCaptureFile.createNewFile();
						
						BufferedOutputStream bos = null;
						try {
							// The stream is closed in finally so a failed compress still releases
							// the file; errors from close are ignored.
							bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
							photo.compress(Bitmap.CompressFormat.PNG, 100, bos);
						}finally {
							if (bos != null) {
								try {
									bos.close();
								}catch (IOException e) {
								}
							}
						}
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					
					// Shows the new avatar right away, before the upload runs.
					BitmapDrawable drawable = new BitmapDrawable(photo);
					avatarView.setBackgroundDrawable(drawable);
				}
				// Whenever a result intent arrives, this starts an upload of the cache file with
				// the current nickName, userPhoto, userId, app and handler, and then shows the
				// saving dialog.
				File myCaptureFile = new File(Environment.getExternalStorageDirectory()+"/data/demoapp/imgCach/"+"myphone_"+AppConfig.loginState+".jpg");
				PhotoUploadThread uploadThread = new PhotoUploadThread(context, myCaptureFile, nickName,userPhoto,userId, app, handler);
				uploadThread.start();
				showSavingDialog();
			}
			break;
		// 修改昵称
		case 4:
			if (data != null) {
				File myNick = new File("");
				Bundle extras = data.getExtras();
				if(extras!=null){
					// The new nickname is stored in the field first, so this upload and later ones
					// send it.
					nickName = extras.getString("nickname");
					PhotoUploadThread uploadThread = new PhotoUploadThread(context, myNick, nickName,userPhoto,userId, app, handler);
					uploadThread.start();
					showSavingDialog();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_persion_head_image:
			// Opens the full-size viewer only when an avatar URL is known.
			if(!photoUrl.equals("")){
				Intent intent = new Intent();
				intent.setClass(this, ImageViewBigReader.class);
				intent.putExtra("imageUri", photoUrl);
				startActivity(intent);
			}
			break;
		case R.id.exit:
			// Logout removes the saved credentials and profile keys and turns off auto login. It
			// then resets the AppConfig session globals to their logged-out values.
			SharedPreferences mPreferences = CommonUtil.getPreferences(context);
			SharedPreferences.Editor preferencesEditor = mPreferences.edit();
			preferencesEditor.remove("username");
			preferencesEditor.remove("userid");
			preferencesEditor.remove("password");
			preferencesEditor.remove("usernickname");
			preferencesEditor.remove("userphoto");
			preferencesEditor.remove("level");
			preferencesEditor.putBoolean("loginauto", false);
			preferencesEditor.commit();
			mPreferences.edit();
			AppConfig.loginState="0";
			AppConfig.userId="";
			AppConfig.avatarUrl = AppConfig.avatar="";
			AppConfig.nickName = AppConfig.nickname="";
			AppConfig.username="";
			AppConfig.level=0;
			AppConfig.loginType="0";
			AppConfig.loginCount = 0;
			AppConfig.statsTag = "MyPersionActivity";
			// Reports the logout on the shared thread pool as a stats event tagged
			// "6001_MyPersionActivity".
			UserOperationTask task = new UserOperationTask(this,"6001_" + AppConfig.statsTag);
			ThreadPools.execute(task);
			
			Intent intent = new Intent(this, LoginActivity.class);
			// Closing the XMPP connection can throw. The exception is caught so LoginActivity
			// still starts and both Home.instance and this activity still finish.
			try{
				XmppConnection.closeConnection();
			}catch(Exception e){
				e.printStackTrace();
			}
			startActivity(intent);
			Home.instance.finish();
			finish();
			break;
		default:
			break;
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(dbHelper == null){
			dbHelper = new ChatStore(getApplicationContext());
		}
		SharedPreferences mPreferences = CommonUtil.getPreferences(this);
        // Read before loadUserInfoAsync runs, so fetchUserInfo has the password for its request.
        password = mPreferences.getString("password", "");
		app = (ContantApp) getApplication();
		setContentView(R.layout.my_persion);
		Button backButton = (Button)findViewById(R.id.my_persion_title_back);
		backButton.setOnClickListener(new MyPersionBackClickListener(this));
		avatarView = (ImageView)findViewById(R.id.my_persion_head_image);
		// The cached cropped avatar is shown only when decoding the file gives a bitmap.
		if(MyPersionActivity.decodeSampledBitmap(imagePath)!=null){
			avatarView.setBackgroundDrawable(new BitmapDrawable(MyPersionActivity.decodeSampledBitmap(imagePath)));
		}
		avatarView.setOnClickListener(this);
		avatarLayout = (RelativeLayout)findViewById(R.id.my_persion_head_layout);
		nicknameLayout = (RelativeLayout)findViewById(R.id.nickname_layout);
		areaLayout = (RelativeLayout)findViewById(R.id.my_area_layout);
		passwordLayout = (RelativeLayout)findViewById(R.id.password_layout);
		avatarLayout.setOnTouchListener(this);
		nicknameLayout.setOnTouchListener(this);
		passwordLayout.setOnTouchListener(this);
		areaLayout.setOnTouchListener(this);
		nameView = (TextView)findViewById(R.id.my_persion_nickname_textview);
		areaView = (TextView)findViewById(R.id.my_persion_area_context);
		statusView = (TextView)findViewById(R.id.my_persion_status_context);
		nicknameView = (TextView)findViewById(R.id.nickname_context);
		logoutButton = (Button)findViewById(R.id.exit);
		logoutButton.setOnClickListener(this);
		progressBar = (ProgressBar)findViewById(R.id.progressBar11);
		
        userName = AppConfig.userId;
        nickName = AppConfig.nickname;
        areaName = AppConfig.area;
        photoUrl = AppConfig.avatarUrl;
		
		nameView.setText(userName);
		areaView.setText(areaName);//地区
		nicknameView.setText(nickName);
		
		// When an avatar URL is known, it is set as the view's tag and LegacyImageLoader is asked
		// to display into the view.
		if (!photoUrl.equals("")) {
			avatarView.setTag(photoUrl);
			LegacyImageLoader.display(avatarView,1,context,0);
			LegacyImageLoader.refreshPending();
		}
		context = this;
		// handler is assigned before loadUserInfoAsync starts the load thread.
		handler = new MyPersionHandler(this);
		loadUserInfoAsync();
		//检查网络
		if(!CommonUtil.isNetworkAvailable(this)){
			CommonUtil.showNetworkSettingDialog(this);
		};
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the HttpHelper reference is dropped; the ChatStore opened in onCreate is closed.
		if (httpRequester != null) {
			httpRequester = null;
		}
		if(dbHelper!=null){
			dbHelper.close();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// ACTION_DOWN grays the touched row, and ACTION_UP restores it and performs that row's
		// action. ACTION_CANCEL restores all four rows because the touched one is not tracked.
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				switch (v.getId()) {
					case R.id.nickname_layout:nicknameLayout.setBackgroundResource(R.drawable.set_layout_nickname_gray);break;
					case R.id.my_persion_head_layout:avatarLayout.setBackgroundResource(R.drawable.set_layout_head_gray);break;
					case R.id.my_area_layout:areaLayout.setBackgroundResource(R.drawable.set_layout_area_gray);break;
					case R.id.password_layout:passwordLayout.setBackgroundResource(R.drawable.set_layout_password_gray);break;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
				switch (v.getId()) {
				case R.id.my_persion_head_layout:
					avatarLayout.setBackgroundResource(R.drawable.set_layout_head_bg);
					new AlertDialog.Builder(MyPersionActivity.this).setTitle("设置头像...")
					.setNegativeButton("相册", new AlbumPickListener(MyPersionActivity.this))
		        	.setPositiveButton("拍照", new CameraPickListener(MyPersionActivity.this)).show();
					break;
				case R.id.nickname_layout:
					nicknameLayout.setBackgroundResource(R.drawable.set_layout_nickname_bg);
					Intent nick = new Intent(MyPersionActivity.this,UpNickName.class);
					// The result returns under request code 4, with the new name in the "nickname"
					// extra.
					startActivityForResult(nick, 4);
					break;
				case R.id.password_layout: passwordLayout.setBackgroundResource(R.drawable.set_layout_password_bg);break;
				case R.id.my_area_layout: areaLayout.setBackgroundResource(R.drawable.set_layout_area_bg);break;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				avatarLayout.setBackgroundResource(R.drawable.set_layout_head_bg);
				areaLayout.setBackgroundResource(R.drawable.set_layout_area_bg);
				nicknameLayout.setBackgroundResource(R.drawable.set_layout_nickname_bg);
				passwordLayout.setBackgroundResource(R.drawable.set_layout_password_bg);
				break;
		}
		return false;
	}

	
}
