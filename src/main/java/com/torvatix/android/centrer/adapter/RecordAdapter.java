/*
 * Lists ScoreRecord entries from an ArrayList, one row per record. Each row shows the score after
 * one of two prefixes, the source note and a formatted time. getView inflates a row only when no
 * convertView is given, and keeps the row's three TextViews in a RecordViewHolder stored as the
 * view's tag.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ScoreRecord;
import com.torvatix.android.centrer.util.TimeUtils;

import java.util.ArrayList;

public final class RecordAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList records;
    private Context context;

    public RecordAdapter(Context context, ArrayList records) {
        this.records = records;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public final int getCount() {
        int count = 0;
        if (records != null)
            count = records.size();
        return count;
    }

    public final Object getItem(int position) {
        // Returns the ScoreRecord itself; position must lie between 0 and getCount() - 1.
        return records.get(position);
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // A holder is created on every call but is replaced by the tag of a recycled row, so only
        // newly inflated rows keep it.
        RecordViewHolder holder = new RecordViewHolder(this, (byte) 0);
        if (convertView == null) {
            int layout = R.layout.jifenmingxi_list_con_item;
            // Inflating with a null parent means the ListView does not apply the row root's layout
            // parameters from XML.
            convertView = inflater.inflate(layout, null);
            layout = R.id.text_jifenmingxi_list_con_item_number;
            TextView text = (TextView) convertView.findViewById(layout);
            holder.amountText = text;
            layout = R.id.text_jifenmingxi_list_con_item_explain;
            text = (TextView) convertView.findViewById(layout);
            holder.nameText = text;
            layout = R.id.text_jifenmingxi_list_con_item_time;
            text = (TextView) convertView.findViewById(layout);
            holder.timeText = text;
            convertView.setTag(holder);
        } else
            holder = (RecordViewHolder) convertView.getTag();

        // The score becomes text by appending it to an empty builder.
        String amount = new StringBuilder().append(((ScoreRecord) records.get(position)).getScore()).toString();
        String name = ((ScoreRecord) records.get(position)).getSourceNote();
        String time = ((ScoreRecord) records.get(position)).getTime();
        int type = ((ScoreRecord) records.get(position)).getType();
        // Record types 201, 202 and 203 get the first prefix, and every other type gets the
        // second. For example, a score of 50 with type 202 shows the first prefix followed by 50.
        if ((type == 201) || (type == 202) || (type == 203))
            holder.amountText.setText(new StringBuilder()
                    .append("消耗马克:")
                    .append(amount)
                    .toString());
        else
            holder.amountText.setText(new StringBuilder()
                    .append("获得马克:")
                    .append(amount)
                    .toString());
        holder.nameText.setText(name);
        // The stored time string is shown only after TimeUtils.formatMessageTime converts it.
        holder.timeText.setText(TimeUtils.formatMessageTime(time));
        convertView.setTag(holder);
        return convertView;
    }
}
