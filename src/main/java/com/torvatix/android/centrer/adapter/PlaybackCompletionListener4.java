/*
 * When the MediaPlayer finishes, marks the message at the captured position as not enabled, calls
 * clearPlaying on the adapter, refreshes the list and unregisters the adapter's proximity
 * listener.
 */
package com.torvatix.android.centrer.adapter;

import android.hardware.Sensor;
import android.media.MediaPlayer;

import com.torvatix.android.centrer.model.ItemInfo2;

final class PlaybackCompletionListener4 implements MediaPlayer.OnCompletionListener {
	
    final MessageAdapter adapter;
    private final int position;

   /**
    * position is fixed here, so it indexes adapter.messages as they stand when playback completes.
    */
   PlaybackCompletionListener4 (MessageAdapter adapter, int position) {
    	
    	this.adapter = adapter;
    	this.position = position;
	  }
    
    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
    	
        ((ItemInfo2) adapter.messages.get(position)).setEnabled(false);
        
        MessageAdapter.clearPlaying(adapter);
        
        // The refresh runs after both state changes, so a single redraw shows them.
        adapter.notifyDataSetChanged();
               
        // Proximity updates stop once playback ends.
        adapter.sensorManager.unregisterListener(adapter.sensorListener, adapter.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY));
        
    }
	
}
