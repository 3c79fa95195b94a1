/*
 * Fills a grid from a list of CountedItem entries, inflating grid_item cells and caching their
 * icon and label views in an IconViewHolder kept as the cell's tag. Each bind sets the icon
 * background from the item's count value and the label from its trimmed text.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.CountedItem;

import java.util.List;

public final class IconGridAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Raw list; elements are cast to CountedItem on every bind.
     */
    private List items;

    public IconGridAdapter(Context context, List items) {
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
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        IconViewHolder viewHolder;
        if (view == null) {
            viewHolder = new IconViewHolder(this, (byte) 0);
            view = inflater.inflate(R.layout.grid_item, null);
            viewHolder.icon = (ImageView) view.findViewById(R.id.grid_icon);
            viewHolder.label = (TextView) view.findViewById(R.id.grid_label);
            view.setTag(viewHolder);
        } else {
            viewHolder = (IconViewHolder) view.getTag();
        }

        // getCount is used as a drawable resource id: 0 removes the background, and any other
        // value must name an existing drawable.
        viewHolder.icon.setBackgroundResource(((CountedItem) items.get(position)).getCount());
        // trim drops leading and trailing whitespace, so " Map " shows as "Map"; a null label
        // throws here.
        viewHolder.label.setText(((CountedItem) items.get(position)).getLabel().trim());
        return view;
    }
}
