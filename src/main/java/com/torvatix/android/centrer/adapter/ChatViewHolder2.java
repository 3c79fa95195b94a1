/*
 * Caches the views of one NewsListAdapter row so they are looked up once and then reused. The
 * fields are package-private and are set from outside this class, which only records its owning
 * adapter.
 */
package com.torvatix.android.centrer.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表项视图缓存
 */
final  class ChatViewHolder2 {
    final NewsListAdapter owner;

    private ChatViewHolder2(NewsListAdapter adapter){
        this.owner= adapter;
    }

    /**
     * The only constructor callable from outside. It ignores its byte argument and delegates to
     * the private constructor.
     */
    ChatViewHolder2(NewsListAdapter adapter, byte unused){
        this(adapter);
    }
    LinearLayout layoutTime;
    ImageView   imagePreview;
    ImageView   imageAction;
    TextView   textCount;
    TextView    textTitle;
    TextView   textPrice;
    LinearLayout layoutLeft;
    LinearLayout layoutVideo;
    ImageView   imageThumb;
    ImageView    imagePlay;
    TextView    textSubtitle;
    LinearLayout layoutImage;
    ImageView    imageIcon;
    TextView     textExtra;
    TextView     textContent;
    LinearLayout layoutContent;
    TextView    textTime;
    LinearLayout layoutRight;
    ImageView   imageSend;
    ImageView   imageStatus;
    TextView   textStatus;
    TextView    textName;
    ImageView   imageAvatar;
    ImageView   imageFlag;
    LinearLayout  layoutFooter;
}
