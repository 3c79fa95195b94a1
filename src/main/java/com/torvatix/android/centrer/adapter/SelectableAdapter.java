/*
 * Shows ScoreItem names as rows, and the one row whose position equals the selected field is
 * highlighted. getView inflates a fresh row on every call and styles its TextView as either
 * selected or normal.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ScoreItem;

import java.util.List;

public final class SelectableAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Position 0 is highlighted until setSelected is called, and a value outside the list
     * highlights no row.
     */
    private int selected = 0;
    private List items;
    private Context context;

    public SelectableAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the index. Rows change only after the adapter's views are rebuilt, for example
     * through notifyDataSetChanged, which this method does not call.
     */
    public final void setSelected(int selected) {
        this.selected = selected;
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int position) {
        return items.get(position);
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and each call inflates a new row from the parent's context, so no
        // styling carries over between positions.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int id = R.layout.horizontalitem;
        convertView = inflater.inflate(id, null);
        id = R.id.text_horizontal_title;
        TextView textView = (TextView) convertView.findViewById(id);
        textView.setText(((ScoreItem) items.get(position)).getName());
        // The highlighted row gets selected and pressed states, a fixed text color and the
        // selected background.
        if (selected == position) {
            textView.setSelected(true);
            textView.setPressed(true);
            int color = -65536;
            textView.setTextColor(color);
            id = R.drawable.image_jifen_lorizontiallistview_item_selent;
            textView.setBackgroundResource(id);
        } else {
            // The text color is not reset here; because every row is freshly inflated, it keeps
            // the layout's default color.
            textView.setSelected(false);
            textView.setPressed(false);
            id = R.drawable.image_jifen_lorizontiallistview_item_normal;
            textView.setBackgroundResource(id);
        }

        return convertView;
    }
}
