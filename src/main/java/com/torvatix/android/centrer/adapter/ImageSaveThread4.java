/*
 * Background thread that calls ChatAdapter.saveImageToAlbum on the path it was given, keeping that
 * work off the thread that started it.
 */
package com.torvatix.android.centrer.adapter;

final class ImageSaveThread4 extends Thread{
    final ImageMenuClickListener4 outer;

    private final String path;

    ImageSaveThread4(ImageMenuClickListener4 in$this_catstore, String s)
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
