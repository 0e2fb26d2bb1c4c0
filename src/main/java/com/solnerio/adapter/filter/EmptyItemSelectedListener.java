/*
 * Both callbacks have empty bodies, so a subclass overrides only the one it needs and the other
 * stays silent.
 */
package com.solnerio.adapter.filter;

import android.view.View;
import android.widget.AdapterView;

/**
 * An item selection listener that does nothing, for subclasses that need one of its methods.
 */
public class EmptyItemSelectedListener implements AdapterView.OnItemSelectedListener {

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
