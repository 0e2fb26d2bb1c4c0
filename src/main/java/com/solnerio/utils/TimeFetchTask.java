/*
 * Wraps a Subscriber in a Runnable whose run calls DateUtils.requestServerTime, so fetchServerTime
 * can do the blocking time request on its own thread.
 */
package com.solnerio.utils;

import rx.Subscriber;

final class TimeFetchTask implements Runnable {
    private final Subscriber subscriber;

    private TimeFetchTask(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    public static Runnable create(Subscriber subscriber) {
        return new TimeFetchTask(subscriber);
    }

    @Override
    public void run() {
        DateUtils.requestServerTime(subscriber);
    }
}
