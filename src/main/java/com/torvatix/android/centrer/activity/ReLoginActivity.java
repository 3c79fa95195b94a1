/*
 * Shows a re-login dialog whose two buttons either retry the saved credentials in the background
 * or send the user to the full login screen. onCreate must run before any click, since it loads
 * the preferences that onClick reads. Every path ends with finish(); the paths that open
 * LoginActivity also finish Home.instance, so the login screen replaces it.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.DialogUtils;

public class ReLoginActivity extends Activity implements OnClickListener {

	private LinearLayout dialogLayout;
	private Button autoLoginButton;
	private Button switchLoginButton;
	private SharedPreferences prefs;
	Handler handler=new ReLoginHandler(this);

	/**
	 * Back presses are swallowed, so the dialog can only be closed through one of its two buttons.
	 */
	@Override
	public void onBackPressed() {
		return;
	}

	@Override
	public void onClick(View view) {
		ContantApp.debugEnabled=false;
		switch (view.getId()) {
		case R.id.drelogin_automatic_logon:
			// Saved credentials are used only when "loginauto" is stored as true; otherwise this
			// button behaves like the switch button.
			if (prefs.getBoolean("loginauto", false)) {
				String name = prefs.getString("username", "");
				String pw = prefs.getString("password", "");

				if (name.length() == 0 || pw.length() == 0) {
					DialogUtils.showAlert(ReLoginActivity.this,
							"登录提示", "亲！帐号或密码不能为空哦");
				} else {
					// The login runs on a new thread, and the dialog finishes right after starting
					// it without waiting for a result.
					new Thread(new LoginRunnable(ReLoginActivity.this, name, pw)).start();
				}

                // Reached on both the empty-field alert path and the thread path, so the dialog
                // always closes after this button.
                finish();
			} else {
				Intent intent = new Intent(ReLoginActivity.this,
						LoginActivity.class);
				startActivity(intent);
                Home.instance.finish();
				finish();
			}

			break;
		case R.id.dchange_login:
			Intent intent1 = new Intent(ReLoginActivity.this,
					LoginActivity.class);
			startActivity(intent1);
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
		prefs = CommonUtil.getPreferences(this);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		setContentView(R.layout.dialog_relogin);
		// setFinishOnTouchOutside exists only from API 11, so the guard keeps older devices from
		// calling it; on newer ones a tap outside leaves the dialog open.
		if (CommonUtil.getSdkVersion() >= 11) {
			this.setFinishOnTouchOutside(false);
		}
		dialogLayout = (LinearLayout) findViewById(R.id.relogin_layout);
		// Leaves a 40-pixel margin, so on a 720-pixel-wide display the dialog is 680 pixels wide.
		dialogLayout.getLayoutParams().width = displayMetrics.widthPixels - 40;
		autoLoginButton = (Button) findViewById(R.id.drelogin_automatic_logon);
		switchLoginButton = (Button) findViewById(R.id.dchange_login);

		autoLoginButton.setOnClickListener(this);
		switchLoginButton.setOnClickListener(this);
	}

}
