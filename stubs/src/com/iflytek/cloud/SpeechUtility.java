// Stand-in for the iFlytek speech SDK's SpeechUtility (registers the app with the speech service;
// there is none here).
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        // Ignores params, which the SDK reads.
        if (utility == null) utility = new SpeechUtility();
        return utility;
    }
}
