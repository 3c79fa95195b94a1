/*
 * Calls the adapter's saveToAlbum for one picture path on its own thread, reaching the adapter
 * through the chain of owning listeners.
 */
package com.torvatix.android.centrer.adapter;

final class ImageSaveThread3 extends Thread {
    final ImageItemMenuClickListener owner;
    private final String path;

    ImageSaveThread3(ImageItemMenuClickListener owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public final void run() {
        owner.owner.owner.saveToAlbum(path);
    }
}
