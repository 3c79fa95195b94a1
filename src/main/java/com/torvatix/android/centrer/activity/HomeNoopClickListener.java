/*
 * Click handler that does nothing; setting any click listener makes a view clickable, so taps on
 * it are absorbed.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

// NOOP - 点击处理
final class HomeNoopClickListener implements View.OnClickListener {
    HomeNoopClickListener(Home ctx) {
        home = ctx;
    }
    
    Home home;

    @Override
    public void onClick(View v) {
        // 设置点击无效
    }
}
