/*
 * Plain holder for one chat panel's seven layouts, nine text views and nine image views, with no
 * behaviour of its own.
 */
package com.torvatix.android.centrer.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ChatPanelViews {
	
	/**
	 * All fields are package-private and start null; nothing here assigns them, so whoever builds
	 * an instance must fill them before use.
	 */
	LinearLayout layoutOne;
	LinearLayout layoutTwo;
	LinearLayout layoutThree;
	LinearLayout layoutFour;
	LinearLayout layoutFive;
	LinearLayout layoutSix;
	LinearLayout layoutSeven;
	TextView textOne;
	TextView textTwo;
	TextView textThree;
	TextView textFour;
	TextView textFive;
	TextView textSix;
	TextView textSeven;
	TextView textEight;
	TextView textNine;
	ImageView imageOne;
	ImageView imageTwo;
	ImageView imageThree;
	ImageView imageFour;
	ImageView imageFive;
	ImageView imageSix;
	ImageView imageSeven;
	ImageView imageEight;
	ImageView imageNine;
	
	ChatPanelViews() {
	}
	
}
