/*
 * Adds add and remove callbacks, empty by default, to DataSetObserver.
 */
package com.solnerio.utils;

import android.database.DataSetObserver;

public abstract class DataSetObserverExtended extends DataSetObserver {
    public void onAdded() {
    }

    public void onRemoved() {
    }
}
