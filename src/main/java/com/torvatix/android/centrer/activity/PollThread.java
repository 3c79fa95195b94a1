package com.torvatix.android.centrer.activity;

import android.os.Bundle;
import android.os.Message;

import com.torvatix.android.centrer.util.NetworkUtil;

/**
 * Requests a result, then posts code 20, or code 24 on timeout, so the wheels stop.
 */
final class PollThread extends Thread
{

    final MainActivity activity;

    PollThread(MainActivity mainactivity)
    {
        super();
        activity = mainactivity;
    }

    @Override
    public final void run()
    {
        // On the paths shown, ready becomes true again only after a timeout.
        activity.ready = false;
        int i = activity.requestLottery(activity.lotteryRequest, activity.points, 1);
        activity.endTime = System.currentTimeMillis();
        // A negative request result posts nothing. Integer division makes 5999 ms count as 5 s and
        // pass, while 6000 ms counts as 6 and times out.
        if (i >= 0)
        {
            // Results arriving after six seconds are treated as a timeout
            if ((activity.endTime - activity.startTime) / 1000L < 6L)
            {
                // With no result object, code 20 with zero indexes is sent at once.
                if (activity.lotteryResult != null)
                {
                    activity.uiHandler.sendEmptyMessage(4);
                    if ("1".equals(activity.lotteryResult.getResultFlag()))
                    {
                        Message message1 = new Message();
                        message1.what = 20;
                        message1.arg1 = 1;
                        Bundle bundle1 = new Bundle();
                        // Wheel indexes are read as three two-digit fields, e.g. "031207" gives 3,
                        // 12 and 7. The string needs at least six characters.
                        bundle1.putInt("index1", Integer.parseInt(activity.lotteryResult.getWheelIndexes().substring(0, 2)));
                        bundle1.putInt("index2", Integer.parseInt(activity.lotteryResult.getWheelIndexes().substring(2, 4)));
                        bundle1.putInt("index3", Integer.parseInt(activity.lotteryResult.getWheelIndexes().substring(4, 6)));
                        message1.setData(bundle1);
                        // Network type 2 waits 3 s before the wheels stop; any other type waits 1
                        // s.
                        if (2 == NetworkUtil.getNetworkType(activity.getApplicationContext()))
                            activity.uiHandler.sendMessageDelayed(message1, 3000L);
                        else
                            activity.uiHandler.sendMessageDelayed(message1, 1000L);
                        // Removing code 23 stops a pending timeout from overriding this result.
                        activity.uiHandler.removeMessages(23);
                    } else
                    {
                        Message message = new Message();
                        message.what = 20;
                        message.arg1 = 1;
                        Bundle bundle = new Bundle();
                        bundle.putInt("index1", 0);
                        bundle.putInt("index2", 0);
                        bundle.putInt("index3", 0);
                        message.setData(bundle);
                        if (2 == NetworkUtil.getNetworkType(activity.getApplicationContext()))
                            activity.uiHandler.sendMessageDelayed(message, 3000L);
                        else
                            activity.uiHandler.sendMessageDelayed(message, 1000L);
                        activity.uiHandler.removeMessages(23);
                    }
                } else
                {
                    Message message2 = new Message();
                    message2.what = 20;
                    message2.arg1 = 1;
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("index1", 0);
                    bundle2.putInt("index2", 0);
                    bundle2.putInt("index3", 0);
                    message2.setData(bundle2);
                    activity.uiHandler.sendMessage(message2);
                    activity.uiHandler.removeMessages(23);
                }
            } else
            {
                // Timeout path: drop any pending code 4, abort the request and post code 24.
                // Pending 20 and 23 are then cancelled, so only code 24 stops the wheels.
                MainActivity.clearLotteryResult(activity);
                activity.ready = true;
                activity.uiHandler.removeMessages(4);
                activity.lotteryRequest.abort();
                Message message3 = new Message();
                message3.what = 24;
                message3.arg1 = 1;
                Bundle bundle3 = new Bundle();
                bundle3.putInt("index1", 0);
                bundle3.putInt("index2", 0);
                bundle3.putInt("index3", 0);
                message3.setData(bundle3);
                activity.uiHandler.sendMessage(message3);
                activity.uiHandler.removeMessages(20);
                activity.uiHandler.removeMessages(23);
            }
        }
    }
}
