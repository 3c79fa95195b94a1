/*
 * Runs on a worker thread: it reloads prizes, requests a lottery result in mode 2, and routes the
 * int code it gets back. Dialogs go through runOnUiThread, failure codes go to messageHandler as
 * Message objects, and a positive code with enough score goes to uiHandler.
 */
package com.torvatix.android.centrer.activity;

import android.app.AlertDialog;
import android.os.Message;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.http.HttpHelper;
import com.torvatix.android.centrer.model.Proad;

/**
 * Requests a result only when all three picture lists are non-empty. Otherwise it does nothing
 * after reloadPrizes.
 */
final class CheckResultRunnable
    implements Runnable
{

    final MainActivity activity;

    CheckResultRunnable(MainActivity mainactivity)
    {
        super();
        activity = mainactivity;
    }

    @Override
    public final void run()
    {
        MainActivity.reloadPrizes(activity);
        if (activity.pics1 != null && activity.pics1.size() > 0 && activity.pics2 != null && activity.pics2.size() > 0 && activity.pics3 != null && activity.pics3.size() > 0)
        {
            // The first ad's image id replaces points when ads exist. Otherwise the points value
            // already held is sent.
            if (activity.adList != null && activity.adList.size() > 0)
                activity.points = ((Proad)activity.adList.get(0)).getImageId();
            HttpHelper httpclientwrapper = new HttpHelper();
            // Each run uses a fresh HttpHelper, not the activity's shared lotteryRequest, so
            // aborting that request does not touch this call.
            int i = activity.requestLottery(httpclientwrapper, activity.points, 2);
            if (i < 0)
            {
                // The dialogs are shown on the main thread, which this pool thread is not.
                if (-200 == i)
                {
                    // Code -200 shows the no-connection dialog with a positive and a negative
                    // button.
                    activity.runOnUiThread(new Runnable() { public void run() {
                    (new AlertDialog.Builder(activity)).setTitle(R.string.no_connection_title).setMessage(R.string.no_connection_message).setPositiveButton("\u786E\u5B9A", new ConfirmClickListener(CheckResultRunnable.this)).setNegativeButton("\u53D6\u6D88", new NegativeClickListener(CheckResultRunnable.this)).show();
                    }});
                } else
                if (-100 == i)
                {
                    // Code -100 shows the lottery-result dialog. A failure while building or
                    // showing it is only printed.
                    activity.runOnUiThread(new Runnable() { public void run() {
                    try
                    {
                        (new AlertDialog.Builder(activity)).setTitle(R.string.lottery_result_title).setMessage(R.string.lottery_result_message).setPositiveButton("\u786E\u5B9A", new PositiveClickListener(CheckResultRunnable.this)).show();
                    }
                    catch (Exception exception)
                    {
                        exception.printStackTrace();
                    }
                    }});
                } else
                {
                    // Any other negative code posts what 0 to messageHandler.
                    Message message = new Message();
                    message.what = 0;
                    activity.messageHandler.sendMessage(message);
                }
            } else
            if (i == 0)
            {
                // A zero return posts what 2 to messageHandler.
                Message message1 = new Message();
                message1.what = 2;
                activity.messageHandler.sendMessage(message1);
            } else
            if (i > 0 && Integer.parseInt(activity.lotteryResult.getScore()) >= Integer.parseInt(activity.lotteryResult.getCost()))
            {
                // Score and cost are parsed as decimal ints, so a non-numeric value throws here.
                // For example, score "50" and cost "20" queue 4 and then 25. A positive code with
                // score below cost sends nothing.
                activity.uiHandler.sendEmptyMessage(4);
                activity.uiHandler.sendEmptyMessage(25);
            }
        }
    }
}
