package com.solnerio.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window settings of the form screens: the keyboard stays hidden until a field is tapped and
 * pans the window so the field stays visible.
 */
public class WindowUtils {

    public static void applyWindowFlags(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
}
