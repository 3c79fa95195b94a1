/*
 * Plain holder for one row's views: seven LinearLayouts, nine TextViews and nine ImageViews, with
 * no reference to an adapter. Its fields are package-private and start null.
 */
package com.torvatix.android.centrer.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ViewHolder {
    LinearLayout layout1;
    LinearLayout layout2;
    LinearLayout layout3;
    LinearLayout layout4;
    LinearLayout layout5;
    LinearLayout layout6;
    LinearLayout layout7;
    TextView text1;
    TextView text2;
    TextView text3;
    TextView text4;
    TextView text5;
    TextView text6;
    TextView text7;
    TextView text8;
    TextView text9;
    ImageView image1;
    ImageView image2;
    ImageView image3;
    ImageView image4;
    ImageView image5;
    ImageView image6;
    ImageView image7;
    ImageView image8;
    ImageView image9;

    private ViewHolder() {
    }

    /**
     * The byte argument is ignored; this overload lets other classes in the package create a
     * holder while the no-argument constructor stays private.
     */
    ViewHolder(byte b) {
        this();
    }
}
