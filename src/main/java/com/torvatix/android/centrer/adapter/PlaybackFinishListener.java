/*
 * Same completion handling as PlaybackEndListener, registered by togglePlayback when a tap arrives
 * while the player is already playing.
 */
package com.torvatix.android.centrer.adapter;

import android.media.MediaPlayer;
import android.view.View;

final class PlaybackFinishListener implements MediaPlayer.OnCompletionListener {

    final VoiceAdapter owner;
    private final VoiceViewHolder holder;

    PlaybackFinishListener(VoiceAdapter owner, VoiceViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        owner.playing = false;
        holder.playIcon.setVisibility(View.VISIBLE);
        holder.stopIcon.setVisibility(View.GONE);
        // Reset returns the player to idle, so isPlaying reports false and a new data source can
        // be set.
        owner.player.reset();
    }
}
