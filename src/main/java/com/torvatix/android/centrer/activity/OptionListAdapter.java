/*
 * Adapter for the two-row option dialog shown after a long-press in the friend message list. Each
 * row is a newly built TextView whose text comes from one of two string arrays, chosen by the
 * selected message's topNum. DeleteDialogClickListener receives the tapped row position as its
 * which argument.
 */
package com.torvatix.android.centrer.activity;

import com.torvatix.android.centrer.R;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvatix.android.centrer.model.FriendMessage;

final class OptionListAdapter extends BaseAdapter {
    final FriendMessageActivity activity;

    OptionListAdapter(FriendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // The count is fixed at two, so both string arrays need at least two entries or
        // options[position] throws.
        return 2;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = new TextView(this.activity);
        // The selected row comes from activity.unreadCount, which FriendMessageLongClickListener
        // sets before showing the dialog.
        int topNum = ((FriendMessage) activity.messages.get(activity.unreadCount)).getTopNum();
        String[] options;
        if (topNum == 1) {
            String[] topOptions = activity.getResources().getStringArray(R.array.friend_message_setting_top_no);
            options = topOptions;
        } else {
            String[] topOptions = activity.getResources().getStringArray(R.array.friend_message_setting_top);
            options = topOptions;
        }
        // position 0 or 1 picks the matching string, which lines up with cases 0 and 1 in
        // DeleteDialogClickListener.
        textView.setText(options[position]);
        textView.setTextSize(24.0f);
        textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 100));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setMinHeight(65);
        textView.setTextColor(Color.BLACK);
        textView.setPadding(15, 0, 15, 0);
        textView.setCompoundDrawablePadding(15);
        return textView;
    }
}
