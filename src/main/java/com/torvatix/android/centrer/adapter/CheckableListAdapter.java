/*
 * Binds a list of VoteObject items to rows inflated from siren_list_cell, showing each item's
 * title and note and mirroring its selected flag in the row's checkbox. Views are looked up once
 * per inflated row and kept in a CheckableViewHolder stored as the row's tag, so recycled rows
 * skip findViewById. No listener is put on the checkbox here, so its state always comes from the
 * model and tapping it leaves the VoteObject unchanged.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.VoteObject;

import java.util.ArrayList;

/**
 * Adapter for VoteObject rows, each with a title, a note and a checkbox.
 */
public final class CheckableListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Raw list; every element must be a VoteObject, or the casts in getView throw
     * ClassCastException.
     */
    private ArrayList items;

    public CheckableListAdapter(Context context, ArrayList items) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;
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
        return (long) position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // When a recycled view is passed in, this holder is replaced by the one in the view's tag
        // and dropped.
        CheckableViewHolder viewHolder = new CheckableViewHolder(this, (byte) 0);
        if (view == null) {
            view = inflater.inflate(R.layout.siren_list_cell, null);
            viewHolder.title = (TextView) view.findViewById(R.id.name);
            viewHolder.subtitle = (TextView) view.findViewById(R.id.siren_no);
            viewHolder.row = (RelativeLayout) view.findViewById(R.id.cell_row);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            view.setTag(viewHolder);
        } else {
            viewHolder = (CheckableViewHolder) view.getTag();
        }

        view.setTag(viewHolder);
        viewHolder.title.setText(((VoteObject) items.get(position)).getTitle());
        viewHolder.subtitle.setText(((VoteObject) items.get(position)).getNote());

        // Set on every bind, so a recycled row is shown whatever visibility its layout last had.
        viewHolder.row.setVisibility(View.VISIBLE);
        // Both branches set the checkbox, so a recycled row never keeps the previous item's
        // checked state.
        if (((VoteObject) items.get(position)).isSelected()) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }

        return view;
    }
}
