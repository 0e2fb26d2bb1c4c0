/*
 * Subclasses supply the count and bind a ViewHolder for each position, reusing convertView when
 * one is given; calling notifyDataSetChanged after the data changes reaches every registered
 * observer through onChanged.
 */
package com.solnerio.views.pullview;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.ViewGroup;

import com.solnerio.utils.ViewHolder;

/**
 * The items of an AbMultiColumnListView: how many there are and the view holder of each.
 */
public abstract class ColumnAdapter {

	private final DataSetObservable observable = new DataSetObservable();

	public abstract int getCount();

	public abstract ViewHolder getView(int position, ViewHolder convertView, ViewGroup parent);

	/**
	 * DataSetObservable rejects a null observer and one registered twice, and unregistering an
	 * observer that is not registered also throws.
	 */
	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}

	public void notifyDataSetChanged() {
		observable.notifyChanged();
	}
}
