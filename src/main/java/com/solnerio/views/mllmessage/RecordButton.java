/*
 * Adapts chat.RecordButton for a caller that owns the touch events: the three record methods pass
 * each MotionEvent straight to the superclass's down, move and up handlers. setRecordListener
 * wraps the simpler listener, so the value that recordEnd gives is handed on unchanged as the
 * voice file path.
 */
package com.solnerio.views.mllmessage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The chat screen's hold-to-talk button: the press, move and release that ChatActivity forwards
 * drive the recorder of chat.RecordButton, and a kept recording goes to sendVoiceMessage.
 */
public class RecordButton extends com.solnerio.chat.RecordButton {

    public interface OnRecordListener {
        void sendVoiceMessage(String path);
    }

    public RecordButton(Context context) {
        super(context);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRecordListener(final OnRecordListener listener) {
        // Each call installs a new wrapper through the superclass's own setRecordListener.
        setRecordListener(new RecordListener() {
            @Override
            public void recordEnd(String url) {
                listener.sendVoiceMessage(url);
            }
        });
    }

    public void startRecord(MotionEvent event) {
        onActionDown(event);
    }

    public void updateRecord(MotionEvent event) {
        onActionMove(event);
    }

    public void stopRecord(MotionEvent event) {
        onActionUp(event);
    }
}
