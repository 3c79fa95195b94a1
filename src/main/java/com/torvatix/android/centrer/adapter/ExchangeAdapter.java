/*
 * Lists PurchaseRecord entries, each row showing a picture, two text lines and a "兑换" button. Rows
 * are inflated once from R.layout.exchange, and their views are cached in an ExchangeViewHolder
 * tag. Each bind reloads the picture through ImageLoader and attaches a fresh
 * ExchangeClickListener that carries the record's id. That listener either sends a signed-out user
 * to login or calls the OnExchangeListener given through setListener.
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
import com.torvatix.android.centrer.image.ImageLoader;
import com.torvatix.android.centrer.model.PurchaseRecord;

import java.util.ArrayList;

public final class ExchangeAdapter extends BaseAdapter {
    /**
     * Interaction
     */
    OnExchangeListener listener;

    /**
     * Inflate view
     */
    private LayoutInflater inflater;

    private int type = 1;

    /**
     * Data
     */
    private ArrayList entities;
    /**
     * Package-visible so ExchangeClickListener can start LoginActivity and statistics tasks with
     * it.
     */
    Context context;

    /**
     * Construct method
     */
    public ExchangeAdapter(Context context2, ArrayList entities2) {
        entities = entities2;
        context = context2;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Must be called before a signed-in user presses a button, because ExchangeClickListener calls
     * the listener without a null check.
     */
    public void setListener(OnExchangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {

        // A null list counts as empty, so no rows are shown.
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

        // A new holder is built on every call, but for a recycled row it is replaced by the one
        // stored in the view's tag.
        ExchangeViewHolder holder = new ExchangeViewHolder();

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.exchange, null);
            holder.image = (ImageView) convertView.findViewById(R.id.Image);
            holder.title = (TextView) convertView.findViewById(R.id.textviewup);
            holder.subtitle = (TextView) convertView
                    .findViewById(R.id.textviewdown);
            holder.button = (Button) convertView.findViewById(R.id.button);
            convertView.setTag(holder);
        } else {
            holder = (ExchangeViewHolder) convertView.getTag();
        }

        String url = (((PurchaseRecord) entities.get(position)).getPicUrl());

        // The button later reports this record id through onExchange, not the row position.
        int id = (((PurchaseRecord) entities.get(position)).getId());

        // Load image
        if (url.equals("")) {
            // Records without a picture URL show the bundled saomiao_logo image.
            holder.image.setImageResource(R.drawable.saomiao_logo);
        } else {
            holder.image.setTag(url);
            ImageLoader.display(url, holder.image, 0, context, 0, -1);
            ImageLoader.refreshPending();
        }

        holder.title.setText(((PurchaseRecord) entities.get(position)).getTo());
        holder.subtitle.setText(((PurchaseRecord) entities.get(position))
                .getFrom());

        holder.button.setText("兑换");

        holder.button.setOnClickListener(new ExchangeClickListener(this,
                id));

        convertView.setTag(holder);

        return convertView;
    }

}
