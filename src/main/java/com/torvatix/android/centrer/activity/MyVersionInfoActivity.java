/*
 * Shows the installed version name and checks a server for newer versions. checkNewVersion reads
 * the package versionCode, stores the device id in AppConfig.imei and calls requestContent.
 * requestContent downloads a JSON list and hands it to parseVersionList, and the outcome goes to
 * handler as message 0 or 1. The static helpers act on a passed activity, changing its checking
 * flag, its preferences and its fields.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.model.VersionInfo;
import com.torvatix.android.core.config.AppConfig;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//版本更新
public class MyVersionInfoActivity extends Activity {
	private TextView versionText;
	private Button backButton,checkUpdateButton;
	private String versionName;
	/**
	 * Set by parseVersionList to the first entry of the server list.
	 */
	VersionInfo updateInfo;//更新的信息类
	private List updateList;//更新列表的列表
	/**
	 * Cleared by resetChecking.
	 */
	boolean checking = false;
	int versionCode = 0,retryCount = 2;
	ContantApp app = null;
	
	/**
	 * Receives message 0 when a check fails and 1 when it succeeds, both sent by checkNewVersion.
	 */
	Handler handler = new VersionCheckHandler(this);
	

	/**
	 * Returns true only for an HTTP 200 reply that completes without an escaping exception. The
	 * body is read one char at a time into a string and then parsed. A JSONException is caught
	 * inside parseVersionList, so a 200 with bad JSON still returns true; any other exception,
	 * including one thrown during parsing, gives false.
	 */
	final boolean requestContent(String url){
		boolean result;
		URL uri;
		try {
			uri = new URL(url);
			HttpURLConnection urlConn = (HttpURLConnection) uri
					.openConnection();
			int respCode = urlConn.getResponseCode();
			if (respCode == HttpURLConnection.HTTP_OK) {
				InputStreamReader instream = new InputStreamReader(urlConn.getInputStream(),"utf-8");
				int contentLength = 0;
				String content = "";
				while(true){
					contentLength = instream.read();
					if(contentLength==-1){
						break;
					}
					content = content + (char) contentLength;
				}
				instream.close();
				parseVersionList(content);
				content = null;
			}
			urlConn.disconnect();
			uri = null;
			result = respCode == HttpURLConnection.HTTP_OK;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	private void parseVersionList(String source) {   
        try { 
        	// Adds one VersionInfo per array element. Each element needs type, id, version and
        	// url, or a JSONException stops the parse. An empty array makes get(0) throw
        	// IndexOutOfBoundsException, which is not caught here, so requestContent returns
        	// false.
        	JSONArray jsonArray = new JSONArray(source); 
        	updateList = new ArrayList();
        	for(int i=0;i<jsonArray.length();i++){
        		JSONObject jsonObject = jsonArray.getJSONObject(i);
        		VersionInfo updateInfo = new VersionInfo();
        		updateInfo.setType(jsonObject.getString("type"));
        		updateInfo.setId(jsonObject.getString("id"));
        		updateInfo.setVersion(jsonObject.getString("version"));
        		updateInfo.setUrl(jsonObject.getString("url"));
        		updateList.add(updateInfo);
        	}
        	// The loop's local updateInfo is out of scope here, so this assignment sets the field.
        	updateInfo = (VersionInfo)updateList.get(0);
        } catch (JSONException e) { 
        		e.printStackTrace();
        } 
	}

	// 记录已登录过的标记
	static void saveFirstLoginFlag(MyVersionInfoActivity activity) {
		// Stores true under isFirst11 in the isFristLogin11 preferences file.
		SharedPreferences.Editor editor = activity.getSharedPreferences("isFristLogin11", 0).edit();
		editor.putBoolean("isFirst11", true);
		editor.commit();
	}

	static void resetChecking(MyVersionInfoActivity activity) {
		activity.checking = false;
	}

	// 请求服务器版本信息，结果通过handler通知：0失败，1成功
	static void checkNewVersion(MyVersionInfoActivity activity) {
		try {
			// If the package lookup fails, versionCode keeps its previous value, which is 0 on a
			// fresh activity.
			activity.versionCode = activity.getApplicationContext().getPackageManager()
					.getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService("phone");
		String url = "http://" + activity.app.getLoginName() + "/ia/vera";
		// The device id is saved to AppConfig.imei and also sent with type=1 to the /ia/vera path.
		AppConfig.imei = telephonyManager.getDeviceId();
		if (!activity.requestContent(url + "?type=1&imei=" + telephonyManager.getDeviceId())) {
			activity.handler.sendEmptyMessage(0);
		} else {
			activity.handler.sendEmptyMessage(1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_version_info);
		app = (ContantApp)getApplication();
		checkUpdateButton = (Button)findViewById(R.id.my_version_info_checkUpdate);
		versionText = (TextView)findViewById(R.id.my_version_info_versionText);
		backButton = (Button)findViewById(R.id.about_us_back_btn);
		try {
			versionName = this.getApplicationContext().getPackageManager().getPackageInfo(this.getPackageName(),0).versionName;
			// If the package info cannot be found, the fallback text is shown instead of the
			// version.
			versionText.setText("《演示应用》 Android  V" + versionName);
		} catch (PackageManager.NameNotFoundException e) {
			versionText.setText("无法获取版本信息");
		}
		backButton.setOnClickListener(new FinishClickListener5(this));
		checkUpdateButton.setOnClickListener(new CheckUpdateClickListener(this));
		
	}
}
