/*
 * Feeds an endlessly scrolling banner of ad pictures. The adapter reports Integer.MAX_VALUE rows
 * and maps every position back into the item list with a modulo, so the list repeats without end.
 * Each row is inflated once and its views are cached in a BannerViewHolder3 tag. Later binds only
 * pass the picture URL to ImageLoader and hide the text view.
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
import com.torvatix.android.centrer.image.ImageLoader;
import com.torvatix.android.centrer.model.LeaveMessageAd;

import java.util.List;

public final class BannerAdapter3 extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Expected to hold LeaveMessageAd objects and to be non-empty, since every lookup divides by
     * its size.
     */
    private List items;

    public BannerAdapter3(Context context, List items) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.items = items;
    }

    public int getCount() {
        // endless scrolling: positions wrap around the item list
        return Integer.MAX_VALUE;
    }

    public Object getItem(int pos) {
        // Wraps the position into the list; with 3 items, position 7 maps to 7 % 3 = 1.
        return items.get(pos % items.size());
    }

    public long getItemId(int pos) {
        // Ids repeat every items.size() positions, so in a 3-item list positions 1 and 4 share id
        // 1.
        return pos % items.size();
    }

    public View getView(int pos, View view, ViewGroup parent) {

        String url = ((LeaveMessageAd) items
                .get(pos % items.size())).getPicUrl();

        BannerViewHolder3 holder = new BannerViewHolder3();
        if (view == null) {
            view = inflater.inflate(R.layout.message_index_pic_item, null);
            holder.image = (ImageView) view.findViewById(R.id.txt_imageView);
            holder.text = (TextView) view.findViewById(R.id.txt_text);
            view.setTag(holder);
        } else {
            holder = (BannerViewHolder3) view.getTag();
        }

        // load image
        if (pos == 0) {
            // Here and in the else branch, an empty URL skips loading, so a recycled row keeps the
            // picture it last showed.
            if (!url.equals("")) {
                holder.image.setTag(url);
                ImageLoader.display(url, holder.image, 0, context, 0, -1);
                ImageLoader.refreshPending();
            }
        } else {
            if (!url.equals("")) {
                holder.image.setTag(url);
                ImageLoader.display(url, holder.image, 0, context, 0, -1);
                ImageLoader.refreshPending();
            }
        }

        // The text view is hidden on every bind, so only the picture is visible.
        holder.text.setVisibility(TextView.GONE);
        view.setTag(holder);

        return view;
    }

}
