/*
 * Registration screen that checks a user name, password, confirmation and mobile number, asks the
 * server for an SMS verification code, and registers or logs in with HTTP GET requests to the host
 * from app.getLoginName(). onCreate binds the views to listeners and starts RegisterPollRunnable
 * on its own thread. onClick routes the buttons: the get-code button blocks until the code request
 * returns, and the submit button runs validateInput, shows smsDialog and starts
 * RegisterRequestRunnable on a new thread. The lifecycle methods flip the volatile flags that the
 * poll thread reads. RegisterResultHandler receives its results.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.http.HttpHelper;
import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.model.PhoneVerifyResult;
import com.torvatix.android.centrer.model.RegisterResult;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.Md5Util;
import com.torvatix.android.centrer.util.NetworkUtil;
import com.torvatix.android.centrer.util.PhoneNumbers;
import com.torvatix.android.core.config.AppConfig;

import java.util.concurrent.FutureTask;

public class RegisterActivity extends Activity implements OnClickListener {

	EditText usernameInput;
	EditText confirmPasswordInput;
	EditText passwordInput;
	private EditText phoneInput;
	private CheckBox agreementCheckBox;
	private CheckBox rememberCheckBox;
	private Button getCodeButton;
	Button submitButton;
	private Button cancelButton;
	private TextView agreementText;

	private String model;
	private String confirmPassword;

	/**
	 * Starts true in onCreate, matching rememberCheckBox, which is checked there before its
	 * listener is attached.
	 */
	boolean codeSent;
	private String phoneType;
	// Read by RegisterPollRunnable's loop on its own thread: volatile, or it never sees them change.
	volatile boolean isActive=true;
	volatile boolean isResumed;
    volatile boolean isVisible=true;
	private HttpHelper httpClient;
	ProgressDialog smsDialog;
	ProgressDialog verifyDialog;
	LocalDataStore task;
	String verifyResult;
	String registerResult;

	private String phone = "";
	private ContantApp app;
	String username, password, url;
	int loginType;

	Context context;
	Handler handler;
	Handler verifyHandler;
	int retryCount = 1;

	RegisterResult loginResult = new RegisterResult();

	/**
	 * Sends the MD5 hash of ps, never the plain text, along with the current username field and
	 * phoneType, so both must be set before this runs. Any failure in the fetch or the parse is
	 * printed and yields null, so callers must null-check. The fetch runs on the calling thread.
	 */
	final RegisterResult login(String ps) {

		String url = "http://" + app.getLoginName() + "/pf/login.php?imei="
				+ AppConfig.imei + "&versioncode="
				+ AppConfig.versionCode + "&area=" + AppConfig.area
				+ "&username=" + username + "&phonetype=" + phoneType
				+ "&password=" + Md5Util.md5(ps) + "&" + "netstat="
				+ NetworkUtil.getNetworkType(getApplicationContext())
				+ "&operator=" + AppConfig.operator + "&sid=17&" + "source=1&fa="
				+ AppConfig.statsTag;
		RegisterResult result = null;
		// The client is created lazily and shared by login, requestVerificationCode and register;
		// onDestroy drops it.
		if (httpClient == null) {
			httpClient = new HttpHelper();
		}
		try {
			String response = httpClient.fetchText(url, this);

			result = JsonParser.parseUserResponse(response);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	// The activation poll starts now; the form stays disabled until it fails (message 2).
	void sendVerifyMessage() {
		submitButton.setEnabled(false);
	}

	// Opens the SMS composer with the given text addressed to the given number.
	static void sendSms(RegisterActivity activity, String message, String phoneNumber) {
		Uri uri = Uri.parse("smsto:" + phoneNumber);
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra("sms_body", message);
		activity.startActivity(intent);
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, which shows a toast and clears
	 * the offending field or fields. Only a result that passes all of them returns true. The phone
	 * field is read only after the password checks pass.
	 */
	private boolean validateInput() {
		username = usernameInput.getText().toString().trim();

		try {
			// a user name that parses as a number is rejected
			Integer.valueOf(username).intValue();

			usernameInput.setText("");
			Toast.makeText(context, "用户名不能为纯数字", 5000).show();

		} catch (NumberFormatException e) {
			if (("").equals(username) || username == null) {

				usernameInput.setText("");
				Toast.makeText(context, "用户名不能为空", 5000).show();
			} else {
				// Three characters or fewer fail, so "abc" is rejected and "abcd" passes.
				if (username.length() <= 3) {
					usernameInput.setText("");
					Toast.makeText(context, "用户名大于三位",
							5000).show();
				} else {

					phone = phoneInput.getText().toString().trim();
					password = passwordInput.getText().toString().trim();
					confirmPassword = confirmPasswordInput.getText().toString()
							.trim();
					// The length rule comes first, so any password of 0 to 3 characters, including
					// an empty one, fails here and both password fields are cleared.
					if (password.length() <= 3) {
						passwordInput.setText("");
						confirmPasswordInput.setText("");
						Toast.makeText(context, "密码大于三位",
								5000).show();
					} else {
						if (("").equals(password) || password == null) {
							passwordInput.setText("");
							confirmPasswordInput.setText("");
							Toast.makeText(context, "密码不能为空",
									5000).show();
						} else {

							// A mismatch clears both fields, so the user retypes the pair
							// together.
							if (!password.equals(confirmPassword)) {
								Toast.makeText(context, "两次输入的密码不一致",
										5000).show();
								passwordInput.setText("");
								confirmPasswordInput.setText("");
							} else {
								phone = phoneInput.getText().toString().trim();

								if (phone == null || phone.equals("")) {
									Toast.makeText(context, "请您填写手机号码",
											5000).show();
								} else {

									if (!PhoneNumbers.isMobileNumber(phone)) {
										Toast.makeText(context, "手机号格式错误，请您重新填写",
												5000).show();
										phoneInput.setText("");
										return false;
									} else {
										return true;
									}

								}
							}

						}
					}
				}

			}
		}

		return false;
	}

	/**
	 * Returns -1 for an empty phone, an invalid number or any exception. Otherwise it returns the
	 * code parsed from the response, and onClick treats any value other than -1 as success.
	 */
	private int requestVerificationCode() {

		int result = -1;
		phone = phoneInput.getText().toString().trim();

		if (phone == null || phone.equals("")) {

			Toast.makeText(context, "请您填写手机号码", 5000).show();
		} else {

			if (PhoneNumbers.isMobileNumber(phone)) {

				String url = "http://" + app.getLoginName() + "/get_veri?imei="
						+ AppConfig.imei + "&versioncode="
						+ AppConfig.versionCode
						+ "&area=" + AppConfig.area + "&phone=" + phone;
				if (httpClient == null) {
					httpClient = new HttpHelper();
				}

				try {
					// Fetched on its own thread, as the platform refuses network calls on the UI
					// thread.
					FutureTask<String> fetch = new FutureTask<String>(() -> httpClient.fetchText(url, this));
					new Thread(fetch).start();
					// get() blocks the caller, which is the UI thread when called from onClick,
					// until the background fetch completes. An exception thrown in the fetch comes
					// back here wrapped and is caught below.
					String response = fetch.get();
					result = JsonParser.parseReturnCode(response);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				Toast.makeText(context, "手机号格式错误，请您重新填写",
						5000).show();
				phoneInput.setText("");
			}
		}

		return result;
	}

	/**
	 * Has three outcomes: an empty PhoneVerifyResult when the phone field is blank, the parsed
	 * result on success, and null on any exception. username and password must already hold the
	 * values set by validateInput.
	 */
	final PhoneVerifyResult register() {

		phone = phoneInput.getText().toString().trim();

		PhoneVerifyResult result = new PhoneVerifyResult();
		if (!phone.equals("")) {

			String url = "http://" + app.getLoginName()
					+ "/pf/register.php?imei=" + AppConfig.imei
					+ "&versioncode=" + AppConfig.versionCode + "&area="
					+ AppConfig.area+ "&username="
					+ username + "&password=" + Md5Util.md5(password)
					+ "&phone=" + phone + "&netstat="
					+ NetworkUtil.getNetworkType(getApplicationContext())
					+ "&operator=" + AppConfig.operator + "&sid=17&fa="
					+ AppConfig.statsTag;

			if (httpClient == null) {
				httpClient = new HttpHelper();
			}

			try {
				String response = httpClient.fetchText(url, this);

				result = JsonParser.parseVerifyCode(response);

			} catch (Exception e) {
				e.printStackTrace();

				// null here, as opposed to the empty result for a blank phone, separates a failed
				// request from one that was never sent.
				result = null;
			}
		}

		return result;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_cancel:
			finish();
			break;
		case R.id.button_get_code:
			if (requestVerificationCode() == -1) {
				Toast.makeText(context, "获取验证码失败，请重新获取",
						5000).show();
			} else {
				Toast.makeText(context, "您的请求已提交，请耐心等待",
						5000).show();
			}

			break;
		case R.id.button_send:
			// The dialog is shown and the worker started only after validation passes, so a bad
			// form produces only a toast.
			boolean validate = validateInput();
			if (validate) {
				smsDialog.show();
				new Thread(new RegisterRequestRunnable(this)).start();
			}
			break;

		}

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_register_support);
		// -1 is the value used when the launching intent has no LOGIN_TYPE.
		loginType=getIntent().getIntExtra("LOGIN_TYPE", -1);
		url=getIntent().getStringExtra("url");
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		app = (ContantApp) this.getApplication();
		Button logodiao = (Button) this.findViewById(R.id.w_huiyuan_fanhui);
		logodiao.setOnClickListener(new RegisterCloseClickListener(this));
		getCodeButton = (Button) this.findViewById(R.id.button_get_code);
		getCodeButton.setOnClickListener(this);

		cancelButton = (Button) this.findViewById(R.id.button_cancel);
		cancelButton.setOnClickListener(this);

		agreementText = (TextView) this.findViewById(R.id.tv_protocol);
		agreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		agreementText.setOnClickListener(new AgreementClickListener(this));
		usernameInput = (EditText) this.findViewById(R.id.etUserName);
		passwordInput = (EditText) this.findViewById(R.id.etPassword);
		confirmPasswordInput = (EditText) this
				.findViewById(R.id.etPasswordConfirm);
		phoneInput = (EditText) this.findViewById(R.id.et_phonenum);

		submitButton = (Button) this.findViewById(R.id.button_send);
		submitButton.setOnClickListener(this);
		rememberCheckBox = (CheckBox) this.findViewById(R.id.checkBox1);
		rememberCheckBox.setChecked(true);
		codeSent = true;
		rememberCheckBox
				.setOnCheckedChangeListener(new RegisterAutoLoginCheckListener(this));

		agreementCheckBox = (CheckBox) this.findViewById(R.id.checkBox2);
		agreementCheckBox.setChecked(true);
		agreementCheckBox
				.setOnCheckedChangeListener(new EnableButtonCheckListener(this));

		model = android.os.Build.MODEL;
		// Spaces become underscores so the model is safe in a URL query, e.g. "Pixel 7" becomes
		// "Pixel_7"; login sends it as phonetype.
		phoneType = model.replaceAll(" ", "_");
		context = this;
		verifyDialog=CommonUtil.createProgressDialog(context, "注册验证", "正在激活中... 请稍等");
		smsDialog=CommonUtil.createProgressDialog(context, "短信验证", "需要您发送一条普通短信，激活您的注册");
		// Assigned before the poll thread is started, and Thread.start makes earlier writes
		// visible to the new thread.
		handler=new RegisterResultHandler(this);
		new Thread(new RegisterPollRunnable(this)).start();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Releases the local store if one was assigned; nothing in this class assigns it.
		if (task != null) {
			task.close2();

		}
		if (httpClient != null) {
			httpClient = null;
		}
		if (isResumed) {
			isResumed = false;
		}
		// Clearing isActive and isResumed is how the poll thread, which reads these volatile
		// flags, learns that the activity is gone.
		if (isActive) {
			isActive = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// isVisible stays false until onResume, so the poll thread can tell when the screen is in
		// the background.
		this.isVisible = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.isVisible = true;
		// Dismissing and then showing again redraws an activation dialog that was open when the
		// screen was left.
		if (verifyDialog != null && verifyDialog.isShowing()) {
			verifyDialog.dismiss();
			verifyDialog.show();
		}
	}
}
