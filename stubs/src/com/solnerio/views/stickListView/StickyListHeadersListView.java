// Stand-in for the StickyListHeaders library (relocated copy) StickyListHeadersListView: a
// ListView whose rows show their section's header above the first row of each section. The
// stand-in does not pin the current header to the top.
package com.solnerio.views.stickListView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class StickyListHeadersListView extends FrameLayout {
    public final ListView listView;
    public final ListView mList;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        mList = listView;
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public <A extends ListAdapter & SectionHeaderProvider> void setAdapter(A adapter) {
        listView.setAdapter(new SectionAdapter(adapter, adapter));
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void addHeaderView(View view) {
        listView.addHeaderView(view);
    }

    public int getHeaderViewsCount() {
        return listView.getHeaderViewsCount();
    }

    public void setSelection(int position) {
        listView.setSelection(position);
    }

    /**
     * Empty: nothing is pinned, so unlike the library this switch has no effect.
     */
    public void setAreHeadersSticky(boolean sticky) {
    }

    /**
     * Also empty, while the library uses it to decide whether rows are drawn beneath the pinned
     * header.
     */
    public void setDrawingListUnderStickyHeader(boolean drawUnder) {
    }

    /** Wraps each row in a column that starts with the section header where a section begins. */
    private static final class SectionAdapter extends BaseAdapter {
        private final ListAdapter rows;
        private final SectionHeaderProvider headers;

        SectionAdapter(ListAdapter rows, SectionHeaderProvider headers) {
            this.rows = rows;
            this.headers = headers;
            rows.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return rows.getCount();
        }

        @Override
        public Object getItem(int position) {
            return rows.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return rows.getItemId(position);
        }

        @Override
        public int getViewTypeCount() {
            return rows.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return rows.getItemViewType(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return rows.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout column;
            View oldHeader = null;
            View oldRow = null;
            if (convertView instanceof LinearLayout && convertView.getTag() instanceof View[]) {
                column = (LinearLayout) convertView;
                View[] parts = (View[]) column.getTag();
                oldHeader = parts[0];
                oldRow = parts[1];
                column.removeAllViews();
            } else {
                column = new LinearLayout(parent.getContext());
                column.setOrientation(LinearLayout.VERTICAL);
            }
            boolean sectionStart = position == 0
                    || headers.getHeaderId(position) != headers.getHeaderId(position - 1);
            View header = null;
            if (sectionStart) {
                header = headers.getHeaderView(position, oldHeader, column);
                column.addView(header);
            }
            View row = rows.getView(position, oldRow, column);
            column.addView(row);
            column.setTag(new View[]{header != null ? header : oldHeader, row});
            return column;
        }
    }
}
