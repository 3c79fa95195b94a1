/*
 * Background thread that passes the given path to ChatAdapter.saveImageToAlbum, so the save runs
 * off the UI thread; ItemMenuClickListener5 starts it for menu option 3.
 */
package com.torvatix.android.centrer.adapter;

final class SaveImageThread3 extends Thread {
    private final String path;
    final ItemMenuClickListener5 parentListener;

    SaveImageThread3(final ItemMenuClickListener5 parentListener, final String path) {
        super();
        this.parentListener = parentListener;
        this.path = path;
    }

    @Override
    public final void run() {
        final ChatAdapter adapter = this.parentListener.parentListener.adapter;
        ChatAdapter.saveImageToAlbum(this.path);
    }
}
