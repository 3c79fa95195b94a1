package com.torvatix.android.centrer.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View holder of an article card: the single-article layout, the multi-article list with up to five
 * entries and their dividers, and the card time.
 */
final class ImageCardHolder {
    LinearLayout multiLayout;
    LinearLayout singleLayout;
    LinearLayout firstLayout;
    LinearLayout secondLayout;
    LinearLayout thirdLayout;
    LinearLayout fourthLayout;
    LinearLayout fifthLayout;
    TextView singleTitle;
    ImageView singleImage;
    TextView singleTime;
    ImageView firstImage;
    TextView singleSummary;
    ImageView secondImage;
    TextView firstTitle;
    ImageView thirdImage;
    TextView secondTitle;
    ImageView fourthImage;
    TextView thirdTitle;
    ImageView fifthImage;
    TextView fourthTitle;
    ImageView secondDivider;
    TextView fifthTitle;
    ImageView thirdDivider;
    TextView timeText;
    ImageView fourthDivider;

    /**
     * Every field starts null and is filled by the code that inflates the card; the holder does no
     * lookups itself, so unset slots stay null.
     */
    ImageCardHolder() {
        super();
    }
}
