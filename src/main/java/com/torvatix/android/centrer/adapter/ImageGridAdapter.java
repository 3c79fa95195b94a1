/*
 * Shows a list of maps as image_list_item grid cells. From each map, the drawable resource ids
 * under image_big and image_small become the backgrounds of the cell's two images. Views are
 * recycled through a GridViewHolder kept in the view tag.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torvatix.android.centrer.R;

import java.util.List;
import java.util.Map;

public final class ImageGridAdapter  extends BaseAdapter {
    /**
     * Each element must be a Map whose image_big and image_small values are Integer resource ids;
     * a missing key gives null, and unboxing it throws NullPointerException.
     */
    private List items;
    private Context context;
    private LayoutInflater inflater;

    public ImageGridAdapter(Context context, List items) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public int getCount() {
        // Unlike FavoriteAdapter, this count does not treat a null list as empty.
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;

        if (convertView == null) {
            holder = new GridViewHolder(this);
            convertView = this.inflater.inflate(R.layout.image_list_item, null);
            holder.bigImage = ((ImageView) convertView.findViewById(R.id.imgBig));
            holder.smallImage = ((ImageView) convertView.findViewById(R.id.imgSmall));
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        // Both backgrounds are set on every call, so a recycled cell never keeps the drawables of
        // the position it showed before.
        holder.bigImage.setBackgroundResource((Integer) ((Map) this.items.get(position)).get("image_big"));
        holder.smallImage.setBackgroundResource((Integer) ((Map) this.items.get(position)).get("image_small"));
        convertView.setTag(holder);

        return convertView;
    }
}
