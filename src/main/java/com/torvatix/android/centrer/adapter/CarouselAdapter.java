package com.torvatix.android.centrer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ChatRoom;
import com.torvatix.android.centrer.image.ImageStore;
import com.torvatix.android.centrer.image.ImageLoader;

import java.util.List;

public final class CarouselAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List items;

	public CarouselAdapter(Context paramContext, List paramList) {
		this.context = paramContext;
		this.inflater = LayoutInflater.from(this.context);
		this.items = paramList;
		new ImageStore();
	}

	// Effectively endless list; positions wrap around the room list.
	@Override
	public final int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public final Object getItem(int paramInt) {
		// Wraps the position into the room list: with 3 rooms, position 7 gives index 1. An empty
		// list makes % throw ArithmeticException.
		return this.items.get(paramInt % this.items.size());
	}

	@Override
	public final long getItemId(int paramInt) {
		return paramInt % this.items.size();
	}

	@Override
	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		CarouselViewHolder localCCTVCarouselViewHolder = null;
		String imagePath = ((ChatRoom) this.items.get(paramInt
				% this.items.size())).getLogo();
		int clickMsgNum = ((ChatRoom) this.items.get(paramInt % this.items.size()))
				.getNum();
		if (paramView == null) {
			paramView = this.inflater.inflate(R.layout.home_top_item, null);
			localCCTVCarouselViewHolder = new CarouselViewHolder(this);
			localCCTVCarouselViewHolder.imageView = ((ImageView) paramView
					.findViewById(R.id.room_imageview));
			localCCTVCarouselViewHolder.countText = ((TextView) paramView
					.findViewById(R.id.room_countText));
			localCCTVCarouselViewHolder.titleText = ((TextView) paramView
					.findViewById(R.id.room_title));
			paramView.setTag(localCCTVCarouselViewHolder);
		} else {
			localCCTVCarouselViewHolder = (CarouselViewHolder) paramView
					.getTag();
		}

		// Reload only when the path is non-empty and differs from the tag left by the last load,
		// so a recycled view already showing this logo is not reloaded.
		if ((imagePath != null) && (!imagePath.equals(""))
				&& ((localCCTVCarouselViewHolder.imageView.getTag() == null)||( (localCCTVCarouselViewHolder.imageView.getTag() != null)&&(!localCCTVCarouselViewHolder.imageView.getTag().toString().equals(imagePath))))) {
			localCCTVCarouselViewHolder.imageView.setTag(imagePath);
			try {
				ImageLoader.display(imagePath,
						localCCTVCarouselViewHolder.imageView, 0, this.context, 0,
						-1);
				ImageLoader.refreshPending();
			} catch (OutOfMemoryError ee) {
				ee.printStackTrace();
			}
		}
		// Badge: 1 to 9 shows the number, 10 or more shows "N" (12 shows "N"), and zero or less
		// hides it but keeps its space.
		if ((clickMsgNum > 0) && (clickMsgNum < 10)) {
			localCCTVCarouselViewHolder.countText.setVisibility(View.VISIBLE);
			localCCTVCarouselViewHolder.countText.setText(new StringBuilder(
					String.valueOf(clickMsgNum)).toString());
		} else if (clickMsgNum >= 10) {
			localCCTVCarouselViewHolder.countText.setVisibility(View.VISIBLE);
			localCCTVCarouselViewHolder.countText.setText("N");
		} else {
			localCCTVCarouselViewHolder.countText.setVisibility(View.INVISIBLE);
		}
		paramView.setTag(localCCTVCarouselViewHolder);
		localCCTVCarouselViewHolder.titleText.setText(((ChatRoom) this.items
				.get(paramInt % this.items.size())).getTitle().trim());

		return paramView;
	}
}
