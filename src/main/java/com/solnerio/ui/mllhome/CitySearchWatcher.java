/*
 * Filters the cities again on each text change and switches between the search result list and the
 * hot-city view, depending on whether any city matched.
 */
package com.solnerio.ui.mllhome;

import android.view.View;

import com.solnerio.adapter.filter.SimpleTextWatcher;

class CitySearchWatcher extends SimpleTextWatcher {
    final ChooseCityActivity activity;

    CitySearchWatcher(ChooseCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the whole editor text rather than the changed slice, so the filter always sees the
        // full current query.
        String str = activity.searchEditor.getText().toString();
        activity.searchResults = activity.filterCities(str);
        // An empty query brings back the pre-search panel, but the check below still runs, so the
        // result list or hot-city view then follows whatever filterCities returns for the empty
        // text.
        if (str.length() == 0) {
            activity.beforeSearchView.setVisibility(View.VISIBLE);
            activity.afterSearchView.setVisibility(View.GONE);
        }

        if (activity.searchResults.size() > 0) {
            activity.searchAdapter.replaceItems(activity.searchResults);
            activity.searchResultList.setVisibility(View.VISIBLE);
            activity.hotCityView.setVisibility(View.GONE);
        } else {
            activity.searchResultList.setVisibility(View.GONE);
            activity.hotCityView.setVisibility(View.VISIBLE);
        }
    }
}
