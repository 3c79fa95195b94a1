/*
 * Binds a list of WinPrize entries to favorite_item rows. Each row shows the entry's picture
 * through ImageLoader. It shows a selection overlay only while MyFaverateActivity.deleteMode is
 * true, and it checks its box from the entry's selected flag. Rows are recycled through a
 * FavoriteViewHolder stored as the view's tag.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.activity.MyFaverateActivity;
import com.torvatix.android.centrer.loader.ImageLoader;
import com.torvatix.android.centrer.model.WinPrize;
import com.torvatix.android.core.config.AppConfig;

import java.util.ArrayList;

public final class FavoriteAdapter extends BaseAdapter {
    /**
     * Raw list whose elements getView casts to WinPrize; an element of any other type throws
     * ClassCastException when its row is drawn.
     */
    private ArrayList items;
    private LayoutInflater inflater;
    private Context context;

    public FavoriteAdapter(Context context, ArrayList items) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;
    }

    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return ((this.items == null) || (this.items.size() <= 0)) ? 0 : this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        String picUrl = ((WinPrize) this.items.get(position)).getPicUrl();
        // A new holder is built on every call, but the tagged holder replaces it when a view is
        // recycled.
        FavoriteViewHolder holder = new FavoriteViewHolder(this);

        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.favorite_item, null);
            holder.image = ((ImageView) convertView.findViewById(R.id.favor_img));
            // The picture is sized from the screen width; with screenWidth 1080 the height is
            // 1080*40/80 = 540 and the width is 1080*64/80 = 864.
            holder.image.getLayoutParams().height = (AppConfig.screenWidth * 40 / 80);
            holder.image.getLayoutParams().width = (AppConfig.screenWidth * 64 / 80);
            holder.thumbnail = ((ImageView) convertView.findViewById(R.id.select_img));
            holder.overlay = ((RelativeLayout) convertView.findViewById(R.id.rlt_selectimg));
            holder.checkBox = ((CheckBox) convertView.findViewById(R.id.select_check));
            convertView.setTag(holder);
        } else {
            holder = (FavoriteViewHolder) convertView.getTag();
        }

        // An empty URL skips loading, so the image view is left as it was, which for a recycled
        // row is the previous row's picture.
        if (!picUrl.equals("")) {
            holder.image.setTag(picUrl);
            ImageLoader.load(picUrl, holder.image);
        }

        convertView.setTag(holder);
        // Overlay visibility and the checkbox are both set on every call, either way, because a
        // recycled view may still hold another row's state.
        if (MyFaverateActivity.deleteMode) {
            holder.overlay.setVisibility(View.VISIBLE);
        }
        else{
            holder.overlay.setVisibility(View.GONE);
        }

        if (((WinPrize) this.items.get(position)).isSelected()) {
            holder.checkBox.setChecked(true);
        }
        else{
            holder.checkBox.setChecked(false);
        }
        return convertView;
    }
}
