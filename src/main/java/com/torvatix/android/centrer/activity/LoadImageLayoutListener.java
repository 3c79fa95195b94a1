/*
 * Same one-time sizing as ImageHandler's layout listener, reached through a LoadImageTask: on the
 * first layout it stores the visible frame's top in reader.index and sets the image view's height
 * and width.
 */
package com.torvatix.android.centrer.activity;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

final class LoadImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LoadImageTask task;

    LoadImageLayoutListener(LoadImageTask loadimagetask) {
        this.task = loadimagetask;
    }

    @Override
    public final void onGlobalLayout() {
        if (task.reader.index == 0) {
            Rect rect = new Rect();
            task.reader.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // Height excludes the top offset, e.g. maxHeight 800 and top 38 give 762; width is
            // maxWidth unchanged.
            task.reader.index = rect.top;
            task.reader.imageView.setScreenHeight(task.reader.maxHeight - task.reader.index);
            task.reader.imageView.setScreenWidth(task.reader.maxWidth);
        }
    }
}
