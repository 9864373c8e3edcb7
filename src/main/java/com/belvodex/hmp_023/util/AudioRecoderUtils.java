/*
 * Records the microphone into a new AMR-NB file named by the start time in milliseconds, and polls
 * the peak amplitude every SPACE ms while recording. startRecord creates the MediaRecorder and
 * begins the loop by calling updateMicStatus, which reposts itself until stopRecord removes the
 * callback and clears mMediaRecorder. A non-null mMediaRecorder is the recording state, so a
 * second start is ignored and a stop without a start returns 0.
 */
package com.belvodex.hmp_023.util;

import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;

import java.io.File;

/**
 * Records the microphone into an .amr file in the given folder. While recording, the listener gets
 * the level (0..100 dB) and the elapsed time every 100 ms; on stop it gets the file's path.
 */
public class AudioRecoderUtils {
    private static final int SPACE = 100;// 刷新间隔 ms
    private String folderPath;
    private String filePath;
    private MediaRecorder mMediaRecorder;
    private long startTime;
    private OnAudioStatusUpdateListener audioStatusUpdateListener;
    /**
     * new Handler() binds to the constructing thread's Looper, so this object must be built on a
     * looper thread, and the updates run on that thread.
     */
    private final Handler mHandler = new Handler();
    private final Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            updateMicStatus();
        }
    };

    public AudioRecoderUtils(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener audioStatusUpdateListener) {
        this.audioStatusUpdateListener = audioStatusUpdateListener;
    }

    /** 开始录音，文件名为当前毫秒数 */
    public void startRecord() {
        if (mMediaRecorder != null) {
            return;
        }
        // A start at millisecond 1234 gives folderPath + "/1234.amr".
        filePath = folderPath + File.separator + System.currentTimeMillis() + ".amr";
        mMediaRecorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, format, encoder, output file, prepare,
            // start; calling the setters in another order throws IllegalStateException.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.setOutputFile(filePath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            // startTime is taken after start succeeds, so elapsed times count from when recording
            // began.
            startTime = System.currentTimeMillis();
            updateMicStatus();
        } catch (Exception e) {
            Log.e("AudioRecoderUtils", "record failed", e);
            mMediaRecorder.release();
            mMediaRecorder = null;
            new File(filePath).delete();
        }
    }

    /** 停止录音，返回录音时长 ms（未在录音时为 0） */
    public long stopRecord() {
        if (mMediaRecorder == null) {
            return 0L;
        }
        // Removing the queued poll ends the update loop; updateMicStatus also returns on a null
        // recorder, so the loop cannot restart after this.
        mHandler.removeCallbacks(mUpdateMicStatusTimer);
        // Measured before stop, so the duration covers recording only; it is returned even when
        // the file was discarded.
        long time = System.currentTimeMillis() - startTime;
        boolean saved = true;
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop right after start has no data: the file is unusable
            saved = false;
            new File(filePath).delete();
        }
        mMediaRecorder.release();
        mMediaRecorder = null;
        if (saved && audioStatusUpdateListener != null) {
            audioStatusUpdateListener.onStop(filePath);
        }
        return time;
    }

    private void updateMicStatus() {
        if (mMediaRecorder == null) {
            return;
        }
        double ratio = mMediaRecorder.getMaxAmplitude();
        // getMaxAmplitude gives the peak since the last call: 32767 yields 20·log10(32767) ≈ 90.3.
        // A value of 0 or 1 yields 0, which also avoids log10 of zero.
        double db = ratio > 1 ? 20 * Math.log10(ratio) : 0;// 最大振幅 32767 约 90 dB
        if (audioStatusUpdateListener != null) {
            audioStatusUpdateListener.onUpdate(db, System.currentTimeMillis() - startTime);
        }
        // Each pass schedules the next one, which keeps the loop going every SPACE ms.
        mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
    }

    public interface OnAudioStatusUpdateListener {
        /** @param db 当前声音分贝 0..100，time 录音时长 ms */
        void onUpdate(double db, long time);

        /** @param filePath 录音文件路径 */
        void onStop(String filePath);
    }
}
