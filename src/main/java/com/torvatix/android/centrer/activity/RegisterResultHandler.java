/*
 * Drives the activity side of registration from message codes. What 0 reports a failed request, 1
 * follows a successful request and schedules the SMS step, 2 reports a failed or timed-out
 * activation, and 3 finishes registration. Step 3 optionally saves credentials and shows a
 * confirmation dialog. Codes 0 and 1 come from RegisterRequestRunnable, and codes 2 and 3 from
 * RegisterPollRunnable.
 */
package com.torvatix.android.centrer.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.torvatix.android.core.config.AppConfig;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.Md5Util;

final class RegisterResultHandler extends Handler {
    final RegisterActivity activity;

    RegisterResultHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                this.activity.smsDialog.dismiss();
                // Each known server code gets its own toast: 401 also clears the username field,
                // and 403 clears both password fields. An empty message 0 from a thrown exception
                // has no FAIL_RESULT, so no toast appears and only the SMS dialog closes.
                if ("401".equals(msg.getData().getString("FAIL_RESULT"))) {
                    Toast.makeText(this.activity.context, "注册失败，此用户名被占用", 5000).show();
                    this.activity.usernameInput.setText("");
                }
                if ("402".equals(msg.getData().getString("FAIL_RESULT"))) {
                    Toast.makeText(this.activity.context, "注册失败，你输入的用户名必须大于三位", 5000).show();
                }
                if ("403".equals(msg.getData().getString("FAIL_RESULT"))) {
                    Toast.makeText(this.activity.context, "注册失败，你输入的密码必须大于三位", 5000).show();
                    this.activity.passwordInput.setText("");
                    this.activity.confirmPasswordInput.setText("");
                }
                if ("410".equals(msg.getData().getString("FAIL_RESULT"))) {
                    Toast.makeText(this.activity.context, "验证码错误", 5000).show();
                }
                if ("500".equals(msg.getData().getString("FAIL_RESULT"))) {
                    Toast.makeText(this.activity.context, "服务器繁忙，请稍后注册", 5000).show();
                }
                // The network settings dialog appears only when the failure text exactly matches
                // this no-connection message.
                if (msg.getData().getString("FAIL_RESULT") != null && "No data connection. Turn off Airplane mode or enable Wifi.".equals(msg.getData().get("FAIL_RESULT"))) {
                    CommonUtil.showNetworkSettingDialog(this.activity.context);
                }
                break;
            case 1:
                ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.submitButton.getWindowToken(), 0);
                this.activity.verifyHandler = new Handler();
                this.activity.verifyHandler.postDelayed(new RegisterDelayedRunnable(this), 3000);
                break;
            case 2: {
                // Re-enabled so the user can submit again once the failure dialog is dismissed.
                this.activity.submitButton.setEnabled(true);
                this.activity.verifyDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                builder.setTitle("注册失败").setMessage("您注册的用户名为" + this.activity.username + "注册失败，请重新尝试").setNegativeButton("确认", new RegisterFailDialogListener(this));
                builder.create().show();
                break;
            }
            case 3: {
                // Cleared so the polling loop makes no further login attempts.
                this.activity.isResumed = false;
                // codeSent mirrors the auto-login checkbox. When it is set, the username, user id
                // and MD5 of the password are saved. If hashing throws, an empty string is stored
                // as the password.
                if (this.activity.codeSent) {
                    SharedPreferences.Editor et = CommonUtil.getPreferences(this.activity.context).edit();
                    et.putBoolean("loginauto", true);
                    et.putString("username", this.activity.username);
                    et.putString("userid", AppConfig.loginState);
                    String pwdMd5 = "";
                    try {
                        pwdMd5 = Md5Util.md5(this.activity.password);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    et.putString("password", pwdMd5);
                    et.commit();
                }
                // The store is created on first use here and then marks the win price as used for
                // the new user id.
                if (this.activity.task == null) {
                    this.activity.task = new LocalDataStore(this.activity);
                }
                this.activity.task.markWinPriceUsed(AppConfig.loginState);
                AppConfig.userId = this.activity.username;
                this.activity.verifyDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                // The server's extra text is added after a comma only when it is non-null and
                // non-empty. For example, username "abc" with extra "x" ends the message in
                // "abc,x".
                builder.setTitle("注册确认").setMessage("您已注册成功，注册账号为" + this.activity.username + ((this.activity.loginResult.getExtra() == null || this.activity.loginResult.getExtra().equals("")) ? "" : "," + this.activity.loginResult.getExtra())).setNegativeButton("确认", new RegisterSuccessClickListener(this));
                builder.create().show();
                // Disabled so the submit button cannot be pressed again while the confirmation
                // dialog is showing.
                this.activity.submitButton.setEnabled(false);
                break;
            }
            default:
                break;
        }
    }
}
