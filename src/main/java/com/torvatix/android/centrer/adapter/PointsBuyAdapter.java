/*
 * Lists PurchaseRecord entries with a buy button, reusing the R.layout.exchange row to show each
 * record's picture, getTo text and getFrom text. The context must be a GouMaiJiFen activity: the
 * constructor casts it, and PointsBuyClickListener later starts payments through it. The static
 * mode field picks the payment path for every instance at once.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.activity.GouMaiJiFen;
import com.torvatix.android.centrer.image.ImageLoader;
import com.torvatix.android.centrer.model.PurchaseRecord;

import java.util.ArrayList;

public final class PointsBuyAdapter extends BaseAdapter {
    /**
     * Inflate view
     */
    private LayoutInflater inflater;

    /**
     * Shared by all instances. 1 leads to startAlipayPayment and 2 to startPurchase; any other
     * value makes the buy button do nothing for signed-in users.
     */
    public static int mode = 1;

    /**
     * Data
     */
    ArrayList entities;
    Context context;
    GouMaiJiFen activity;

    /**
     * Construct method
     */
    public PointsBuyAdapter(Context context2, ArrayList entities2) {
        entities = entities2;
        context = context2;
        // Throws ClassCastException if the context is not a GouMaiJiFen.
        activity = ((GouMaiJiFen) context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return entities != null ? entities.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PointsBuyViewHolder holder = new PointsBuyViewHolder();

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.exchange, null);
            holder.image = (ImageView) convertView.findViewById(R.id.Image);
            holder.title = (TextView) convertView.findViewById(R.id.textviewup);
            // subtitle is bound to textViewvalue and value to textviewdown; only value is filled
            // below.
            holder.subtitle = (TextView) convertView.findViewById(R.id.textViewvalue);
            holder.value = (TextView) convertView.findViewById(R.id.textviewdown);
            holder.button = (Button) convertView.findViewById(R.id.button);
            convertView.setTag(holder);
        } else {
            holder = (PointsBuyViewHolder) convertView.getTag();
        }

        String url = ((PurchaseRecord) entities.get(position)).getPicUrl();

        // Load image
        if (url.equals("")) {
            holder.image.setImageResource(R.drawable.saomiao_logo);
        } else {
            holder.image.setTag(url);
            ImageLoader.display(url, holder.image, 0, context, 0, -1);
            ImageLoader.refreshPending();
        }

        // Display item name
        holder.title.setText(((PurchaseRecord) entities.get(position)).getTo());
        // The click listener bound below keeps the row position and reads the record only when
        // clicked, so it acts on whatever record sits at that position then.
        holder.value.setText(((PurchaseRecord) entities.get(position)).getFrom());

        // Bind button event

        holder.button.setOnClickListener(new PointsBuyClickListener(this, position));

        convertView.setTag(holder);

        return convertView;

    }
}
