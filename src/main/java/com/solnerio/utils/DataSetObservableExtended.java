/*
 * Broadcasts four kinds of data-set events to registered DataSetObserverExtended instances, each
 * notify method looping over the inherited observer list while holding its lock.
 */
package com.solnerio.utils;

import android.database.Observable;

public class DataSetObservableExtended extends Observable<DataSetObserverExtended> {
    public void notifyChanged() {
        // registerObserver and unregisterObserver lock the same list, so other threads cannot
        // change it during the loop.
        synchronized(mObservers) {
            for (DataSetObserverExtended observer : mObservers) {
                observer.onChanged();
            }
        }
    }

    public void notifyAdded() {
        synchronized (mObservers) {
            for (DataSetObserverExtended observer: mObservers) {
                observer.onAdded();
            }
        }
    }

    public void notifyRemoved() {
        synchronized (mObservers) {
            for (DataSetObserverExtended observer: mObservers) {
                observer.onRemoved();
            }
        }
    }

    public void notifyInvalidated() {
        synchronized (mObservers) {
            for (DataSetObserverExtended observer : mObservers) {
                observer.onInvalidated();
            }
        }
    }
}
