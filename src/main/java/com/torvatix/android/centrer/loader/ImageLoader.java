/*
 * Starts a new thread running ImageDecodeTask for each call, with no pooling or deduplication.
 */
package com.torvatix.android.centrer.loader;

import android.widget.ImageView;

public final class ImageLoader {


	
	  public static void load(String url, ImageView iv) {  
		  new Thread(new ImageDecodeTask(url,iv)).start(); 
	  }
}
