/*
 * Background thread that passes the image tag string to ChatAdapter.saveImageToAlbum, keeping the
 * save off the dialog's UI thread.
 */
package com.torvatix.android.centrer.adapter;

final class ImageSaveThread5 extends Thread{

    final ImageMenuClickListener5 menuListener;

    private final String path;

    ImageSaveThread5(final ImageMenuClickListener5 menuListener, final String path) {
        this.menuListener = menuListener;
        this.path = path;
    }

    @Override
    public final void run() {
        ChatAdapter.saveImageToAlbum(this.path);
    }
}
