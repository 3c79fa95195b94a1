/*
 * Click listener whose onClick does nothing, so the view it is set on takes clicks without any
 * effect.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

/**
 * 空点击监听器
 */
final class ExchangeAllNoOpClickListener implements View.OnClickListener {
    final ExchangeAllActivity activity;

    ExchangeAllNoOpClickListener(ExchangeAllActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View v) {
        // 空点击
    }
}
