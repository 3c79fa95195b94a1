/*
 * Downloads a video from a URL to a local file on its own thread, in two stages. download(),
 * called from run(), first reads one chunk of up to 1024 bytes itself, writes it at the start of
 * the file and decodes a size from it. It then passes the URL, path and computed target size to a
 * MultiThreadDownloader and waits for that to finish. If the download ends without a cancel, it
 * broadcasts a start-play intent. cancel() and download() share the volatile stopped flag and the
 * downloader reference, and download() checks the flag at several points.
 */
package com.torvatix.android.centrer.video;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.torvatix.android.centrer.util.MultiThreadDownloader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;

public final class DownloadThread extends Thread {
    private boolean deleteOnStop;
    private int downloadedSize;
    private RandomAccessFile file;
    private boolean started;
    private Context context;
    private boolean failed;
    private String path;
    private boolean running;
    private int targetSize;
    private volatile boolean stopped;
    private String url;
    private volatile MultiThreadDownloader downloader;

  
    public DownloadThread(Context context, String url, String path)
    {
      this.url = url;
      this.path = path;
      // Default target size. It is kept when the first read returns end of stream, because then no
      // size field is decoded.
      targetSize = 614400;
      downloadedSize = 0;
      stopped = false;
      deleteOnStop = false;
      running = false;
      started = false;
      failed = false;
      this.context = context;
    }

