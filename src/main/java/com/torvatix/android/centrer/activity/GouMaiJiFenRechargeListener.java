/*
 * Click handler for the recharge button on the points purchase screen. It checks login and the
 * card fields, then works out the card type from the field lengths and shows a progress dialog.
 * After that it starts two background jobs: a UserOperationTask on ThreadPools and a
 * RechargeSubmitRunnable thread that calls submitShenzhoufuPayment. Data reaches those jobs
 * through fields of GouMaiJiFen, so every field must be set before the jobs start.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

import java.util.Date;

// 充值按钮 - 购买积分页面
final class GouMaiJiFenRechargeListener implements View.OnClickListener {
    GouMaiJiFenRechargeListener(GouMaiJiFen ctx) {
        fen = ctx;
    }

    GouMaiJiFen fen;

    @Override
    public void onClick(View v) {
        if (AppConfig.loginState.equals("0") || AppConfig.loginState == null) {
            // Scrolls the page to the top before telling the user to log in.
            fen.scrollView.fullScroll(ScrollView.FOCUS_UP);
            Toast.makeText(fen, "请先登录", 1000).show();
            return;
        } else {
            fen.cardNumber = fen.cardNumberInput.getText().toString().trim();
            if ("".equals(fen.cardNumber)) {
                Toast.makeText(fen, "请输入卡号", 1000).show();
                return;
            }
            // The password is not trimmed, so spaces count toward the length check below.
            fen.cardPassword = fen.cardPasswordInput.getText().toString();
            if ("".equals(fen.cardPassword)) {
                Toast.makeText(fen, "请输入密码", 1000).show();
                return;
            } else {
                // 按卡号与密码的长度确定卡类型
                if (fen.cardNumber.length() == 17 && fen.cardPassword.length() == 18) {
                    fen.cardTypeIndex = 1;
                } else if (fen.cardNumber.length() == 15 && fen.cardPassword.length() == 19) {
                    fen.cardTypeIndex = 2;
                } else if (fen.cardNumber.length() == 19 && fen.cardPassword.length() == 18) {
                    fen.cardTypeIndex = 3;
                } else {
                    Toast.makeText(fen, "您卡号密码输入有误，请重新输入。", 2000).show();
                    return;
                }
            }
            if (AppConfig.userType.equals("3")) {
                // For user type "3" the parent activity becomes payContext, so the progress dialog
                // and the result dialogs in GouMaiJiFenPayHandler are built on it.
                fen.payContext = fen.getParent();
            } else {
                fen.payContext = fen;
            }
            fen.progressDialog =
                    CommonUtil.createProgressDialog(fen.payContext, "充值", "提交中...");
            fen.progressDialog.show();

            // Math.random() * 9000 lies in [0, 9000), so the cast plus 1000 yields 1000 to 9999.
            fen.randomSuffix = (int) (Math.random() * 9000) + 1000;
            fen.orderDate = new Date();
            fen.disabledButton.setVisibility(View.GONE);

            // For example, merchant id M, amount 50 and type 2 give "3235_M_50_2".
            String request = "3235_" + AppConfig.merchantId + "_" + fen.amountYuan + "_"
                    + fen.cardTypeIndex;
            ThreadPools.execute(new UserOperationTask(fen, request));

            // Runs alongside the pool task, and nothing orders the two.
            new Thread(new RechargeSubmitRunnable(this)).start();
        }
    }
}
