/*
 * Feeds a list of image URLs into an endlessly scrolling list. The count is Integer.MAX_VALUE and
 * positions wrap back onto the list with modulo. An empty URL shows a placeholder drawable, any
 * other URL is loaded through ImageLoader, and the image view adjusts its bounds to keep the
 * picture's proportions.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.image.ImageLoader;

import java.util.List;

public final class ImageListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<String> items;

	public ImageListAdapter(Context paramContext, List<String> paramList) {
		this.context = paramContext;
		this.inflater = LayoutInflater.from(this.context);
		this.items = paramList;
	}

	public final int getCount() {
		return Integer.MAX_VALUE;
	}

	public final Object getItem(int i) {
		return this.items.get(i % this.items.size());
	}

	public final long getItemId(int i) {
		return i % this.items.size();
	}

	public final View getView(int i, View paramView, ViewGroup paramViewGroup) {
		// Position 10 with 4 URLs shows URL 2. The list must not be empty, since the modulo
		// divides by its size.
		String str =this.items.get(i % this.items.size());
		
		ImageViewHolder localBannerViewHolder = new ImageViewHolder(this);
		if (paramView == null) {
			paramView = this.inflater.inflate(R.layout.home_proad_item, null);
			localBannerViewHolder.imageView = ((android.widget.ImageView) paramView
					.findViewById(R.id.home_proadimageView));
			paramView.setTag(localBannerViewHolder);
		} else {
			localBannerViewHolder = (ImageViewHolder) paramView.getTag();
		}
		if(str.equals("")){
			localBannerViewHolder.imageView.setImageResource(R.drawable.home_space);
		}else{
			localBannerViewHolder.imageView.setTag(str);
			ImageLoader.display(str, localBannerViewHolder.imageView, 0, this.context, 0, -1);
			ImageLoader.refreshPending();
		}
		
		localBannerViewHolder.imageView.setAdjustViewBounds(true);
		paramView.setTag(localBannerViewHolder);
		return paramView;
	}
}
