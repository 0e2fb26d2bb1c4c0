package com.solnerio.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Speaks the navigation prompts through the device's text-to-speech engine.
 */
public class SpeechHelper implements TextToSpeech.OnInitListener {

    private static SpeechHelper instance;

    private final TextToSpeech textToSpeech;
    private boolean ready;

    private SpeechHelper(Context context) {
        textToSpeech = new TextToSpeech(context.getApplicationContext(), this);
    }

    public static synchronized SpeechHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SpeechHelper(context);
        }
        return instance;
    }

    @Override
    public void onInit(int status) {
        ready = status == TextToSpeech.SUCCESS;
        if (ready) {
            textToSpeech.setLanguage(Locale.CHINESE);
        }
    }

    /**
     * Stops the prompt being spoken.
     */
    public void stopSpeaking() {
        textToSpeech.stop();
    }

    /**
     * Speaks text in place of whatever is being spoken.
     */
    public void playText(String text) {
        if (ready) {
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, String.valueOf(text.hashCode()));
        }
    }
}
