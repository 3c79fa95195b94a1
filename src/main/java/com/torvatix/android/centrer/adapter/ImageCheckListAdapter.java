/*
 * Shows a checkable list of XmppUserInfo entries, each with an avatar, a trimmed nickname and a
 * checkbox, and keeps the checked flags in the public checkStates list, indexed like items. The
 * constructor fills checkStates with one false per item; each bind then installs a
 * CheckChangeListener for that position, which writes later toggles back into the list. Entries
 * with an avatar URL load it through ImageLoader, others show the default head drawable.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.image.ImageLoader;
import com.torvatix.android.centrer.model.XmppUserInfo;

import java.util.ArrayList;
import java.util.List;

public final class ImageCheckListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList items;
    private int layoutRes;
    /**
     * Sized to items at construction, e.g. 3 items give [false, false, false]; if items grows
     * afterwards, getView for a new position throws IndexOutOfBoundsException.
     */
    public List checkStates;

    public ImageCheckListAdapter(Context context, ArrayList items) {
        this.context = context;
        this.layoutRes = R.layout.voice_select_list_cell;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;
        checkStates = new ArrayList();
        for (int i = 0; i < items.size(); i++) {
            checkStates.add(false);
        }
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        String url = ((XmppUserInfo) items.get(position)).getFriendImageUrl();
        ImageCheckViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ImageCheckViewHolder(this, (byte) 0);
            // Passing the parent with false applies the parent's layout parameters without
            // attaching the row, which the list view does itself.
            view = inflater.inflate(layoutRes, parent, false);
            viewHolder.icon = (ImageView) view.findViewById(R.id.icon);
            viewHolder.label = (TextView) view.findViewById(R.id.label);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.check);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ImageCheckViewHolder) view.getTag();
        }

        if (url != null) {
            viewHolder.icon.setTag(url);
            ImageLoader.display(url, viewHolder.icon, 0, context, 0, -1);
            ImageLoader.refreshPending();
        } else {
            viewHolder.icon.setImageResource(R.drawable.u_head);
        }

        viewHolder.label.setText(((XmppUserInfo) items.get(position)).getFriendNickName().trim());
        // The listener for this position is installed before setChecked; otherwise the recycled
        // row's old listener would fire and write this item's state into the previous position's
        // slot.
        viewHolder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, position));
        viewHolder.checkBox.setChecked((Boolean) checkStates.get(position));
        return view;
    }
}
