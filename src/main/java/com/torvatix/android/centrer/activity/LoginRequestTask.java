/*
 * Runs the login request off the UI thread and reports to loginHandler. It posts code 1 when the
 * server returns "200", and otherwise a message carrying the return code under FAIL_RESULT. Any
 * exception, including a null result or return code, becomes FAIL_RESULT "400".
 */
package com.torvatix.android.centrer.activity;

import android.os.Bundle;
import android.os.Message;

import com.torvatix.android.core.config.AppConfig;
import com.torvatix.android.centrer.model.RegisterResult;
import com.torvatix.android.centrer.util.Md5Util;

final class LoginRequestTask implements Runnable {

	LoginRequestTask(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	final LoginActivity activity;

	@Override
	public final void run() {
		try {
			RegisterResult loginRequest = activity
					.buildLoginRequest(activity.password);
			// loginState and the MD5 of the password are stored before the return code is checked,
			// so they are set even when the login fails.
			AppConfig.loginState = loginRequest.getUserId();
			AppConfig.password = Md5Util.md5(activity.password);
			if (loginRequest.getReturnCode().equals("200")) {
				// 同步用户信息
				activity.loginHandler.sendEmptyMessage(1);
			} else {
				// what is left at 0, which is the code LoginResultHandler handles as a failed
				// login.
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("FAIL_RESULT", loginRequest.getReturnCode()
						+ "");
				msg.setData(data);
				activity.loginHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("FAIL_RESULT", "400");
			msg.setData(data);
			activity.loginHandler.sendMessage(msg);
		}
	}
}
