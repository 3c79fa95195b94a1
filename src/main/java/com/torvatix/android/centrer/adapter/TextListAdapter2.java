/*
 * Lists GroupItem entries by their trimmed entity id in R.layout.message_text_item2 rows. Each row
 * is inflated once, and its text views are kept in a TextViewHolder2 tag.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.GroupItem;

import java.util.List;

public final class TextListAdapter2 extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Must be non-null and hold GroupItem objects; getCount reads its size directly.
     */
    private List items;

    public TextListAdapter2(Context context, List items) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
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

        // Built on every call, then replaced by the tagged holder when convertView is recycled.
        TextViewHolder2 holder = new TextViewHolder2();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.message_text_item2, null);
            // The id must match a view in message_text_item2, or holder.text is null and setText
            // throws.
            holder.text = (TextView) convertView.findViewById(R.id.multichat_name);
            holder.number = (TextView) convertView.findViewById(R.id.txt_number);
            convertView.setTag(holder);
        } else {
            holder = (TextViewHolder2) convertView.getTag();
        }

        // A null or empty id leaves the text untouched, so a recycled row keeps the id of the item
        // it showed before.
        if (((GroupItem) items.get(position)).getEntityId() != null)
            if (!((GroupItem) items.get(position)).getEntityId().equals("")) {
                // trim() drops surrounding whitespace, so " abc " shows as "abc".
                holder.text.setText(((GroupItem) items.get(position)).getEntityId().trim());
            }
        return convertView;
    }

}
