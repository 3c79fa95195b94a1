/*
 * Shows a chat log of Message2 entries. Each row uses an incoming or outgoing layout and shows the
 * user id, date and message text. Every call inflates a new view and ignores convertView, so no
 * holder is cached.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.Message2;

import java.util.List;

public final class LogAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    private List items;

    public LogAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched here rather than in the constructor, so the field is only set
        // after the first getView call.
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view;
        // Only the exact value "IN" selects the incoming layout; any other getFrom() value,
        // including "in", renders as outgoing.
        if (((Message2) items.get(position)).getFrom().equals("IN")) {
            view = inflater.inflate(R.layout.chatlog_message_in, null);
        } else {
            view = inflater.inflate(R.layout.chatlog_message_out, null);
        }

        TextView userId = (TextView) view.findViewById(R.id.adapter_username);
        TextView date = (TextView) view.findViewById(R.id.adapter_date);
        TextView msg = (TextView) view.findViewById(R.id.adapter_chatlogText);

        userId.setText(((Message2) items.get(position)).getUserId());
        date.setText(((Message2) items.get(position)).getDate());
        msg.setText(((Message2) items.get(position)).getMsg());

        return view;
    }

}
