/*
 * Fetches a URL's text through an HttpHelper kept in owner.currentItem and reports the result to
 * owner.handler. It sends message 26, with arg1 set to the caller's code, when the response
 * contains "200". Otherwise, or on any exception, it sends empty message 25.
 */
package com.torvatix.android.centrer.adapter;

import android.os.Message;

import com.torvatix.android.centrer.http.HttpHelper;

@SuppressWarnings("deprecation")
final class SendRequestTask2 implements Runnable {
    final MessageListAdapter2 owner;

    private final String url;
    private final int what;

    SendRequestTask2(MessageListAdapter2 owner, String url, int what){
        this.owner = owner;
        this.url = url;
        this.what = what;
    }

    @Override
    public void run(){
        try {
            // Reuses the adapter's helper if one exists, and clears it after the fetch so that the
            // next task builds a new one.
            if (owner.currentItem == null){
                owner.currentItem = new HttpHelper();
            }

            String response = owner.currentItem.fetchText(url, owner.context);
            if (owner.currentItem != null){
                owner.currentItem = null;
            }

            // This is a substring test, so any response text containing 200 anywhere counts as
            // success; a null response throws and ends up as message 25.
            if (!response.contains("200")) {
                owner.handler.sendEmptyMessage(25);
            } else {
                Message msg = new Message();
                msg.what = 26;
                msg.arg1 = what;
                owner.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            owner.handler.sendEmptyMessage(25);
            e.printStackTrace();
        }
    }
}
