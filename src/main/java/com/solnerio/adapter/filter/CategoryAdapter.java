package com.solnerio.adapter.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solnerio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a list popup (sort orders, filters); the selected row is shown in red.
 */
public class CategoryAdapter extends BaseAdapter {

    private final Context context;
    private final List<Object> items = new ArrayList<>();
    private int selectedPosition;

    public CategoryAdapter(Context context, List<?> items, ListView listView) {
        this.context = context;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void setItems(List<?> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_layout, parent, false);
        }
        TextView titleView = (TextView) convertView.findViewById(R.id.title_tv);
        titleView.setText(String.valueOf(items.get(position)));
        titleView.setTextColor(context.getResources().getColor(
                position == selectedPosition ? R.color.red : R.color.search_history_text_color));
        return convertView;
    }
}
