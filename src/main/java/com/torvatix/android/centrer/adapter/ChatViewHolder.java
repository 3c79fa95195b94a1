/*
 * Public view holder for a chat row with three layouts, two images and title, subtitle and count
 * texts, tied to the MessageAdapter passed at construction; the view fields stay null until
 * assigned.
 */
package com.torvatix.android.centrer.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final  class ChatViewHolder {
	public LinearLayout firstLayout;
	public LinearLayout secondLayout;
	public LinearLayout thirdLayout;
	public ImageView firstImage;
	public TextView titleView;
	public TextView subtitleView;
	public TextView countView;
	public ImageView secondImage;
	final MessageAdapter adapter;
	
	 public ChatViewHolder(MessageAdapter adapter){
		this.adapter = adapter;
	}

}
