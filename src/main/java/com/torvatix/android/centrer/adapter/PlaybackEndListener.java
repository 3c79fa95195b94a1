/*
 * When a clip finishes, marks the VoiceAdapter as not playing, switches the row back to its play
 * icon and resets the shared player so the next togglePlayback starts from an idle player.
 */
package com.torvatix.android.centrer.adapter;

import android.media.MediaPlayer;
import android.view.View;

final class PlaybackEndListener implements MediaPlayer.OnCompletionListener {

    final VoiceAdapter owner;
    private final VoiceViewHolder holder;

    PlaybackEndListener(VoiceAdapter owner, VoiceViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        owner.playing = false;
        holder.playIcon.setVisibility(View.VISIBLE);
        holder.stopIcon.setVisibility(View.GONE);
        owner.player.reset();
    }
}
