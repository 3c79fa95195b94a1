/*
 * Main-thread handler that applies activity.lotteryResult to the game screen by message code. Code
 * 2 shows a failure toast. Code 4 restarts the DigitDisplay counter with cost and score. Code 6
 * reveals a win, stores the prize through LocalDataStore and may record it as a push entry. Code 7
 * shows tempValue, and codes 9 and 12 lay the result code across five digit images and count from
 * the previous bid to the new one. Every message is then passed to the base Handler.
 */
package com.torvatix.android.centrer.activity;

import com.torvatix.android.centrer.R;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import java.util.List;

import com.torvatix.android.core.config.AppConfig;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.image.LegacyImageLoader;
import com.torvatix.android.centrer.model.Interaction;
import com.torvatix.android.centrer.util.DigitDisplay;
import com.torvatix.android.centrer.util.SoundPlayer;
import com.torvatix.android.centrer.util.TimeUtils;

final class GameEggResultHandler extends Handler {
    final GameEggActivity activity;

    GameEggResultHandler(GameEggActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                Toast.makeText(activity, "获取数据失败", 1000).show();
                break;
            case 4:
                if (activity.lotteryResult != null) {
                    activity.setProgramName("" + activity.lotteryResult.getDisplayText());
                    // running is a static flag shared with the counter and with
                    // GameEggTouchListener, which clears it when the finger is lifted.
                    DigitDisplay.running = true;
                    // The counter starts from the saved bidAmount and lastBidAmount with mode
                    // argument 2, while codes 9 and 12 pass 1; updateHandler is handed to it.
                    DigitDisplay.startCounterThread(activity.lotteryResult.getCost(), activity.bidAmount, activity.lotteryResult.getScore(), activity.lastBidAmount, activity.updateHandler, 2);
                }
                break;
            case 6:
                activity.resetButton.setImageResource(R.drawable.draw_initial_2);
                SoundPlayer.play(R.raw.papa_effect, 0);
                // The alpha animation fades in prizeFrame, which PrizeAnimationListener sets back
                // to GONE when the prize animation ends.
                Animation alphaAnim = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.alpha_action);
                activity.prizeFrame.setVisibility(View.VISIBLE);
                activity.resultImage.setBackgroundResource(R.drawable.sshow_load_image);
                activity.prizeFrame.startAnimation(alphaAnim);
                activity.showToast("您已中奖，请点击领取按钮", -(AppConfig.screenWidth * 1 / 6), 4000);
                if (activity.lotteryResult != null) {
                    activity.setProgramName("" + activity.lotteryResult.getDisplayText());
                    DigitDisplay.running = true;
                    DigitDisplay.startCounterThread(activity.lotteryResult.getCost(), activity.bidAmount, activity.lotteryResult.getScore(), activity.lastBidAmount, activity.updateHandler, 2);
                    activity.pressButton.setVisibility(View.VISIBLE);
                }
                activity.startButton.setVisibility(View.VISIBLE);
                activity.startButton.setEnabled(true);
                // LocalDataStore is created on the first win and then kept on the activity for
                // reuse.
                if (activity.hostProvider == null) {
                    activity.hostProvider = new LocalDataStore(activity);
                }
                // A prize is stored only when adController exists and its picture URL is
                // non-empty. getPicUrl must not return null here, because equals is called on its
                // result directly.
                if (activity.adController != null && !activity.adController.getPicUrl().equals("")) {
                    activity.hostProvider.insertWinPrice(activity.adController);
                    // programKey serves as the query argument and, through Integer.valueOf, as the
                    // numeric program id, so it must be a decimal integer string or a
                    // NumberFormatException is thrown.
                    String[] params = {activity.programKey};
                    String logo = activity.hostProvider.queryProgramLogo(params);

                    // The win is stored as the program's new message only when a non-empty logo
                    // is found for programKey.
                    if (logo != null && !"".equals(logo)) {
                        // The push entry carries the program logo, the prize picture URL as its
                        // shown content, the ad id as detail and the current login state as extra
                        // info.
                        Interaction interaction = new Interaction();
                        interaction.setContent("xiaofeijijin");
                        interaction.setContentType(5);
                        interaction.setFlag(1);
                        interaction.setFlagNew(1);
                        interaction.setLogo(logo);
                        String name = activity.hostProvider.queryProgramName(params);
                        interaction.setNote(name);
                        interaction.setProgramId(Integer.valueOf(activity.programKey).intValue());
                        interaction.setShowContent(activity.adController.getPicUrl());
                        interaction.setTime(TimeUtils.currentTimestamp());
                        interaction.setDetail("" + activity.adController.getId());
                        // This replaces the program name set a few lines above, so the stored note
                        // is the ad's note.
                        interaction.setNote(activity.adController.getNote());
                        interaction.setExtraInfo(AppConfig.loginState);
                        activity.hostProvider.insertPushDetail(interaction);
                    }
                    if (activity.adController.getPicUrl() != null && !"".equals(activity.adController.getPicUrl())) {
                        activity.adController.getPicUrl();
                        // The prize image goes into resultImage through LegacyImageLoader, and
                        // pending loads are then refreshed.
                        LegacyImageLoader.display(activity.resultImage, 1, activity, 0);
                        LegacyImageLoader.refreshPending();
                    }
                }
                break;
            case 7:
                // tempValue is null after a result with an empty user flag, and string
                // concatenation then shows the text "null".
                activity.setProgramName("" + activity.tempValue);
                break;
            case 9:
                // Code 9 requires lotteryResult to be non-null, because getCode is called before
                // any check.
                String displayValue = activity.lotteryResult.getCode();
                activity.bottomPanel.setVisibility(View.VISIBLE);
                // The code is formatted, then spread across the five light images by
                // layoutDigitRow.
                String digits = DigitDisplay.formatNumber(displayValue, 1);
                DigitDisplay.layoutDigitRow(digits, activity.lightImage1, activity.lightImage2, activity.lightImage3, activity.lightImage4, activity.lightImage5);
                activity.pressButton.setVisibility(View.VISIBLE);
                activity.resetButton.setImageResource(R.drawable.draw_initial_2);
                if (activity.lotteryResult != null) {
                    activity.setProgramName("" + activity.lotteryResult.getDisplayText());
                }
                if (activity.lotteryResult.getCode() != null) {
                    // Codes of at most two characters set running to true and longer ones set it
                    // to false; for example, "37" gives true and "1250" gives false.
                    if (activity.lotteryResult.getCode().length() <= 2) {
                        DigitDisplay.running = true;
                    } else {
                        DigitDisplay.running = false;
                    }
                    // The counter runs from the previous bid to the new code and total score. Both
                    // values are saved afterwards, so the next result starts from them.
                    DigitDisplay.startCounterThread(activity.lotteryResult.getCode(), activity.bidAmount, activity.lotteryResult.getTotalScore(), activity.lastBidAmount, activity.updateHandler, 1);
                    activity.bidAmount = activity.lotteryResult.getCode();
                    activity.lastBidAmount = activity.lotteryResult.getTotalScore();
                    // The id returned for the waiting music is kept in SoundPlayer.lastStreamId.
                    SoundPlayer.lastStreamId = SoundPlayer.play(R.raw.music_wait, -1);
                }
                // The three extra fields are kept only when userFlag is non-empty. Otherwise all
                // are cleared, so code 7 and later results show no stale values.
                if (activity.lotteryResult.getUserFlag() != null && !activity.lotteryResult.getUserFlag().equals("")) {
                    activity.placeholderText = activity.lotteryResult.getUserFlag();
                    activity.tempText = activity.lotteryResult.getGold();
                    activity.tempValue = activity.lotteryResult.getMessage();
                } else {
                    activity.placeholderText = null;
                    activity.tempText = null;
                    activity.tempValue = null;
                }
                break;
            case 12:
                activity.lotteryResult.getCode();
                String lastDigits = activity.lotteryResult.getCode();
                activity.bottomPanel.setVisibility(View.VISIBLE);
                String lastDigitList = DigitDisplay.formatNumber(lastDigits, 1);
                DigitDisplay.layoutDigitRow(lastDigitList, activity.lightImage1, activity.lightImage2, activity.lightImage3, activity.lightImage4, activity.lightImage5);
                activity.pressButton.setVisibility(View.VISIBLE);
                activity.resetButton.setImageResource(R.drawable.draw_initial_2);
                if (activity.lotteryResult != null) {
                    activity.setProgramName("" + activity.lotteryResult.getDisplayText());
                }
                if (activity.lotteryResult.getCode() != null) {
                    // Unlike code 9, running is always false here, and a single button sound plays
                    // instead of the waiting music.
                    DigitDisplay.running = false;
                    DigitDisplay.startCounterThread(activity.lotteryResult.getCode(), activity.bidAmount, activity.lotteryResult.getTotalScore(), activity.lastBidAmount, activity.updateHandler, 1);
                    activity.bidAmount = activity.lotteryResult.getCode();
                    activity.lastBidAmount = activity.lotteryResult.getTotalScore();
                    SoundPlayer.play(R.raw.js_btn, 0);
                }
                if (activity.lotteryResult.getUserFlag() != null && !activity.lotteryResult.getUserFlag().equals("")) {
                    activity.placeholderText = activity.lotteryResult.getUserFlag();
                    activity.tempText = activity.lotteryResult.getGold();
                    activity.tempValue = activity.lotteryResult.getMessage();
                } else {
                    activity.placeholderText = null;
                    activity.tempText = null;
                    activity.tempValue = null;
                }
                break;
            case 0:
            case 1:
            case 3:
            case 5:
            case 8:
            case 10:
            case 11:
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
