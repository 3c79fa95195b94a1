/*
 * Turns each chat broadcast into an incoming Message2 stamped with the current time text, appends
 * it to ChatActivity's messages and refreshes the adapter. Every broadcast adds a row, whichever
 * friend sent it.
 */
package com.torvatix.android.centrer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torvatix.android.centrer.model.Message2;
import com.torvatix.android.centrer.util.DateFormats;

/**
 * 接受数据, 但是这里能接受从任何好友来的数据
 */
public class ChatMessageReceiver extends BroadcastReceiver
{
    final ChatActivity chatActivity;

    public ChatMessageReceiver(ChatActivity activity)
    {
        chatActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // from and body are read without null checks, so a missing extra gives a Message2 with a
        // null sender or null text. A broadcast with no extras at all fails at getString.
        Bundle data = intent.getExtras();
        String from = data.getString("from");

        String errorMsg = data.getString("body");

        Message2 mes = new Message2();
        // 获取当前时间
        mes.setDate(DateFormats.currentTimeText());
        mes.setFrom("IN");

        // 这里指的是对方的Id
        mes.setUserId(from);
        mes.setMsg(errorMsg);
        chatActivity.messages.add(mes);
        chatActivity.chatAdapter.notifyDataSetChanged();

    }
}
