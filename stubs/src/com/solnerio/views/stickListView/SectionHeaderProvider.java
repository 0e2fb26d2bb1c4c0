// Stand-in for the StickyListHeaders library (relocated copy): what gives each list row its
// section header.
package com.solnerio.views.stickListView;

import android.view.View;
import android.view.ViewGroup;

public interface SectionHeaderProvider {
    View getHeaderView(int position, View convertView, ViewGroup parent);

    /** Rows with the same id share one header. */
    long getHeaderId(int position);
}
