/*
 * Body of the background thread started by GouMaiJiFenRechargeListener; it calls
 * submitShenzhoufuPayment off the UI thread.
 */
package com.torvatix.android.centrer.activity;

import java.io.UnsupportedEncodingException;

// 提交充值 - 购买积分页面
final class RechargeSubmitRunnable implements Runnable {
    final GouMaiJiFenRechargeListener listener;

    RechargeSubmitRunnable(GouMaiJiFenRechargeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            listener.fen.submitShenzhoufuPayment();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
