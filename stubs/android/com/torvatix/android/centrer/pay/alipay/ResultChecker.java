/*
 * Stand-in for the payment result check of the Alipay client (its signature check against the
 * payment service's key), which this build does not have. No payment can be confirmed: every
 * result counts as carrying a bad signature.
 */
package com.torvatix.android.centrer.pay.alipay;

public final class ResultChecker {
	/** The result's signature does not check out. */
	public static final int RESULT_CHECK_SIGN_FAILED = 1;

	public ResultChecker(String result) {
	}

	/** 1 when the signature is bad. */
	public int checkSign() {
		return RESULT_CHECK_SIGN_FAILED;
	}
}
