/*
 * Moves ExchangeAllActivity's pager to page 1, the buy tab, through its static instance. It
 * neither finishes Exchangebin nor dismisses the dialog itself.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

/**
 * 购买对话框监听器
 */
final class ExchangebinPurchaseDialogListener implements DialogInterface.OnClickListener {
    final Exchangebin activity;

    ExchangebinPurchaseDialogListener(Exchangebin activity) {
        super();
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        //切换购买页面
        ExchangeAllActivity.instance.showCurrentTab();
        ExchangeAllActivity.instance.viewPager.setCurrentItem(1);

    }
}
