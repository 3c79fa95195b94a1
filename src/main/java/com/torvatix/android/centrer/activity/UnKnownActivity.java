/*
 * Placeholder screen for content that cannot be shown yet. onCreate first makes sure
 * ChatListenerService is running. It then builds a title bar whose back button returns to Home and
 * picks a body message from the unknow extra. It also fills in the application's login name from
 * LocalDataStore when none is set, and onDestroy closes that store.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.service.ChatListenerService;

/**
 *正在研发和不知道如何显示，请期待
 */
public class UnKnownActivity extends Activity implements OnClickListener{

	private RelativeLayout layout;
	private Button button,button1;
	private TextView  textView1,textView2;
	private ContantApp app;
	private LocalDataStore mCache;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		
		//判断推送是否开启，没开启就开启
		boolean pushServiceRunning = false;
		// Compares the class name of every running service with ChatListenerService; the service
		// is started below only when no match is found.
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if ("com.torvatix.android.centrer.service.ChatListenerService".equals(service.service.getClassName()))
			{
				pushServiceRunning = true;
				break;
			}
		}

		if (pushServiceRunning == false)
		{
			Intent pushServiceIntent = new Intent(getApplicationContext(), ChatListenerService.class);
			startService(pushServiceIntent);
		}
		
		setContentView(R.layout.unknow);
		Intent intent = getIntent();
		String type = intent.getStringExtra("unknow");
		
		layout=(RelativeLayout) findViewById(R.id.hd_home_mall_layout_title_bar);
		button=(Button) layout.findViewById(R.id.back_btn);
		button1=(Button) layout.findViewById(R.id.reload_btn);
		textView1=(TextView) layout.findViewById(R.id.title_txt);
		
		
		// The reload button is hidden and its listener below is empty, so only the back button
		// acts in the title bar.
		button1.setVisibility(View.GONE);
		textView1.setText("精彩待续...");
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(UnKnownActivity.this,Home.class);
				startActivity(intent);
				finish();
			}
		});
		button1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
			}
		});
		
		
		
		textView2=(TextView) findViewById(R.id.tv_unknow);
		// The values 1, 2 and 3 choose the message; any other value leaves whatever text the
		// layout defines.
		if(type.equals("1"))
		{
			textView2.setText("精彩内容,稍后推出...");
		}
		else if(type.equals("2"))
		{
			textView2.setText("精彩游戏,稍后奉上...");
		}
		else if(type.equals("3"))
		{
			textView2.setText("内容格式错误,不能展示...欢迎来到" +
					"[掌上视界]，我们将呈献给您更多精彩节目。");
		}
		app = (ContantApp) this.getApplication();
		if (mCache == null) {
			mCache = new LocalDataStore(this);
		}
		// A null login name is replaced by a host read from the local store via
		// queryRandomServiceIp; VoteActivity uses this value as the host of its request URLs.
		if (app.getLoginName() == null) {
			app.setLoginName(mCache.queryRandomServiceIp());
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the default back handling, Home is started only when app.getHeight() is 0, and
		// this page is finished either way.
		if(app.getHeight()==0)
		{
			Intent intent = new Intent(getApplicationContext(),Home.class);
			startActivity(intent);
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mCache != null) {
			mCache.close2();
		}
	}

	@Override
	public void onClick(View v) {
	}
}
