package com.solnerio.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Speaks the navigation prompts through the device's text-to-speech engine.
 */
public class TTSController implements TextToSpeech.OnInitListener {

    private static TTSController instance;

    private final Context context;
    private final List<String> pending = new ArrayList<String>();
    private TextToSpeech textToSpeech;
    private boolean ready;

    private TTSController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TTSController getInstance(Context context) {
        if (instance == null) {
            instance = new TTSController(context);
        }
        return instance;
    }

    /**
     * Starts the speech engine if it is not running yet.
     */
    public void startSpeaking() {
        if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(context, this);
        }
    }

    @Override
    public void onInit(int status) {
        ready = status == TextToSpeech.SUCCESS;
        if (ready) {
            textToSpeech.setLanguage(Locale.CHINESE);
            for (String text : pending) {
                playText(text);
            }
        }
        pending.clear();
    }

    /**
     * Stops the prompt being spoken and drops the ones queued after it.
     */
    public void stopSpeaking() {
        pending.clear();
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
    }

    /**
     * Speaks text after the prompts already queued; a prompt given while the engine starts is spoken
     * once it is ready.
     */
    public void playText(String text) {
        startSpeaking();
        if (ready) {
            textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(text.hashCode()));
        } else {
            pending.add(text);
        }
    }
}
