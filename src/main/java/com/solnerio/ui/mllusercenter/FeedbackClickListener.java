/*
 * Keeps one FeedbackActivity for its whole life, so any view that holds this listener also keeps
 * that activity reachable.
 */
package com.solnerio.ui.mllusercenter;

import android.view.View;

/**
 * Forwards each click to FeedbackActivity.onBackClick. It is built through of(activity).
 */
final class FeedbackClickListener implements View.OnClickListener {
    private final FeedbackActivity activity;

    private FeedbackClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    /**
     * Every call builds a new listener; two listeners for the same activity are separate objects.
     */
    public static View.OnClickListener of(FeedbackActivity activity) {
        return create(activity);
    }

    private static FeedbackClickListener create(FeedbackActivity activity) {
        return new FeedbackClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onBackClick(v);
    }
}
