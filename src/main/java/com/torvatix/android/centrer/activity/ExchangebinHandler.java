/*
 * Applies Exchangebin's UI updates by message code. 0 shows the exchange list over exchangeItems,
 * and 2 swaps it for the empty text. 4 and 6 write the bean and mark balances from the message
 * bundle and also refresh the user title. 5 opens the exchange result dialog. Unlisted codes do
 * nothing.
 */
package com.torvatix.android.centrer.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torvatix.android.centrer.adapter.ExchangeAdapter;
import com.torvatix.android.core.config.AppConfig;

final class ExchangebinHandler extends Handler {
    final Exchangebin activity;

    ExchangebinHandler(Exchangebin activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

            case 0:
                //刷新本地数据

                activity.emptyText.setVisibility(View.GONE);
                activity.exchangeListView.setVisibility(View.VISIBLE);

                // The activity is set as the adapter's listener, so row actions call back into
                // Exchangebin.
                activity.exchangeAdapter = new ExchangeAdapter(activity, activity.exchangeItems);//传对象到adapter中
                activity.exchangeAdapter.setListener(activity);
                activity.exchangeListView.setAdapter(activity.exchangeAdapter); // 设置显示对象列表
                Exchangebin.setListViewHeightBasedOnChildren(activity.exchangeListView);
                activity.exchangeAdapter.notifyDataSetChanged();

                break;

            case 2:
                activity.emptyText.setVisibility(View.VISIBLE);
                activity.exchangeListView.setVisibility(View.GONE);
                break;

            //刷新余额
            case 4:

                Bundle b4 = msg.getData();
                // The balance arrives as a string under "TOTAL_NUM" and is shown as is; a missing
                // key prints as "null" after the label.
                String totalNum = b4.getString("TOTAL_NUM");

                // channelId "103" gets the gold-bean label; any other value gets the game-bean
                // label.
                if (AppConfig.channelId.equals("103"))//金豆游戏
                {
                    activity.headerValue.setText("金豆余额：" + totalNum);
                } else {
                    activity.headerValue.setText("游戏豆余额：" + totalNum);
                }

                // A non-null, non-empty nickname becomes the title; otherwise the user id is
                // shown.
                if (AppConfig.nickName != null && !AppConfig.nickName.equals("")) {
                    activity.headerTitle.setText("用户昵称：" + AppConfig.nickName);
                } else {
                    activity.headerTitle.setText("用户名：" + AppConfig.userId);
                }
                break;

            //弹出窗口
            case 5:

                Bundle b5 = msg.getData();
                String content = b5.getString("EXCHANGE_SU");
                int suKey = b5.getInt("EXCHANGE_KEY");
                b5.getInt("EXCHANGE_SU_ID");

                String btnString = "重新兑换";
                // Result key 400 labels the button for buying marks, 200 for continuing, and any
                // other key for retrying. The key also goes on to the dialog.
                if (suKey == 400) {
                    btnString = "购买马克";
                } else if (suKey == 400 || suKey == 200) {
                    btnString = "继续兑换";
                }

                Exchangebin.showExchangeDialog(activity, content, btnString, suKey);

                break;

            //刷新马克余额
            case 6:

                Bundle b6 = msg.getData();
                // The mark balance uses its own key, "TOTAL_NUM_MARK", and is written to the
                // subtitle rather than the header value used in case 4.
                String markNum = b6.getString("TOTAL_NUM_MARK");

                activity.headerSubtitle.setText("马克余额：" + markNum);

                if (AppConfig.nickName != null && !AppConfig.nickName.equals("")) {
                    activity.headerTitle.setText("用户昵称：" + AppConfig.nickName);
                } else {
                    activity.headerTitle.setText("用户名：" + AppConfig.userId);
                }
                break;
        }
    }
}
