/*
 * Main-thread handler for JiFenMingXi's points screen. Message 0 installs a new RecordAdapter over
 * propertyItems and resets the page to 1. Message 1 hides the loading row and refreshes the list.
 * Message 2 swaps the list for the hint text. Message 4 shows the total from the bundle and the
 * user's name.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import com.torvatix.android.centrer.adapter.RecordAdapter;
import com.torvatix.android.core.config.AppConfig;

final class PointsDetailHandler extends Handler {
    final JiFenMingXi points;

    PointsDetailHandler(JiFenMingXi jifenmingxi) {
        super();
        this.points = jifenmingxi;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0:
                points.currentPage = 1;
                points.hintText.setVisibility(View.GONE);
                points.listView.setVisibility(View.VISIBLE);
                // Message 0 must arrive before message 1, since message 1 calls
                // notifyDataSetChanged on this recordAdapter.
                points.recordAdapter = new RecordAdapter(points, points.propertyItems);
                points.listView.setAdapter(points.recordAdapter);

                break;

            case 1:
                points.loadingLayout.setVisibility(View.GONE);
                points.listView.setVisibility(View.VISIBLE);
                points.recordAdapter.notifyDataSetChanged();

                break;

            case 2:
                points.listView.setVisibility(View.GONE);
                points.hintText.setVisibility(View.VISIBLE);

                break;

            case 4:
                // TOTAL_NUM is read as a String; if the key is absent, getString gives null and
                // "null" is appended.
                String s = message.getData().getString("TOTAL_NUM");
                points.balanceText.setText((new StringBuilder("\u9A6C\u514B\u4F59\u989D\uFF1A")).append(s).toString());
                // A null or empty nickname falls back to userId, e.g. nickname "" and userId 42
                // shows 42.
                if (AppConfig.nickname != null && !AppConfig.nickname.equals(""))
                    points.pointsText.setText((new StringBuilder("\u7528\u6237\u6635\u79F0\uFF1A")).append(AppConfig.nickname).toString());
                else
                    points.pointsText.setText((new StringBuilder("\u7528\u6237\u6635\u79F0\uFF1A")).append(AppConfig.userId).toString());

                break;
        }
    }
}
