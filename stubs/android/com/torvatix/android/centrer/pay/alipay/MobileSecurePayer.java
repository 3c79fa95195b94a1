/*
 * Stand-in for the Alipay client's payer, which this build does not have. It takes the order and
 * answers at once, as the client does when no payment is made: the result carries no
 * resultStatus={9000}, so nothing is paid.
 */
package com.torvatix.android.centrer.pay.alipay;

import android.app.Activity;
import android.os.Handler;

public final class MobileSecurePayer {

	/** Posts the client's result string to handler as message what. */
	public boolean pay(String orderInfo, Handler handler, int what, Activity activity) {
		handler.obtainMessage(what, "resultStatus={6001};memo={支付未完成};result={" + orderInfo + "}").sendToTarget();
		return true;
	}
}
