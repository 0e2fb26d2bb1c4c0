// Stand-in for the StickyListHeaders library (relocated copy) StickyListHeadersAdapter: a list
// adapter that gives section headers.
package com.solnerio.views.stickListView;

import android.widget.ListAdapter;

public interface StickyListHeadersAdapter extends ListAdapter, SectionHeaderProvider {
}
