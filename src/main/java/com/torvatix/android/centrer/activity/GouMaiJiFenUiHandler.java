/*
 * Applies results to the points purchase screen according to the message code. Code 4 shows the
 * balance and user name, 0 binds exchangeList to a new PointsBuyAdapter, and 2 shows the empty
 * hint and hides the list.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torvatix.android.centrer.adapter.PointsBuyAdapter;
import com.torvatix.android.core.config.AppConfig;

// 兑换列表 - 购买积分页面
final class GouMaiJiFenUiHandler extends Handler {
 GouMaiJiFenUiHandler(GouMaiJiFen ctx) {
     super();
     fen = ctx;
 }

 GouMaiJiFen fen;

 @Override
 public void handleMessage(Message msg) {
     super.handleMessage(msg);
     switch (msg.what) {
         case 4:
             // The balance comes from the "TOTAL_NUM" string in the message bundle.
             String totalNum = msg.getData().getString("TOTAL_NUM");
             fen.balanceText.setText("马克余额：" + totalNum);
             // A null or empty nickname falls back to the user id.
             if (AppConfig.nickName!=null&&!AppConfig.nickName.equals("")) {
                 fen.userNameText.setText("用户昵称：" + AppConfig.nickName);
             } else {
                 fen.userNameText.setText("用户名：" + AppConfig.userId);
             }
             break;
         case 0:
             // Only the hint is hidden here; the list view's visibility is left as it was.
             fen.emptyHintText.setVisibility(View.GONE);
             // A new adapter is built each time, so exchangeList must already hold the data when
             // this message arrives.
             fen.exchangeAdapter = new PointsBuyAdapter(fen, fen.exchangeList);
             fen.exchangeListView.setAdapter(fen.exchangeAdapter);
             Exchangebin.setListViewHeightBasedOnChildren(fen.exchangeListView);
             fen.exchangeAdapter.notifyDataSetChanged();
             break;
         case 2:
             fen.emptyHintText.setVisibility(View.VISIBLE);
             fen.exchangeListView.setVisibility(View.GONE);
             break;
     }
 }

}
