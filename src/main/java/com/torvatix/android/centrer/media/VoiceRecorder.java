/*
 * Wraps a single MediaRecorder: start creates and configures it, and stop releases it and clears
 * the field. The recorder is therefore non-null while a recording runs, and start and stop can be
 * called repeatedly.
 */
package com.torvatix.android.centrer.media;

import android.media.MediaRecorder;

import java.io.IOException;

/**
 * Records a voice message from the microphone into an AMR file and reports the loudness while
 * recording, for the volume level picture.
 */
public final class VoiceRecorder {
	private MediaRecorder recorder;

	/** Starts recording into path; does nothing while a recording runs. */
	public void start(String path) throws IOException {
		if (recorder != null) {
			return;
		}
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.RAW_AMR);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(path);
		// prepare has to come after the source, format, encoder and output file are set and before
		// start; a failure there throws IOException to the caller.
		recorder.prepare();
		recorder.start();
	}

	/** Stops recording and closes the file. */
	public void stop() {
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				// Stopped before any sound was recorded: the file stays empty.
			}
			// Released even when stop threw, and nulled so the next start builds a fresh recorder.
			recorder.release();
			recorder = null;
		}
	}

	/** Loudness since the last call, 0 to about 12. */
	public double getAmplitude() {
		// getMaxAmplitude gives the peak since the previous call, at most 32767, so the top value
		// is about 32767 / 2700 ≈ 12.1; with no recorder the result is 0.
		return recorder == null ? 0 : recorder.getMaxAmplitude() / 2700.0;
	}
}
