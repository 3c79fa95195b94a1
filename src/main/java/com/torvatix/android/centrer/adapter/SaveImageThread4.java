/*
 * Background thread that passes the image path given at construction to
 * ChatAdapter.saveImageToAlbum; start() runs it off the caller's thread.
 */
package com.torvatix.android.centrer.adapter;

/**
 * Saves the tagged image into the camera album.
 */
final class SaveImageThread4 extends Thread {
    final ImageMenuClickListener6 owner;
    private final String tag;

    SaveImageThread4(ImageMenuClickListener6 owner, String tag) {
        super();
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public final void run() {
        ChatAdapter.saveImageToAlbum(this.tag);
    }
}
