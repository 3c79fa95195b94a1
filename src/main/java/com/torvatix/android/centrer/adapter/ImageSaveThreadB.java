/*
 * Runs ChatAdapter.saveImageToAlbum for one path on its own thread; it is started by
 * ImageMenuClickListenerB and passes no result back itself.
 */
package com.torvatix.android.centrer.adapter;

final class ImageSaveThreadB extends Thread{
    final ImageMenuClickListenerB outer;

    private final String path;

    ImageSaveThreadB(ImageMenuClickListenerB in$this_catstore, String s)
    {
        super();
        outer = in$this_catstore;
        path = s;

    }

    @Override
    public final void run()
    {
        ChatAdapter.saveImageToAlbum(path);
    }
}
