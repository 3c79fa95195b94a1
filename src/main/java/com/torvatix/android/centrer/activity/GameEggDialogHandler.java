/*
 * Main-thread handler that turns message codes into UI changes on the game screen. Code 2 disables
 * the grid and shows a toast that the draws are used up. Code 3 handles a network failure by
 * replaying the prize animation and re-enabling the back and exchange buttons. Code 5 offers to
 * exchange coins when the balance is short, and code 6 shows a last-chance toast. All other codes
 * are ignored.
 */
package com.torvatix.android.centrer.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.torvatix.android.core.config.AppConfig;

final class GameEggDialogHandler extends Handler {
    final GameEggActivity activity;

    GameEggDialogHandler(GameEggActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (activity.adList != null) {
                    activity.adList.size();
                }
                break;
            case 2:
                if (activity.adList != null) {
                    activity.adList.size();
                }
                activity.disableGridButtons();
                activity.showToast("抽奖次数已到，尝试其他", 30, 5000);
                break;
            case 3:
                // The toast offset is a sixth of the screen width, negated; a 720-pixel-wide
                // screen gives -120.
                activity.showToast("很抱歉，网络不给力，无法领奖", -(AppConfig.screenWidth * 1 / 6), 4000);
                activity.startButton.setEnabled(false);
                activity.resultImage.getWidth();
                activity.resultImage.getHeight();
                activity.playPrizeAnimation();
                activity.backButton.setEnabled(true);
                activity.exchangeButton.setEnabled(true);
                // idle goes back to true, as it also does when PrizeAnimationListener sees the
                // prize animation end.
                activity.idle = true;
                break;
            case 5:
                // A new exchange dialog is built only if none exists or the previous one is no
                // longer showing, so at most one is visible at a time.
                if (activity.dialog == null || !activity.dialog.isShowing()) {
                    try {
                        // The dialog is not cancelable, so the user must pick yes, which opens the
                        // exchange screen, or no, which dismisses it.
                        activity.dialog = new AlertDialog.Builder(activity)
                                .setCancelable(false)
                                .setTitle("兑换游金豆")
                                .setMessage("本次砸蛋需要" + activity.lotteryResult.getCost() + "金豆，您的金豆不足一次抽奖，是否兑换？")
                                .setPositiveButton("是", new ExchangeClickListener(this))
                                .setNegativeButton("否", new DismissClickListener(this))
                                .create();
                        activity.dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 6:
                activity.disableGridButtons();
                activity.showToast("金豆不足，最后一次机会，加油", 20, 15000);
                break;
            case 0:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            default:
                break;
        }
    }
}
