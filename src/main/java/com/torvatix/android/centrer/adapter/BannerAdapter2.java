/*
 * Feeds a looping image banner. The adapter reports a near-endless count and maps every position
 * back onto the supplied list with a modulo, so scrolling never reaches an end. Each row inflates
 * banner_image once, keeps its ImageView in a BannerViewHolder2 stored as the view's tag, and
 * passes the item's getPhone string to ImageLoader.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.image.ImageLoader;
import com.torvatix.android.centrer.model.UserProfile2;

import java.util.List;

public final class BannerAdapter2 extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Read as UserProfile2 in getView. It must hold at least one element, because every lookup
     * takes a position modulo its size and an empty list throws ArithmeticException.
     */
    private List items;
    
    public BannerAdapter2(Context paramContext, List paramList) {
        this.context = paramContext;
        this.inflater = LayoutInflater.from(this.context);
        this.items = paramList;
    }
    
    // Practically endless count so the banner can scroll around in a loop.
    @Override
    public final int getCount() {
        return Integer.MAX_VALUE;
    }
    
    @Override
    public final Object getItem(int paramInt) {
        // With three items, position 7 gives 7 % 3 = 1, the second item; getItemId returns the
        // same wrapped index.
        return this.items.get(paramInt % this.items.size());
    }
    
    @Override
    public final long getItemId(int paramInt) {
        return paramInt % this.items.size();
    }
    
    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        String str = ((UserProfile2) this.items.get(paramInt % this.items.size())).getPhone();
        
        // A fresh holder is built on every call, but when a recycled view comes in, the holder
        // already in that view's tag replaces it.
        BannerViewHolder2 localBannerViewHolder = new BannerViewHolder2(this, (byte) 0);
        if (paramView == null) {
            paramView = this.inflater.inflate(R.layout.banner_image, null);
            localBannerViewHolder.imageView = ((ImageView) paramView.findViewById(R.id.image));
            paramView.setTag(localBannerViewHolder);
        } else {
            localBannerViewHolder = (BannerViewHolder2) paramView.getTag();
        }
        if (paramInt != 0) {
            // An empty string skips the ImageLoader call for that row.
            if (!str.equals("")) {
            	
            	localBannerViewHolder.imageView.setTag(str);
            	ImageLoader.display(str, localBannerViewHolder.imageView, 0, this.context, 0, -1);
            	ImageLoader.refreshPending();
            }
        } else if (!str.equals("")) {
        	
        	localBannerViewHolder.imageView.setTag(str);
        	ImageLoader.display(str, localBannerViewHolder.imageView, 0, this.context, 0, -1);
        	ImageLoader.refreshPending();
        }
        paramView.setTag(localBannerViewHolder);
        return paramView;
    }
}
