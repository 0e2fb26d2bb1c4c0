package com.solnerio.views.mllmessage;

import android.media.MediaRecorder;

import com.solnerio.chat.RecordStrategy;

import java.io.File;

/**
 * Records the microphone into an AMR file in the temp folder for RecordButton.
 */
public class AudioRecorder implements RecordStrategy {
    private MediaRecorder recorder;
    private String filePath;
    private boolean isRecording;

    @Override
    public void ready() {
        File file = new File(System.getProperty("java.io.tmpdir"), System.currentTimeMillis() + ".amr");
        filePath = file.getAbsolutePath();
        recorder = new MediaRecorder();
        recorder.setOutputFile(filePath);
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
    }

    @Override
    public void start() {
        if (!isRecording) {
            try {
                recorder.prepare();
                recorder.start();
                isRecording = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void stop() {
        if (isRecording) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            isRecording = false;
        }
    }

    @Override
    public void deleteOldFile() {
        new File(filePath).delete();
    }

    @Override
    public double getAmplitude() {
        return isRecording ? recorder.getMaxAmplitude() : 0;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }
}
