/*
 * Lists voice clips from maps holding "time" and "url" strings and plays them through one shared
 * MediaPlayer. A tap goes to a VoiceClickListener, which sets currentFile and either calls
 * togglePlayback directly or, for a clip not yet on disk, downloads it and lets PlaybackHandler
 * call it. Both paths then store the tapped position and holder in currentPosition and
 * currentHolder. togglePlayback reads those fields as the previously played row, so they must be
 * updated after it runs.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvatix.android.centrer.R;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class VoiceAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List items;
    /**
     * File the next togglePlayback plays; set by VoiceClickListener before each play and used by
     * VoiceDownloadTask as its download target.
     */
    File currentFile;
    MediaPlayer player;
    /**
     * Tracks play state for the UI; togglePlayback decides from player.isPlaying, not from this
     * flag.
     */
    Boolean playing = false;
    int currentPosition;
    public VoiceViewHolder currentHolder;
    Handler handler;

    public VoiceAdapter(Context context, List voiceInfoList) {
        this.items = voiceInfoList;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
        player = new MediaPlayer();
        // A Handler built without a looper binds to the constructing thread's looper, so download
        // results are handled on that thread.
        handler = new PlaybackHandler(this);
    }

    // Stops playback when the playing row is tapped again, otherwise plays currentFile for the tapped row.
    void togglePlayback(VoiceViewHolder holder, int position) {
        try {
            if (player.isPlaying()) {
                // Tapping the row that is already playing stops it: icons go back to play and the
                // player is reset without a new source.
                if (currentPosition == position) {
                    playing = false;
                    holder.playIcon.setVisibility(View.VISIBLE);
                    holder.stopIcon.setVisibility(View.GONE);
                    player.reset();
                } else {
                    playing = true;
                    holder.playIcon.setVisibility(View.GONE);
                    holder.stopIcon.setVisibility(View.VISIBLE);
                    // Reset comes before setDataSource because a data source can only be set on an
                    // idle player.
                    player.reset();
                    if (currentFile != null) {
                        player.setDataSource(currentFile.getAbsolutePath());
                        player.prepare();
                        player.start();
                        player.setLooping(false);
                    }
                    // currentHolder still refers to the previously played row here, so its icons
                    // are switched back to play.
                    currentHolder.playIcon.setVisibility(View.VISIBLE);
                    currentHolder.stopIcon.setVisibility(View.GONE);
                }
                player.setOnCompletionListener(new PlaybackFinishListener(this, holder));
            } else {
                playing = true;
                holder.playIcon.setVisibility(View.GONE);
                holder.stopIcon.setVisibility(View.VISIBLE);
                // Example: the first tap on row 2 finds the player idle, so row 2 shows the stop
                // icon and currentFile starts; with currentFile null, the icons still switch but
                // nothing plays.
                player.reset();
                if (currentFile != null) {
                    player.setDataSource(currentFile.getAbsolutePath());
                    player.prepare();
                    player.start();
                    player.setLooping(false);
                }
                player.setOnCompletionListener(new PlaybackEndListener(this, holder));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * After this the shared player is released, and a later togglePlayback call would act on a
     * released MediaPlayer.
     */
    public final void release() {
        player.stop();
        player.release();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // Each call inflates a new row and a new holder without using the passed-in view, so every
        // holder belongs to exactly one row view.
        VoiceViewHolder viewHolder = new VoiceViewHolder(this);
        view = inflater.inflate(R.layout.voice_list_item, null);
        viewHolder.container = (LinearLayout) view.findViewById(R.id.voice_layout);
        viewHolder.time = (TextView) view.findViewById(R.id.voice_time);
        viewHolder.playIcon = (ImageView) view.findViewById(R.id.play_icon);
        viewHolder.stopIcon = (ImageView) view.findViewById(R.id.stop_icon);
        String time = (String) ((Map) items.get(position)).get("time");
        viewHolder.time.setText(time);
        String url = (String) ((Map) items.get(position)).get("url");
        // position is passed twice, as the tapped position and as the index the download task puts
        // in its message.
        viewHolder.container.setOnClickListener(new VoiceClickListener(this, url, viewHolder, position, position));
        return view;
    }
}
