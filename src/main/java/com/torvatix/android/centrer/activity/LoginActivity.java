/*
 * Signs a user in. The login button checks that the account and password are not empty, shows a
 * progress dialog and starts LoginRequestTask on a new thread. The register button moves to
 * RegisterActivity and passes on the LOGIN_TYPE and url extras. buildLoginRequest and
 * buildUserInfoRequest each send one blocking GET to the host from ContantApp.getLoginName and
 * parse the JSON reply, sharing one lazily created HttpHelper, so they must run off the main
 * thread. onDestroy closes both local stores opened in onCreate.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.db.ChatStore;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.model.PersonalObj;
import com.torvatix.android.centrer.model.RegisterResult;
import com.torvatix.android.centrer.http.HttpHelper;
import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.DialogUtils;
import com.torvatix.android.centrer.util.Md5Util;
import com.torvatix.android.centrer.util.NetworkUtil;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

public class LoginActivity extends Activity implements View.OnClickListener{
	public static String RECEIVE_MSG_DONE_ACTION="receivemsgdone";
	private EditText userNameInput, passwordInput;
	private CheckBox rememberCheckBox;
	private Button registerButton;
	Context context;
	ProgressDialog progressDialog;
	private String userName ;
	String password ;
	LocalDataStore dbHelper;
	private ContantApp app;
	private int loginType;
	private String url;
	private HttpHelper httpClient;
	Button loginButton;
	SharedPreferences prefs;
	private String phoneModel;
	private String phoneType;
	public static String SUCCESS_FLAG = "success";
	
	
	boolean rememberChecked;
	
	String unusedText1 = "";
	String unusedText2 = "";
	String unusedText3 = "";
	String unusedText4 = "";
	String unusedText5 = "";
	String unusedText6 = "";
	String unusedText7 = "";

	ChatStore dataStore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dataStore = new ChatStore(this);
		prefs = CommonUtil.getPreferences(this);
		prefs = CommonUtil.getPreferences(this);
		setContentView(R.layout.login);
		
		// loginType stays -1 when the extra is absent; both values are forwarded unchanged to
		// RegisterActivity.
		loginType = getIntent().getIntExtra("LOGIN_TYPE", -1);
		url = getIntent().getStringExtra("url");
		
		app = (ContantApp) getApplication();

		// 进入登录界面时始终隐藏软键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		Button exitBtn = (Button)findViewById(R.id.backBtn);
		exitBtn.setOnClickListener(new FinishClickListener3(this));

		userNameInput = (EditText)findViewById(R.id.loginactivity_et_username);
		passwordInput = (EditText)findViewById(R.id.loginactivity_et_password);

		registerButton = (Button)findViewById(R.id.loginactivity_btn_register);
		registerButton.setOnClickListener(this);

		loginButton = (Button)findViewById(R.id.loginactivity_btn_login);
		loginButton.setOnClickListener(this);

		rememberCheckBox = (CheckBox)findViewById(R.id.loginactivity_cb_remember);
		// setChecked runs before the listener is attached, so no callback fires for this initial
		// state and rememberChecked is set by hand to match.
		rememberCheckBox.setChecked(true);
		rememberChecked = true;
		rememberCheckBox.setOnCheckedChangeListener(new AutoLoginCheckListener(this));
		context = this;

		if(dbHelper == null)
			dbHelper = new LocalDataStore(this);

		progressDialog = CommonUtil.createProgressDialog(this.context, "登录", "登录中...");
		phoneModel = android.os.Build.MODEL;
		// Spaces become underscores so the model fits the login URL's query string, e.g. "A B 7"
		// is sent as "A_B_7".
		phoneType = phoneModel.replaceAll(" ", "_");
		loginHandler = new LoginResultHandler(this);
		Button practiceBtn = (Button)findViewById(R.id.bettingrecordactivity_btn_make_sure);
		practiceBtn.setOnClickListener(new EmptyClickListener3(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.loginactivity_btn_login:
			// Both values are trimmed before the checks, so a field holding only spaces is
			// rejected as empty, and the trimmed text is what gets sent.
			userName = userNameInput.getText().toString().trim();
			password = passwordInput.getText().toString().trim();
			if(userName == null || "".equals(userName)){
				Toast.makeText(this.context, "帐号不能为空", 1000).show();
			}
			else if(password == null || "".equals(password)){
				Toast.makeText(this.context, "密码不能为空", 1000).show();
			}else{
				// Nothing in this method dismisses the dialog; the request runs on its own thread
				// because the HTTP helpers here block.
				progressDialog.show();
				new Thread(new LoginRequestTask(this)).start();
			}

			break;

		case R.id.loginactivity_btn_register:
			// The shared pool gets a UserOperationTask with "6002_" plus the stats tag. This
			// screen finishes before RegisterActivity starts, so Back from registration does not
			// return here.
			ThreadPools.execute(new UserOperationTask(this, "6002_"+AppConfig.statsTag));
			LoginActivity.this.finish();
			Intent intent = new Intent(LoginActivity.this.getApplicationContext(), RegisterActivity.class);
			intent.putExtra("LOGIN_TYPE", loginType);
			intent.putExtra("url", url);
			startActivity(intent);

			break;

		default:
			break;
		}
	}

	Handler loginHandler;

	final RegisterResult buildLoginRequest(String gPassword)
	{
		RegisterResult result = new RegisterResult();
		// The URL carries device and config values, the entered user name, phoneType and
		// Md5Util.md5 of gPassword. Values are joined as they are, without encoding.
		String url = "http://" + app.getLoginName() + "/pf/login.php?" + 
				"imei=" + AppConfig.imei + 
				"&versioncode=" + AppConfig.versionCode + 
				"&area=" + AppConfig.area + 
				"&username="+this.userName+"&phonetype="+
				this.phoneType+"&password="+Md5Util.md5(gPassword)+
				"&netstat="+NetworkUtil.getNetworkType(getApplicationContext())+"&operator="+AppConfig.operator+
				"&sid=17&source=2&fa=" + AppConfig.statsTag;

		if (httpClient == null) {
			httpClient = new HttpHelper();
		}

		// Any exception from fetching or parsing yields null, so callers must treat null as a
		// failed request, not as a rejected login.
		try {
			String jsonStr = httpClient.fetchText(url, this);
			result =  JsonParser.parseUserResponse(jsonStr);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}

		return result;
	}


	final PersonalObj buildUserInfoRequest()
	{
		PersonalObj result = new PersonalObj();
		// No arguments: the user id and password come from AppConfig.loginState and
		// AppConfig.password, so this must run after those hold the signed-in user; failures
		// return null.
		String url = "http://" + app.getLoginName() + "/pf/get_user_info.php?" + 
				"imei=" + AppConfig.imei + 
				"&versioncode=" + AppConfig.versionCode + 
				"&area=" + AppConfig.area + 
				"&userid="+ AppConfig.loginState+"&password="+AppConfig.password;

		if (httpClient == null) {
			httpClient = new HttpHelper();
		}

		try {
			String jsonStr = httpClient.fetchText(url, this);
			result =  JsonParser.parseUser(jsonStr);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}

		return result;
	}

	// 帐号和密码都不为空时在后台线程登录，否则提示
	void connectXmpp(String account, String pwd)
	{
		// Only lengths are checked, so an account of spaces passes. The ChatStore is recreated
		// when null before XmppLoginTask starts on its own thread.
		if (account.length() != 0 && pwd.length() != 0) {
			if (dataStore == null) {
				dataStore = new ChatStore(this);
			}
			new Thread(new XmppLoginTask(this, account, pwd)).start();
		} else {
			DialogUtils.showAlert(this, "登录提示", "亲！帐号或密码不能为空哦");
		}
	}

	void syncUserInfo()
	{
		new UserInfoSyncThread(this).start();
	}

	/**
	 * Created with the activity before onCreate runs, unlike loginHandler, which onCreate assigns.
	 */
	Handler uiHandler = new LoginFailureHandler(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(dbHelper != null)
			dbHelper.close2();

		if(dataStore != null)
			dataStore.close();
		
	}


}
