/*
 * On MediaPlayer completion, disables the item at the stored position in the adapter's items and
 * refreshes the list so rows redraw from that flag. It then calls clearBusy and unregisters the
 * proximity sensor listener. The position must still be valid when playback ends, or get throws.
 */
package com.torvatix.android.centrer.adapter;

import android.hardware.Sensor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

import com.torvatix.android.centrer.model.ItemInfo2;

final class PlaybackFinishedListener implements OnCompletionListener {
   private final int position;
   final ChatListAdapter adapter;

   PlaybackFinishedListener(ChatListAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   public final void onCompletion(MediaPlayer arg0) {
      ((ItemInfo2)this.adapter.items.get(this.position)).setEnabled(false);
      this.adapter.notifyDataSetChanged();
      ChatListAdapter.clearBusy(this.adapter);
      this.adapter.sensorManager.unregisterListener(this.adapter.sensorListener, this.adapter.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY));
   }
}
