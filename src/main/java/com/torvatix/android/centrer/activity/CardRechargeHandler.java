/*
 * Turns numbered messages into UI changes for the card recharge flow of GouMaiJiFen, running on
 * the thread that owns this handler. Message 3 moves the screen to the waiting section and starts
 * a PaymentPollingTask thread. Messages 4, 5, 9, 10, 11 and 12 dismiss the progress dialog and
 * show an AlertDialog whose button listeners hold this handler. Message 13 refreshes the progress
 * text with the remaining seconds. The polling thread reads and writes isPaying,
 * pollIntervalSeconds and pollCount through the same activity, so all three are set before that
 * thread starts.
 */
package com.torvatix.android.centrer.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ScrollView;

import com.torvatix.android.centrer.util.NetworkUtil;
import com.torvatix.android.core.config.AppConfig;

/**
 * 卡充值Handler
 * 参数：
 *   gouMaiJiFen - 购买积分窗口类
 */
final class CardRechargeHandler extends Handler {
	
	final GouMaiJiFen activity;
	
	CardRechargeHandler(GouMaiJiFen gouMaiJiFen){
		this.activity = gouMaiJiFen;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// A what value not listed below matches no case and is ignored.
		switch(msg.what){
		case 3:
			activity.progressDialog.dismiss();
			// The query address uses the login name as host. Its parameters carry the order id, a
			// fixed source of 2, device and version values from AppConfig, the current network
			// type, and the login state as userid.
			final String url = "http://"+activity.appInstance.getLoginName()+"/pf/cardissuccess.php?orderid="+activity.buildOrderId()
					+"&source=2&imei="+AppConfig.imei+"&versioncode="+AppConfig.versionCode+"&area="+AppConfig.area+"&netstat="
					+NetworkUtil.getNetworkType(activity.getApplicationContext())+"&userid="+AppConfig.loginState;
			
			activity.sectionLayout1.setVisibility(View.GONE);
			activity.sectionLayout2.setVisibility(View.VISIBLE);
			activity.scrollView.fullScroll(ScrollView.FOCUS_UP);
			activity.cardTypeText2.setText(activity.buildOrderId());
			
			// These must be set before the thread starts, because the polling loop exits at once
			// when isPaying is false. A start value of 60 allows at most 59 one-second query
			// rounds before the timeout message.
			activity.isPaying = true;
			activity.pollIntervalSeconds = 60;
			activity.pollCount = 0;
			new Thread(new PaymentPollingTask(this, url)).start();
			break;
		case 4:
			activity.progressDialog.dismiss();
			// When AppConfig.userType is "3", the dialog is built on the parent activity instead
			// of this one. Every dialog case below makes the same choice.
			if(AppConfig.userType.equals("3")){
				activity.payContext = activity.getParent();
			}else{
				activity.payContext = activity;
			}
			new AlertDialog.Builder(activity.payContext).setMessage("卡号或密码不合法或已被使用过")
			.setPositiveButton("确定", new CardInvalidOkListener(this))
			.setNegativeButton("取消", new CardInvalidCancelListener(this)).create().show();
			break;
		case 5:
			activity.progressDialog.dismiss();
			if(AppConfig.userType.equals("3")){
				activity.payContext = activity.getParent();
			}else{
				activity.payContext = activity;
			}
			new AlertDialog.Builder(activity.payContext).setMessage("暂不支持该面值的卡")
			.setPositiveButton("确定", new UnsupportedDenominationOkListener(this))
			.setNegativeButton("取消", new UnsupportedDenominationCancelListener(this)).create().show();
			break;
		case 9:
			activity.progressDialog.dismiss();
			if(AppConfig.userType.equals("3")){
				activity.payContext = activity.getParent();
			}else{
				activity.payContext = activity;
			}
			new AlertDialog.Builder(activity.payContext).setMessage("充值失败")
			.setPositiveButton("确定", new RechargeFailedOkListener(this))
			.setNegativeButton("取消", new RechargeFailedCancelListener(this)).create().show();
			break;
		case 10:
			activity.progressDialog.dismiss();
			// The account is queried again before the success dialog appears.
			activity.queryAccount();
			if(AppConfig.userType.equals("3")){
				activity.payContext = activity.getParent();
			}else{
				activity.payContext = activity;
			}
			new AlertDialog.Builder(activity.payContext).setMessage("充值成功")
			.setPositiveButton("确定", new RechargeSuccessOkListener(this))
			.setNegativeButton("取消", new RechargeSuccessCancelListener(this)).create().show();
			break;
		case 11:
			activity.progressDialog.dismiss();
			if(AppConfig.userType.equals("3")){
				activity.payContext = activity.getParent();
			}else{
				activity.payContext = activity;
			}
			// The text is the "msg" entry of the message's Bundle, the form PaymentPollingTask
			// builds for code 11.
			new AlertDialog.Builder(activity.payContext).setMessage(msg.getData().getString("msg"))
			.setPositiveButton("确定", new ServerMessageOkListener(this))
			.setNegativeButton("取消", new ServerMessageCancelListener(this)).create().show();
			break;
		case 12:
			if(AppConfig.userType.equals("3")){
				activity.payContext = activity.getParent();
			}else{
				activity.payContext = activity;
			}
			activity.progressDialog.dismiss();
			new AlertDialog.Builder(activity.payContext).setMessage("请求已超时,请查询马克余额").setPositiveButton("确定", new TimeoutOkListener(this))
			.setNegativeButton("取消", new TimeoutCancelListener(this)).create().show();
			break;
		case 13:
			String s = "";
			// One message 13 arrives per polling round. With 60 at the start, the first update
			// normally shows 59, since the counter is read only when the message is handled.
			s += "\n订单号：\n" + activity.buildOrderId() + "\n剩余时间还有" + activity.pollIntervalSeconds + "秒";
			activity.progressDialog.setMessage(s);
			break;
		}
	}
}
