/*
 * Supplies item views for a wheel widget from a list of PhotoItem entries, reusing a passed-in
 * view or inflating image_wheel_item. Each view's image either loads the item's thumbnail URL
 * through ImageLoader or shows the item's in-memory bitmap, with a loading drawable while that
 * bitmap is null. loadFromUrl is fixed at construction and picks the mode for every item.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.image.ImageLoader;
import com.torvatix.android.centrer.model.PhotoItem;

import java.util.ArrayList;

public final class ImageWheelAdapter extends kankan.wheel.widget.a.a {

    private ArrayList items;
    private Context context;
    private LayoutInflater inflater;
    private RelativeLayout container;
    private boolean loadFromUrl;
    /**
     * One LayoutParams instance is shared by every image the adapter returns, so a change to it
     * affects all of them at once.
     */
    public final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);

    public ImageWheelAdapter(Context context, ArrayList items, boolean loadFromUrl) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.loadFromUrl = loadFromUrl;
    }

    @Override
    public final int a() {
        return items.size();
    }

    @Override
    public final View a(int index, View view) {
        if (view != null) {
            // A reused view must be the RelativeLayout root of image_wheel_item, or this cast
            // fails.
            container = (RelativeLayout) view;
        } else {
            container = (RelativeLayout) inflater.inflate(R.layout.image_wheel_item, null);
        }

        ImageView image = (ImageView) container.findViewById(R.id.image);
        ImageWheelAdapter.this.params.addRule(14, -1);
        image.setLayoutParams(ImageWheelAdapter.this.params);

        if (loadFromUrl) {
            image.setTag(((PhotoItem) items.get(index)).getThumbUrl());
            ImageLoader.display(((PhotoItem) items.get(index)).getThumbUrl(), image, 0, context, 0, -1);
            ImageLoader.refreshPending();
        } else if (((PhotoItem) items.get(index)).getBitmap() == null) {
            image.setImageResource(R.drawable.loading3);
        } else if (((PhotoItem) items.get(index)).getBitmap() != null) {
            image.setImageBitmap(((PhotoItem) items.get(index)).getBitmap());
        }

        return container;
    }
}
