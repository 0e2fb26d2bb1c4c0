/*
 * Pairs one CallBean with its activity, so that adding the bean to the activity's adapter can be
 * passed around and run later as a Runnable.
 */
package com.solnerio.ui.mllusercenter;

import com.solnerio.contentprovider.mllusercenter.module.CallBean;

final class MyCallRunnable implements Runnable {
    private final MyCallActivity activity;
    /**
     * Fixed when the task is built. Running the same task twice hands the same bean to
     * addCallToAdapter twice.
     */
    private final CallBean bean;

    private MyCallRunnable(MyCallActivity activity, CallBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    public static Runnable of(MyCallActivity activity, CallBean bean) {
        return create(activity, bean);
    }

    private static MyCallRunnable create(MyCallActivity activity, CallBean bean) {
        return new MyCallRunnable(activity, bean);
    }

    @Override
    public void run() {
        activity.addCallToAdapter(bean);
    }
}
