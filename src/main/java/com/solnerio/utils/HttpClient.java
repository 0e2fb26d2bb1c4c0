package com.solnerio.utils;

/**
 * Answers of the JSON requests the chat messages make for the goods they show.
 */
public class HttpClient {

    public interface JsonCallback {
        void onSuccess(String response);

        void onError(Exception exception);
    }
}