    /**
     * Synchronized on this thread object. cancel() is not synchronized, so it can still set flags
     * and stop the downloader while this method holds the lock.
     */
    private synchronized void download()
    {
    	InputStream stream = null;
	      if (stopped) return; 
	      int total=0;
	      try
	      {
	        URLConnection connection = new URL(url).openConnection();
	        connection.setAllowUserInteraction(true);
	        total = connection.getContentLength();
	        stream = connection.getInputStream();
	        File targetFile = new File(path);
	        file = new RandomAccessFile(path, "rw");
	        Log.e("DownloadThread", path);
	        byte[] buffer = new byte[1024];
	        int downloaded = 0;
	        
		      if (stopped) return;
		      downloaded = stream.read(buffer);
		      if ( downloaded != -1) {
		    	  file.write(buffer, 0, downloaded);
		          downloadedSize += downloaded;
		          
		          // byte 3 of the first chunk holds the offset of a 4-byte big-endian size field
		          int sizeOffset = buffer[3];
		          // The whole 4-byte field must lie inside the bytes actually read, or the
		          // download fails.
		          if (sizeOffset < 0 || sizeOffset + 4 > downloaded) {
		        	  throw new IOException("invalid size field offset: " + sizeOffset);
		          }
		          String bite0="";
		          String bite1="";
		          String bite2="";
		          String bite3="";
		          
		          // A negative byte gives a 32-bit two's complement string, so only its last 8
		          // digits are kept: -1 becomes 11111111, which reads as 255.
		          if(buffer[buffer[3]]>=0){
		        	  bite0 = Integer.toBinaryString(buffer[buffer[3]]);
		          }else{
		        	  bite0 = Integer.toBinaryString(buffer[buffer[3]]).substring(Integer.toBinaryString(buffer[buffer[3]]).length()-8);
		          }
		          if(buffer[buffer[3]+1]>=0){
		        	  bite1 = Integer.toBinaryString(buffer[buffer[3]+1]);
		          }else{
		        	  bite1 = Integer.toBinaryString(buffer[buffer[3]+1]).substring(Integer.toBinaryString(buffer[buffer[3]+1]).length()-8);
		          }
		          if(buffer[buffer[3]+2]>=0){
		        	  bite2 = Integer.toBinaryString(buffer[buffer[3]+2]);
		          }else{
		        	  bite2 = Integer.toBinaryString(buffer[buffer[3]+2]).substring(Integer.toBinaryString(buffer[buffer[3]+2]).length()-8);
		          }
		          if(buffer[buffer[3]+3]>=0){
		        	  bite3 = Integer.toBinaryString(buffer[buffer[3]+3]);
		          }else{
		        	  bite3 = Integer.toBinaryString(buffer[buffer[3]+3]).substring(Integer.toBinaryString(buffer[buffer[3]+3]).length()-8);
		          }
	
		          // The lower three bytes are left-padded to 8 digits so each keeps its place,
		          // while bite0 leads and needs no padding. For example, bytes 0,1,2,3 give
		          // 0+00000001+00000010+00000011 = 66051.
		          int cchar1 = bite1.length(); 
		          int cchar2 = bite2.length(); 
		          int cchar3 = bite3.length();
		          if (cchar1 < 8)
		          {
		            for (int k = 0; k < 8 - cchar1; k++) bite1 = "0" + bite1;
		          }
		          if (cchar2 < 8)
		          {
		            for (int k = 0; k < 8 - cchar2; k++) bite2 = "0" + bite2;
		          }
		          if (cchar3 < 8)
		          {
		            for (int k = 0; k < 8 - cchar3; k++) bite3 = "0" + bite3;
		          }
	
		          int headerSize = Integer.valueOf(bite0 + bite1 + bite2 + bite3, 2).intValue();
		          // Keeps the 3072 added below from overflowing int.
		          if (headerSize > Integer.MAX_VALUE - 3072) {
		        	  throw new IOException("invalid size field: " + headerSize);
		          }
		          // For example, a decoded size of 66051 gives a target of 69123 bytes.
		          targetSize = (3072 + headerSize);
		      }
	        
	        long resetTemp = System.currentTimeMillis();
	        MultiThreadDownloader mutiDownload = new MultiThreadDownloader(url, path, targetSize);
	        downloader = mutiDownload;
	        // A cancel that came before the downloader was set could not reach it, so it is not
	        // started.
	        if (stopped) return;
	        mutiDownload.start();
	        
	        // wait until the downloader finishes or this thread is cancelled
	        long resetTemp2 = 0L;
	        while ((stopped != true) && (mutiDownload.isRunning())) resetTemp2 =System.currentTimeMillis();
	        Log.e("DownloadThread", "~~~~~~~~~~~~~~~~~down finished~~~~~~~~~~~~`finish:" + (resetTemp2 - resetTemp));
	        Intent intent = new Intent("com.torvatix.android.STARTPLAY");
	        // A cancelled download has nothing to play.
	        if (!stopped) context.sendBroadcast(intent);
	        
	      }catch (Exception e) {  
	    	// Any failure, including a bad size field, is only logged and flagged, and no intent
	    	// is sent.
	    	failed = true;
	        Log.e("DownloadThread", "download error:" + e.toString());
	        Log.e("DownloadThread", StackTraces.getStackTraceString(e));
	      } finally {
	    	  if (stream != null) {
	    		  try {
			          stream.close();
			      	}catch (IOException ignored){
			      	}
	    	  }
	    	  if (file != null) {
	    		  try {
			          file.close();
			      	}catch (IOException ignored){
			      	}
	    	  }
	        // Deletes the file only if cancel(true) was called, after both handles are closed,
	        // whether the download finished, failed or stopped.
	        if (deleteOnStop != false)
	        {
	          try {
	        	  Thread.sleep(50L);
	          }catch (InterruptedException ignored) {}
	          File localFile = new File(path);
	          localFile.delete();
	        }
	        // Cleared last, so isRunning() stays true through the cleanup.
	        running = false;
	        Log.e("DownloadThread", "mTotalSize:" + total + ",mTargetSize:" + targetSize);
	      }
    }

  
    public final void startDownload()
    {
      // Guards against a second start(), which Thread rejects with IllegalThreadStateException.
      if (started == false)
      {
        start();
        started = true;
      }
    }
  
    public final void cancel(boolean deleteFile)
    {
      // Sets flags and stops the downloader. download() checks stopped before connecting, after
      // opening the stream, and while waiting for the downloader.
      stopped = true;
      deleteOnStop = deleteFile;
      // This is null if download() has not yet created the downloader; the stopped check made
      // after it is set covers that case.
      if (downloader != null) downloader.cancel();
    }
  
    public final boolean isRunning()
    {
      return running;
    }
  
    /**
     * Counts only the first chunk read by download(); bytes fetched by the downloader are not
     * added.
     */
    public final int getDownloadedSize()
    {
      return downloadedSize;
    }
  
    @Override
    public final void run()
    {
      running = true;
      download();
    }
  }
