/*
 * Main-thread handler for ImageViewBigReader's full-size image. Message 0 reports a failed load
 * with a text and a toast. Message 1 shows reader.bitmap and registers a layout listener that
 * sizes the image view.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ImageHandler extends Handler {
    final ImageViewBigReader reader;

    ImageHandler(ImageViewBigReader reader) {
        super();
        this.reader = reader;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                reader.progressBar.setVisibility(android.view.View.GONE);
                reader.loadingText.setVisibility(android.view.View.VISIBLE);
                reader.loadingText.setText("网络不给力呀...\n无法查看大图");
                Toast.makeText(reader, "网络不给力哦", 1000).show();
                break;
            case 1:
                reader.progressBar.setVisibility(android.view.View.GONE);
                reader.loadingText.setVisibility(android.view.View.GONE);
                // reader.bitmap must already hold the decoded image when message 1 is sent; this
                // handler only displays it.
                reader.imageView.setImageBitmap(reader.bitmap);
                reader.imageView.setActivity(reader);
                reader.treeObserver = reader.imageView.getViewTreeObserver();
                // A new listener is added for every what=1 message; each one does work only while
                // reader.index is still 0.
                reader.treeObserver.addOnGlobalLayoutListener(new ImageLayoutListener(this));
                break;
        }
        super.handleMessage(msg);
    }
}
