/*
 * Shows a list of plain strings, one per row, with the string as the title in list_item_layout.
 * The adapter keeps its own copy of the strings, filled by the constructor and replaced by
 * setData, and caches each row's title view in a StringItemHolder tag.
 */
package com.solnerio.adapter.mllcategory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnerio.R;

import java.util.ArrayList;

public class StringListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final ArrayList<String> items = new ArrayList<>();

    /**
     * Copies the given list, so later changes to the caller's list don't reach the rows. Unlike
     * setData, it needs a non-null list.
     */
    public StringListAdapter(Context context, ArrayList<String> items) {
        this.items.addAll(items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StringItemHolder holder = null;
        if (convertView == null) {
            holder = new StringItemHolder();
            convertView = inflater.inflate(R.layout.list_item_layout, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title_tv);
            convertView.setTag(holder);
        } else {
            holder = (StringItemHolder) convertView.getTag();
        }
        String item = items.get(position);
        holder.titleView.setText(item);
        return convertView;
    }

    /**
     * Clears first, so null leaves the list empty, then asks the list view to rebind.
     */
    public void setData(ArrayList<String> items) {
        this.items.clear();
        if (items != null)
            this.items.addAll(items);
        notifyDataSetChanged();
    }

    class StringItemHolder {
        TextView titleView;
    }
}
