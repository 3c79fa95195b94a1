/*
 * Feeds a list of Proad entries into a looping image strip. The reported count is
 * Integer.MAX_VALUE and every position is folded back onto the list with modulo, so scrolling
 * never reaches an end. Each row shows the entry's image through ImageLoader, or a placeholder
 * drawable when the URL is empty, and is sized from the screen width.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torvatix.android.centrer.R;
import com.torvatix.android.core.config.AppConfig;
import com.torvatix.android.centrer.image.ImageLoader;
import com.torvatix.android.centrer.model.Proad;

import java.util.List;

public final class BannerAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Proad> items;

	public BannerAdapter(Context paramContext,
			List<Proad> paramList) {
		this.context = paramContext;
		this.inflater = LayoutInflater.from(this.context);
		this.items = paramList;
	}

	public final int getCount() {
		return Integer.MAX_VALUE;
	}

	public final Object getItem(int i) {
		// Position 7 with 3 items maps to item 1. The list must hold at least one item, since the
		// modulo divides by its size.
		return this.items.get(i % this.items.size());
	}

	public final long getItemId(int i) {
		return i % this.items.size();
	}

	public final View getView(int i, View paramView, ViewGroup paramViewGroup) {
		String str = this.items.get(i % this.items.size()).getImageUrl();
		
		BannerViewHolder localBannerViewHolder = new BannerViewHolder(this);
		if (paramView == null) {
			paramView = this.inflater.inflate(R.layout.home_proad_item, null);
			localBannerViewHolder.imageView = ((android.widget.ImageView) paramView
					.findViewById(R.id.home_proadimageView));
			paramView.setTag(localBannerViewHolder);
		} else {
			localBannerViewHolder = (BannerViewHolder) paramView.getTag();
		}
		if(str.equals("")){
			localBannerViewHolder.imageView.setImageResource(R.drawable.home_space);
		}else{
			localBannerViewHolder.imageView.setTag(str);
			ImageLoader.display(str, localBannerViewHolder.imageView, 1, this.context, 0, -1);
			ImageLoader.refreshPending();
		}
		// Height is 450/800 and width is 700/800 of the screen width, so a 1080-pixel-wide screen
		// gives a row 607 high and 945 wide.
		localBannerViewHolder.imageView.getLayoutParams().height = ((int) AppConfig.screenWidth*450/ 800);
		localBannerViewHolder.imageView.getLayoutParams().width = ((int) (AppConfig.screenWidth * 700 / 800));
		paramView.setTag(localBannerViewHolder);
		return paramView;
	}
}
