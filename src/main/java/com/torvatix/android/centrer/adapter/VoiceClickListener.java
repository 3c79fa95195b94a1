/*
 * Resolves a tapped row's clip to a file and starts or stops playback. A url beginning with "url-"
 * names a remote clip cached under the external storage voice directory; any other url is used as
 * a local path.
 */
package com.torvatix.android.centrer.adapter;

import android.os.Environment;
import android.view.View;

import java.io.File;

final class VoiceClickListener implements View.OnClickListener {

    final VoiceAdapter owner;
    private final int position;
    private final VoiceViewHolder holder;
    private final String url;
    private final int index;

    VoiceClickListener(VoiceAdapter owner, String url, VoiceViewHolder holder, int position, int index) {
        this.owner = owner;
        this.url = url;
        this.holder = holder;
        this.position = position;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        String downloadUrl;
        File currentFile;

        if (url.startsWith("url-")) {
            // substring(4) drops the four-character "url-" prefix, so "url-X" becomes "X".
            downloadUrl = url.substring(4);
            String filePath = Environment.getExternalStorageDirectory() + "/data//torvatix/voice/";
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // String.hashCode can be negative, giving names such as "-123.amr", and two addresses
            // with equal hashes share one file.
            currentFile = new File(filePath, String.valueOf(downloadUrl.hashCode()) + ".amr");
            owner.currentFile = currentFile;

            if (!currentFile.exists()) {
                // For a new download, playback and the currentPosition and currentHolder updates
                // happen later in PlaybackHandler.
                new Thread(new VoiceDownloadTask(this, index, position, holder, downloadUrl)).start();
            } else {
                // togglePlayback runs before currentPosition and currentHolder change because it
                // compares against the previous row.
                owner.togglePlayback(holder, position);
                owner.currentPosition = position;
                owner.currentHolder = holder;
            }
        } else {
            currentFile = new File(url);
            owner.currentFile = currentFile;

            owner.togglePlayback(holder, position);

            owner.currentPosition = position;
            owner.currentHolder = holder;
        }
    }
}
