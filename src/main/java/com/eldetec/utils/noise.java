package com.eldetec.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Microphone level: 8000 Hz mono 16-bit PCM from AudioRecord. getAmplitudevoice() reads one buffer
 * and returns its peak, 0 to 32768, where 32767 is full scale.
 */
public class noise {

    private static final int samplerate = 8000;
    private static final int channel = AudioFormat.CHANNEL_IN_MONO;
    private static final int encoding = AudioFormat.ENCODING_PCM_16BIT;

    private AudioRecord audiorecord;
    private short[] buffer;

    /**
     * Throws when the recorder cannot be made or started, for example without the record audio
     * permission.
     */
    public void start() {
        int buffersize = AudioRecord.getMinBufferSize(samplerate, channel, encoding);
        audiorecord = new AudioRecord(MediaRecorder.AudioSource.MIC, samplerate, channel, encoding, buffersize);
        buffer = new short[buffersize / 2];
        audiorecord.startRecording();
    }

    /**
     * Stops and releases the recorder; does nothing when none was made.
     */
    public void stop() {
        if (audiorecord == null) {
            return;
        }
        try {
            audiorecord.stop();
        } catch (IllegalStateException e) {
            // never started
        }
        audiorecord.release();
        audiorecord = null;
    }

    /**
     * Peak of the absolute sample values of one buffer; 0 when nothing could be read.
     */
    public int getAmplitudevoice() {
        if (audiorecord == null) {
            return 0;
        }
        int read = audiorecord.read(buffer, 0, buffer.length);
        int max = 0;
        for (int i = 0; i < read; i++) {
            max = Math.max(max, Math.abs(buffer[i]));
        }
        return max;
    }
}
