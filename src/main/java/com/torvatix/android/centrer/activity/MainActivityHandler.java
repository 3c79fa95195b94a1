/*
 * Main-thread handler that turns message codes into UI changes on MainActivity: result text and
 * digit counters, button states, a timed wheel highlight, wheel setup once countdown counters
 * reach zero, and stopping the three wheels one by one. Codes chain: 20 or 24 stop wheel one and
 * queue 21 a second later, and 21 stops wheel two and queues 22 for wheel three. Code 0 re-queues
 * itself every 100 ms while spinCount walks its cases. The static resultIndex is shared with the
 * activity; whichever of 20, 24 or 23 finds it at -1 sets it.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.adapter.ImageWheelAdapter;
import com.torvatix.android.centrer.image.LegacyImageLoader;
import com.torvatix.android.centrer.util.DigitDisplay;
import com.torvatix.android.centrer.util.SoundPlayer;

import kankan.wheel.widget.WheelView;

final class MainActivityHandler extends Handler
{

    final MainActivity activity;

    MainActivityHandler(MainActivity mainactivity)
    {
        super();
        activity = mainactivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        default:
            break;

        // Code 2 disables drawing, re-enables the home and exchange buttons and calls allowExit.
        case 2:
            Toast.makeText(activity, "\u83B7\u53D6\u6570\u636E\u5931\u8D25", 1000).show();
            activity.drawButton.setEnabled(false);
            activity.homeButton.setEnabled(true);
            activity.exchangeButton.setEnabled(true);
            MainActivity.allowExit(activity);
            break;

        case 5:
            // Code 5 clears resultSent. Code 4 sets it below, even when showing the result fails.
            activity.resultSent = false;
            break;

        case 4:
            try
            {
                // Counts prevCode toward cost and currentCode toward score in mode 2. Unlike code
                // 9, it leaves prevCode and currentCode unchanged. Any exception, including a null
                // lotteryResult, is only printed.
                MainActivity.showHtmlText(activity, (new StringBuilder()).append(activity.lotteryResult.getDisplayText()).toString());
                DigitDisplay.startCounterThread(activity.lotteryResult.getCost(), activity.prevCode, activity.lotteryResult.getScore(), activity.currentCode, activity.animHandler, 2);
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
            activity.resultSent = true;
            break;

        case 13:
            // Code 13 resets digit images 7 to 11 to zero.
            DigitDisplay.showFiveDigits("0", activity.digitImage7, activity.digitImage8, activity.digitImage9, activity.digitImage10, activity.digitImage11);
            break;

        case 7:
            // StringBuilder.append turns a null extraText into the text "null".
            MainActivity.showHtmlText(activity, (new StringBuilder()).append(activity.extraText).toString());
            break;

        case 9:
            // Code 9 does nothing while no result is held.
            if (activity.lotteryResult == null)
                break;
            if (activity.lotteryResult != null)
                MainActivity.showHtmlText(activity, (new StringBuilder()).append(activity.lotteryResult.getDisplayText()).toString());
            if (activity.lotteryResult.getCode() != null)
            {
                // Counts from the old codes to the result's code and total score, then stores
                // those as prevCode and currentCode, so the next count starts where this one ends.
                DigitDisplay.startCounterThread(activity.lotteryResult.getCode(), activity.prevCode, activity.lotteryResult.getTotalScore(), activity.currentCode, activity.animHandler, 1);
                activity.prevCode = activity.lotteryResult.getCode();
                activity.currentCode = activity.lotteryResult.getTotalScore();
                // The stream id is kept so RoomMessageHandler's code 3 can stop the looping credit
                // sound.
                SoundPlayer.lastStreamId = SoundPlayer.play(R.raw.credit, -1);
            }
            // A null or empty user flag clears all three pending follow-up fields. Otherwise
            // userFlag, gold and message are kept for DelayedSwitchRunnable's count and code 7's
            // text.
            if (activity.lotteryResult.getUserFlag() == null || activity.lotteryResult.getUserFlag().equals(""))
            {
                activity.userFlag = null;
                activity.sourceTag = null;
                activity.extraText = null;
            } else
            {
                activity.userFlag = activity.lotteryResult.getUserFlag();
                activity.sourceTag = activity.lotteryResult.getGold();
                activity.extraText = activity.lotteryResult.getMessage();
            }
            activity.drawButton.setEnabled(true);
            break;

        case 0:
            // Each tick switches the wheel highlight colour; the sixth turns it off
            activity.spinCount = activity.spinCount + 1;
            // Starting from spinCount 0, the ticks give red, yellow, blue, grey, green, then off.
            // The seventh tick falls to default and queues nothing, so the chain ends unless
            // spinCount is set back.
            switch (activity.spinCount)
            {
            default:
                break;

            case 1:
                WheelView.b = true;
                WheelView.c.setColor(0xffff0000);
                activity.wheelOne.postInvalidate();
                activity.wheelTwo.postInvalidate();
                activity.wheelThree.postInvalidate();
                activity.uiHandler.sendEmptyMessageDelayed(0, 100L);
                break;

            case 2:
                WheelView.b = true;
                WheelView.c.setColor(0xffffff00);
                activity.wheelOne.postInvalidate();
                activity.wheelTwo.postInvalidate();
                activity.wheelThree.postInvalidate();
                activity.uiHandler.sendEmptyMessageDelayed(0, 100L);
                break;

            case 3:
                WheelView.b = true;
                WheelView.c.setColor(0xff0000ff);
                activity.wheelOne.postInvalidate();
                activity.wheelTwo.postInvalidate();
                activity.wheelThree.postInvalidate();
                activity.uiHandler.sendEmptyMessageDelayed(0, 100L);
                break;

            case 4:
                WheelView.b = true;
                WheelView.c.setColor(0xffcccccc);
                activity.wheelOne.postInvalidate();
                activity.wheelTwo.postInvalidate();
                activity.wheelThree.postInvalidate();
                activity.uiHandler.sendEmptyMessageDelayed(0, 100L);
                break;

            case 5:
                WheelView.b = true;
                WheelView.c.setColor(0xff00ff00);
                activity.wheelOne.postInvalidate();
                activity.wheelTwo.postInvalidate();
                activity.wheelThree.postInvalidate();
                activity.uiHandler.sendEmptyMessageDelayed(0, 100L);
                break;

            case 6:
                WheelView.b = false;
                activity.wheelOne.postInvalidate();
                activity.wheelTwo.postInvalidate();
                activity.wheelThree.postInvalidate();
                // The tick after turning off is still queued; it is that seventh tick which ends
                // the loop.
                activity.uiHandler.sendEmptyMessageDelayed(0, 100L);
                break;
            }
            break;

        case 6:
            // Code 6 is the win path. It disables drawing, slides in the ad panel and makes the
            // play button usable. If a result exists, it also shows its text, counts toward its
            // score and plays the big-prize sound.
            activity.drawButton.setEnabled(false);
            Animation animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.slide_up_in);
            activity.animLayout.startAnimation(animation);
            activity.animImage.setBackgroundResource(R.drawable.main_gallery_bg_ad);
            activity.animLayout.setVisibility(View.VISIBLE);
            activity.showToast("\u60A8\u5DF2\u4E2D\u5956\uFF0C\u70B9\u51FB\u9886\u53D6", 8000);
            if (activity.lotteryResult != null)
            {
                MainActivity.showHtmlText(activity, (new StringBuilder()).append(activity.lotteryResult.getDisplayText()).toString());
                DigitDisplay.startCounterThread(activity.lotteryResult.getCost(), activity.prevCode, activity.lotteryResult.getScore(), activity.currentCode, activity.animHandler, 2);
                SoundPlayer.play(R.raw.bigprice, 0);
            }
            activity.playButton.setVisibility(View.VISIBLE);
            activity.playButton.setEnabled(true);
            // The ad picture is only loaded when drawState has a non-empty picture URL.
            if (activity.drawState != null && activity.drawState.getPicUrl() != null && !"".equals(activity.drawState.getPicUrl()))
            {
                activity.drawState.getPicUrl();
                LegacyImageLoader.display(activity.animImage, 1, activity, 0);
                LegacyImageLoader.refreshPending();
            }
            break;

        case 3:
            // Codes 3, 10 and 11 each decrement their own counter and build the wheel only when it
            // hits exactly zero. A counter starting at 3 therefore needs three messages, and any
            // later message drives it negative without building again.
            activity.count1 = activity.count1 - 1;
            if (activity.count1 == 0)
            {
                ImageWheelAdapter imagewheeladapter = new ImageWheelAdapter(activity, activity.pics1, false);
                activity.wheelOne = activity.findWheel(R.id.bar1);
                activity.wheelOne.a(imagewheeladapter);
                // (int)(Math.random() * 10) gives a start index from 0 to 9.
                activity.wheelOne.a((int)(Math.random() * 10D));
                activity.wheelOne.f();
                activity.wheelOne.setEnabled(false);
            }
            break;

        case 10:
            activity.count2 = activity.count2 - 1;
            if (activity.count2 == 0)
            {
                ImageWheelAdapter imagewheeladapter1 = new ImageWheelAdapter(activity, activity.pics2, false);
                activity.wheelTwo = activity.findWheel(R.id.bar2);
                activity.wheelTwo.a(imagewheeladapter1);
                // 10 + Math.random() lies in [10, 11), so the cast always gives 10 and wheel two
                // always starts at 10.
                activity.wheelTwo.a((int)(10D + Math.random() * 1.0D));
                activity.wheelTwo.f();
                activity.wheelTwo.setEnabled(false);
            }
            break;

        case 11:
            activity.count3 = activity.count3 - 1;
            if (activity.count3 == 0)
            {
                ImageWheelAdapter imagewheeladapter2 = new ImageWheelAdapter(activity, activity.pics3, false);
                activity.wheelThree = activity.findWheel(R.id.bar3);
                activity.wheelThree.a(imagewheeladapter2);
                activity.wheelThree.a((int)(Math.random() * 10D));
                activity.wheelThree.f();
                activity.wheelThree.setEnabled(false);
            }
            break;

        case 12:
            // Code 12 matches code 9, except that it plays the big-prize sound once and does not
            // store its stream id in lastStreamId.
            if (activity.lotteryResult == null)
                break;
            if (activity.lotteryResult != null)
                MainActivity.showHtmlText(activity, (new StringBuilder()).append(activity.lotteryResult.getDisplayText()).toString());
            if (activity.lotteryResult.getCode() != null)
            {
                DigitDisplay.startCounterThread(activity.lotteryResult.getCode(), activity.prevCode, activity.lotteryResult.getTotalScore(), activity.currentCode, activity.animHandler, 1);
                activity.prevCode = activity.lotteryResult.getCode();
                activity.currentCode = activity.lotteryResult.getTotalScore();
                SoundPlayer.play(R.raw.bigprice, 0);
            }
            if (activity.lotteryResult.getUserFlag() == null || activity.lotteryResult.getUserFlag().equals(""))
            {
                activity.userFlag = null;
                activity.sourceTag = null;
                activity.extraText = null;
            } else
            {
                activity.userFlag = activity.lotteryResult.getUserFlag();
                activity.sourceTag = activity.lotteryResult.getGold();
                activity.extraText = activity.lotteryResult.getMessage();
            }
            activity.drawButton.setEnabled(true);
            break;

        case 25:
            // Code 25 only re-enables drawing. CheckResultRunnable queues it right after code 4.
            activity.drawButton.setEnabled(true);
            break;

        case 20:
            // If code 23 set resultIndex to 0 first, a later code 20 returns here without stopping
            // any wheel.
            if (MainActivity.resultIndex == -1)
                MainActivity.resultIndex = message.arg1;
            if (MainActivity.resultIndex == 0)
            {
                return;
            } else
            {
                // Bundle.getInt returns 0 for a missing key, so absent indexes stop the wheels at
                // 0.
                int indexes[] = {
                    message.getData().getInt("index1"), message.getData().getInt("index2"), message.getData().getInt("index3")
                };
                activity.findWheel(R.id.bar1).g();
                activity.findWheel(R.id.bar1).a(indexes[0]);
                // The second and third indexes travel in arg1 and arg2 of code 21, one second
                // later, so the wheels stop one after another.
                Message message3 = new Message();
                message3.arg1 = indexes[1];
                message3.arg2 = indexes[2];
                message3.what = 21;
                activity.uiHandler.sendMessageDelayed(message3, 1000L);
            }
            break;

        case 21:
            int secondIndex = message.arg1;
            int thirdIndex = message.arg2;
            activity.findWheel(R.id.bar2).g();
            activity.findWheel(R.id.bar2).a(secondIndex);
            // Forwards the third index as code 22, another second later.
            Message message2 = new Message();
            message2.arg1 = thirdIndex;
            message2.what = 22;
            activity.uiHandler.sendMessageDelayed(message2, 1000L);
            break;

        case 22:
            int lastIndex = message.arg1;
            activity.findWheel(R.id.bar3).g();
            activity.findWheel(R.id.bar3).a(lastIndex);
            break;

        case 24:
            // Code 24 follows the code 20 path but always shows the network toast. When
            // resultIndex is already 0, only the toast is shown.
            if (MainActivity.resultIndex == -1)
                MainActivity.resultIndex = message.arg1;
            if (MainActivity.resultIndex == 0)
            {
                activity.showToast("\u7F51\u7EDC\u4E0D\u7ED9\u529B\uFF0C\u83B7\u53D6\u7ED3\u679C\u6570\u636E\u5931\u8D25", 5000);
                return;
            } else
            {
                activity.showToast("\u7F51\u7EDC\u4E0D\u7ED9\u529B\uFF0C\u83B7\u53D6\u7ED3\u679C\u6570\u636E\u5931\u8D25", 5000);
                int indexes2[] = {
                    message.getData().getInt("index1"), message.getData().getInt("index2"), message.getData().getInt("index3")
                };
                activity.findWheel(R.id.bar1).g();
                activity.findWheel(R.id.bar1).a(indexes2[0]);
                Message message6 = new Message();
                message6.arg1 = indexes2[1];
                message6.arg2 = indexes2[2];
                message6.what = 21;
                activity.uiHandler.sendMessageDelayed(message6, 1000L);
            }
            break;

        case 23:
            // Code 23 acts only while no result has set resultIndex. It fixes resultIndex at 0,
            // aborts the pending request and stops all three wheels at 0 through the 21 and 22
            // chain.
            if (MainActivity.resultIndex == -1)
            {
                MainActivity.resultIndex = 0;
                activity.showToast("\u7F51\u7EDC\u4E0D\u7ED9\u529B\uFF0C\u83B7\u53D6\u7ED3\u679C\u6570\u636E\u5931\u8D25", 5000);
                activity.lotteryRequest.abort();
                message.getData().getInt("index1");
                message.getData().getInt("index2");
                message.getData().getInt("index3");
                activity.findWheel(R.id.bar1).g();
                activity.findWheel(R.id.bar1).a(0);
                Message message5 = new Message();
                message5.arg1 = 0;
                message5.arg2 = 0;
                message5.what = 21;
                activity.uiHandler.sendMessageDelayed(message5, 1000L);
            }
            break;
        }
        // The base handleMessage runs after every code except 20 and 24 when resultIndex is 0,
        // which return early.
        super.handleMessage(message);
    }
}
