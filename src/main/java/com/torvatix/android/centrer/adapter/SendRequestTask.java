/*
 * Fetches the text at one URL through a HttpHelper stored on the adapter and reports the outcome
 * to the adapter's handler. Success posts message 26 with arg1 set to the index given at
 * construction. A reply without "200", or any exception, posts empty message 25.
 */
package com.torvatix.android.centrer.adapter;

import android.os.Message;

import com.torvatix.android.centrer.http.HttpHelper;

/** Sends a request in the background; posts 26 with the index if the reply contains "200", else 25. */
final class SendRequestTask implements Runnable {

    final MediaListAdapter adapter;
    private final int index;
    private final String url;

    SendRequestTask(MediaListAdapter adapter, String url, int index) {
        this.adapter = adapter;
        this.url = url;
        this.index = index;
    }

    @Override
    public final void run() {
        try {
            if (adapter.pendingMessage == null) {
                adapter.pendingMessage = new HttpHelper();
            }
            // The helper is created lazily just before the fetch and is cleared right after, so
            // each run that gets this far uses a fresh one.
            String result = adapter.pendingMessage.fetchText(url, adapter.context);
            if (adapter.pendingMessage != null) {
                adapter.pendingMessage = null;
            }
            // Any occurrence of "200" counts as success, so "{code:200}" and "id=1200" both post
            // 26.
            if (!result.contains("200")) {
                adapter.handler.sendEmptyMessage(25);
            } else {
                Message msg = new Message();
                msg.what = 26;
                msg.arg1 = index;
                adapter.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            adapter.handler.sendEmptyMessage(25);
            e.printStackTrace();
        }
    }
}
