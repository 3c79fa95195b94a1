/*
 * Global-layout callback that, once, reads the visible frame's top offset and gives
 * ImageViewBigReader's image view its usable screen size.
 */
package com.torvatix.android.centrer.activity;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

final class ImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ImageHandler handler;

    ImageLayoutListener(ImageHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onGlobalLayout() {
        // index 0 means not measured yet. The first pass stores rect.top, e.g. top 50 with
        // maxHeight 1280 gives a height of 1230.
        if (handler.reader.index == 0) {
            Rect rect = new Rect();
            handler.reader.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            handler.reader.index = rect.top;
            handler.reader.imageView.setScreenHeight(handler.reader.maxHeight - handler.reader.index);
            handler.reader.imageView.setScreenWidth(handler.reader.maxWidth);
        }
    }
}
