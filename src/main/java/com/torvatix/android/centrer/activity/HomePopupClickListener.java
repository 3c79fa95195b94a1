/*
 * Shows Home's popup at the bottom right of the screen, then calls drawMoreMenu to fill it.
 */
package com.torvatix.android.centrer.activity;

import android.view.Gravity;
import android.view.View;

// 弹出层
final class HomePopupClickListener implements View.OnClickListener {
    HomePopupClickListener(Home ctx) {
        home = ctx;
    }
    Home home;

    @Override
    public void onClick(View v) {
        // BOTTOM and RIGHT are separate bits, so + acts as |. The y offset scales with
        // screenRatio, so a ratio of 1.5 gives 90.
        home.popupWindow.showAtLocation(v, Gravity.BOTTOM + Gravity.RIGHT, 0, (int) (60.0 * home.screenRatio));
        home.drawMoreMenu();
    }
}
