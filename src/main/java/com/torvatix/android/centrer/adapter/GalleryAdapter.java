/*
 * Binds a list of UserProfile2 entries to rows that show an image and a caption: the phone field
 * supplies the picture URL and the remark field the caption. getView reuses a GalleryViewHolder
 * kept in the row's tag. For rows after the first, an empty URL shows a placeholder drawable;
 * otherwise the image name is reported through a UserOperationTask on ThreadPools before the URL
 * goes to ImageLoader. Row 0 is never reported while it is bound; its name is reported when row 1
 * is bound.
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
import com.torvatix.android.centrer.model.UserProfile2;
import com.torvatix.android.centrer.image.ImageLoader;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;

import java.util.ArrayList;

/**
 * 图片与说明文字的列表适配器
 */
public final class GalleryAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList items;

    public GalleryAdapter(Context context, ArrayList items) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.items = items;
    }

    @Override
    public int getCount() {

        // A null list counts as empty, so an adapter built with null shows no rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewgroup) {
        GalleryViewHolder holder = new GalleryViewHolder(this);
        if (view == null) {
            view = inflater.inflate(R.layout.item_gallery, null);
            holder.imageView = (ImageView) view
                    .findViewById(R.id.galleyimggrid);
            holder.textView = (TextView) view.findViewById(R.id.tips);
            view.setTag(holder);
        } else
            holder = (GalleryViewHolder) view.getTag();
        String picurll = ((UserProfile2) (items.get(pos))).getPhone();
        String content = ((UserProfile2) (items.get(pos))).getRemark();
        String imageName;
        // Row 0 skips the empty-URL placeholder and the report, and always hands its URL to
        // ImageLoader.
        if (pos != 0) {
            if (picurll.equals(""))
                holder.imageView.setImageResource(R.drawable.personmessageimg2);
            else {
                holder.imageView.setTag(picurll);
                imageName = picurll.substring(picurll.lastIndexOf('/'),
                        picurll.lastIndexOf('.') > picurll.lastIndexOf('/')
                                ? picurll.lastIndexOf('.') : picurll.length()).replace("/", "");

                ThreadPools.execute(new UserOperationTask(this.context,
                        "3022" + '_' + imageName));
                // Binding row 1 also reports row 0's image name, derived the same way, since row 0
                // never reports itself.
                if (pos == 1) {
                    String picurll2 = ((UserProfile2) (items.get(0))).getPhone();
                    String imageName2 = picurll2.substring(
                            picurll2.lastIndexOf('/'),
                            picurll2.lastIndexOf('.') > picurll2.lastIndexOf('/')
                                    ? picurll2.lastIndexOf('.') : picurll2.length()).replace("/", "");

                    ThreadPools.execute(new UserOperationTask(this.context,
                            "3022" + '_' + imageName2));
                }
                ImageLoader.display(picurll, holder.imageView, 0, this.context,
                        0, -1);

                ImageLoader.refreshPending();
            }
        } else {
            holder.imageView.setTag(picurll);
            ImageLoader.display(picurll, holder.imageView, 0, this.context, 0,
                    -1);

            ImageLoader.refreshPending();
        }
        // The caption is set on every path, so a recycled row never keeps the previous entry's
        // text.
        holder.textView.setText(content);
        view.setTag(holder);
        return view;
    }

}
