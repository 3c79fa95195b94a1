/*
 * Holds the banner row's ImageView and its owning adapter; the two-argument constructor ignores
 * its byte and forwards to the private one.
 */
package com.torvatix.android.centrer.adapter;

import android.widget.ImageView;

final class BannerViewHolder2 {
    final BannerAdapter2 adapter;
    ImageView imageView;
    
    private BannerViewHolder2(BannerAdapter2 paramBannerAdapter2) {
        this.adapter = paramBannerAdapter2;
    }
    
    BannerViewHolder2(BannerAdapter2 paramBannerAdapter2, byte paramByte) {
        this(paramBannerAdapter2);
    }
}
