/*
 * Thread that, once started, calls MessageAdapter.saveToGallery with the captured url, so the save
 * runs off the thread that starts it.
 */
package com.torvatix.android.centrer.adapter;

final class SendRequestThread extends Thread {
       
        final ImageSaveMenuClickListener dialogListener;
        private final String url;

        SendRequestThread(ImageSaveMenuClickListener dialogListener, String url) {
        	
        	super();
        	this.dialogListener = dialogListener;
			this.url = url;
		}

		@Override
        final public void run() {
        	
            MessageAdapter.saveToGallery(url);
        }
    }
