/*
 * Background thread that hands one image URL to MessageListAdapter2.saveToAlbum, so the save runs
 * off the thread that started it.
 */
package com.torvatix.android.centrer.adapter;

@SuppressWarnings("unused")
final class SaveImageThread2 extends Thread {
    final ImageOptionsListener owner;

    private final String picUrl;

    SaveImageThread2(ImageOptionsListener owner, String picUrl){
        this.owner = owner;

        this.picUrl = picUrl;
    }

    @Override
    public void run(){
        MessageListAdapter2 adapter = owner.parent.owner;
        MessageListAdapter2.saveToAlbum(picUrl);
    }

}
