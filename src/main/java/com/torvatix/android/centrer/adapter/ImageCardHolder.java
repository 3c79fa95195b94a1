package com.torvatix.android.centrer.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View holder with seven layouts and nine labelled images.
 */
final class ImageCardHolder {
    LinearLayout rowLayout1;
    LinearLayout rowLayout2;
    LinearLayout rowLayout3;
    LinearLayout rowLayout4;
    LinearLayout rowLayout5;
    LinearLayout rowLayout6;
    LinearLayout rowLayout7;
    TextView textLabel1;
    ImageView imageView1;
    TextView textLabel2;
    ImageView imageView2;
    TextView textLabel3;
    ImageView imageView3;
    TextView textLabel4;
    ImageView imageView4;
    TextView textLabel5;
    ImageView imageView5;
    TextView textLabel6;
    ImageView imageView6;
    TextView textLabel7;
    ImageView imageView7;
    TextView textLabel8;
    ImageView imageView8;
    TextView textLabel9;
    ImageView imageView9;

    /**
     * Every field starts null and is filled by the code that inflates the card; the holder does no
     * lookups itself, so unset slots stay null.
     */
    ImageCardHolder() {
        super();
    }
}
