/*
 * Binds a list of GameGift items to flip-card rows and holds the shared state that the row
 * listeners and the result handler reach into. getView inflates one item_gift view per position,
 * keeps it in viewCache, fills a GiftViewHolder and loads images through ImageLoader. It sets text
 * and visibility from each gift's remain and status, and attaches the claim, detail and enter
 * listeners. Claim results return on handler as GiftResultHandler messages, which look the row up
 * again in viewCache and remember its three flip layouts in layoutCache. For that reason getView
 * must have run for a position before its result arrives.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.image.ImageLoader;
import com.torvatix.android.centrer.model.GameGift;

import java.util.ArrayList;
import java.util.HashMap;

public final class GiftAdapter extends BaseAdapter {
	// Item views are cached per position instead of being recycled.
	HashMap viewCache = new HashMap();
	// Per position: front layout, back layout and base layout of the flip card.
	HashMap layoutCache = new HashMap();
	String host;
	Context context;
	private String imageFormat = "gif";
	/**
	 * Created with the no-argument Handler constructor, so it runs messages on the looper of the
	 * thread that built the adapter, where the claim runnables' results can touch views.
	 */
	Handler handler = new GiftResultHandler(this);
	/**
	 * GameGift items that every listener addresses by index. Positions captured at bind time
	 * assume the list keeps its order.
	 */
	ArrayList items;

	private LayoutInflater inflater;

	public GiftAdapter(ArrayList paramArrayList, Context paramContext, String paramString) {
		this.items = paramArrayList;
		this.context = paramContext;
		this.host = paramString;
		this.inflater = LayoutInflater.from(paramContext);
	}

	/**
	 * Clearing canGet while the first half of a flip runs stops FlipAnimationListener from turning
	 * the back side in.
	 */
	public final void stopFlipping(int paramInt) {
		((GameGift) this.items.get(paramInt)).setCanGet(false);
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int paramInt) {
		return this.items.get(paramInt);
	}

	@Override
	public final long getItemId(int paramInt) {
		// The position itself serves as the id.
		return paramInt;
	}

	@Override
	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		View localView;
		// Keys are autoboxed positions. convertView is not used, so each position inflates once
		// and its view stays in the cache.
		if (!this.viewCache.containsKey(paramInt)) {
			localView = this.inflater.inflate(R.layout.item_gift, null);
			this.viewCache.put(paramInt, localView);
		} else {
			localView = (View) this.viewCache.get(paramInt);
		}
		GiftViewHolder localGiftViewHolder;
		// A cached view has no tag only on its first bind; the new holder becomes its tag after
		// binding.
		if (localView.getTag() == null) {
			localGiftViewHolder = new GiftViewHolder(this);
			localGiftViewHolder.upperLayout = ((FrameLayout) localView.findViewById(R.id.front_flipper));
			localGiftViewHolder.getGiftButton = ((Button) localView.findViewById(R.id.gift_buy_old));
			localGiftViewHolder.iconImage = ((ImageView) localView.findViewById(R.id.gift_detail));
			localGiftViewHolder.badgeImage = ((ImageView) localView.findViewById(R.id.gift_hot));
			localGiftViewHolder.cornerImage = ((ImageView) localView.findViewById(R.id.origin_status_ribbon));
			localGiftViewHolder.lowerLayout = ((FrameLayout) localView.findViewById(R.id.back_flipper));
			localGiftViewHolder.backImage = ((ImageView) localView.findViewById(R.id.gift_firstback));
			localGiftViewHolder.frontImage = ((ImageView) localView.findViewById(R.id.gift_scndfront));
			localGiftViewHolder.descriptionText = ((TextView) localView.findViewById(R.id.gift_scanner));
			localGiftViewHolder.timeText = ((TextView) localView.findViewById(R.id.gift_timer));
			localGiftViewHolder.previewImage = ((ImageView) localView.findViewById(R.id.gift_tobeshow));
			localGiftViewHolder.detailButton = ((Button) localView.findViewById(R.id.gift_detail_btn));
			localGiftViewHolder.enterButton = ((Button) localView.findViewById(R.id.gift_into));
			localGiftViewHolder.titleText = ((TextView) localView.findViewById(R.id.gift_date));
			localGiftViewHolder.subtitleText = ((TextView) localView.findViewById(R.id.gift_giftname));
			localGiftViewHolder.baseLayout = ((FrameLayout) localView.findViewById(R.id.init_view));
		} else {
			localGiftViewHolder = (GiftViewHolder) ((View) this.viewCache.get(paramInt)).getTag();
		}
		// The preview image is loaded only for a non-null, non-empty icon URL; otherwise it is
		// left untouched.
		if ((((GameGift) this.items.get(paramInt)).getPicGiftIconUrl() != null)
				&& (!((GameGift) this.items.get(paramInt)).getPicGiftIconUrl().equals("")))
		{
			localGiftViewHolder.previewImage.setTag(((GameGift) this.items.get(paramInt)).getPicGiftIconUrl());
			
			ImageLoader.display(((GameGift) this.items.get(paramInt)).getPicGiftIconUrl(), localGiftViewHolder.previewImage, 0, this.context, 1, -1);
			ImageLoader.refreshPending();
		}
		if ((((GameGift) this.items.get(paramInt)).getPicGameIconUrl() != null)
				&& (!((GameGift) this.items.get(paramInt)).getPicGameIconUrl().equals(""))) {
			// The game icon goes into both the back and the front images of the card.
			localGiftViewHolder.backImage.setTag(((GameGift) this.items.get(paramInt)).getPicGameIconUrl());
			
			ImageLoader.display(((GameGift) this.items.get(paramInt)).getPicGameIconUrl(), localGiftViewHolder.backImage, 0, this.context, 1, -1);
			ImageLoader.refreshPending();

			localGiftViewHolder.frontImage.setTag(((GameGift) this.items.get(paramInt)).getPicGameIconUrl());
			
			ImageLoader.display(((GameGift) this.items.get(paramInt)).getPicGameIconUrl(), localGiftViewHolder.frontImage, 0, this.context, 1, -1);
			ImageLoader.refreshPending();
		}

		// INVISIBLE keeps its space. Gifts with remain 1 show the claim button; the others show the
		// detail button.
		if (((GameGift) this.items.get(paramInt)).getRemain() == 1) {
			localGiftViewHolder.backImage.setVisibility(View.INVISIBLE);
			localGiftViewHolder.titleText.setVisibility(View.INVISIBLE);
			localGiftViewHolder.subtitleText.setVisibility(View.INVISIBLE);
			localGiftViewHolder.detailButton.setVisibility(View.GONE);
			localGiftViewHolder.badgeImage.setVisibility(View.VISIBLE);
			localGiftViewHolder.iconImage.setVisibility(View.VISIBLE);
			localGiftViewHolder.badgeImage.setImageResource(R.drawable.gift_buy);
			localGiftViewHolder.cornerImage.setImageResource(R.drawable.gift_hot);

			localGiftViewHolder.getGiftButton.setVisibility(View.VISIBLE);
			// Status 1 marks the gift as claimed: the button gets a fixed label and green text,
			// and is disabled.
			if (((GameGift) this.items.get(paramInt)).getStatus() == 1) {
				localGiftViewHolder.getGiftButton.setText("已领取");

				localGiftViewHolder.getGiftButton.setTextColor(this.context.getResources().getColor(R.color.color_green));

				localGiftViewHolder.getGiftButton.setEnabled(false);
			} else {
				// Other statuses keep the current label and make the button usable again.
				localGiftViewHolder.getGiftButton.setTextColor(this.context.getResources().getColor(R.color.white));

				localGiftViewHolder.getGiftButton.setEnabled(true);
			}
		} else {
			localGiftViewHolder.cornerImage.setImageResource(R.drawable.gift_new);

			localGiftViewHolder.badgeImage.setImageResource(R.drawable.gift_new);

			localGiftViewHolder.getGiftButton.setVisibility(View.GONE);

			localGiftViewHolder.detailButton.setVisibility(View.VISIBLE);
		}

		// The before image replaces the icon image only when its URL is set.
		if ((((GameGift) this.items.get(paramInt)).getPicBeforeUrl() != null)
				&& (!((GameGift) this.items.get(paramInt)).getPicBeforeUrl().equals(""))) {
			localGiftViewHolder.iconImage.setTag(((GameGift) this.items.get(paramInt)).getPicBeforeUrl());
			ImageLoader.display(((GameGift) this.items.get(paramInt)).getPicBeforeUrl(), localGiftViewHolder.iconImage, 0, this.context, 1, -1);
			ImageLoader.refreshPending();
		}
		// Text fields are refreshed on every bind, whichever remain branch ran.
		localGiftViewHolder.titleText.setText(((GameGift) this.items.get(paramInt)).getGiftGetBefore());

		localGiftViewHolder.subtitleText.setText(((GameGift) this.items.get(paramInt)).getGiftValue());

		localGiftViewHolder.descriptionText.setText(((GameGift) this.items.get(paramInt)).getGiftGetAfter());

		localGiftViewHolder.timeText.setText(((GameGift) this.items.get(paramInt)).getGiftValidBeforeTime());

		// The label is a fixed prefix, the game name and " >>".
		localGiftViewHolder.enterButton.setText("进入" + ((GameGift) this.items.get(paramInt)).getGameName() + " >>");

		// New listeners are set on every bind, replacing the old ones, and each carries this
		// position.
		localGiftViewHolder.getGiftButton.setOnClickListener(new GetGiftClickListener(this, paramInt));
		
		localGiftViewHolder.detailButton.setOnClickListener(new ButtonClickListener(this, paramInt));
		
		localGiftViewHolder.enterButton.setOnClickListener(new OpenItemClickListener(this, paramInt));

		localView.setTag(localGiftViewHolder);
		// An already claimed gift shows the back side of the card.
		if ((((GameGift) this.items.get(paramInt)).getStatus() == 1)
				&& (((GameGift) this.items.get(paramInt)).getRemain() != 1)) {
			// This is the same object as before, looked up again from the cache.
			localView = (View) this.viewCache.get(paramInt);
			FrameLayout localFrameLayout1 = (FrameLayout) localView.findViewById(R.id.init_view);
			FrameLayout localFrameLayout2 = (FrameLayout) localView.findViewById(R.id.front_flipper);
			FrameLayout localFrameLayout3 = (FrameLayout) localView.findViewById(R.id.back_flipper);

			// GONE on the front and VISIBLE on the back leaves the card on its claimed side
			// without animation.
			localFrameLayout2.setVisibility(View.GONE);
			localFrameLayout3.setVisibility(View.VISIBLE);
		}
		return localView;
	}
}
