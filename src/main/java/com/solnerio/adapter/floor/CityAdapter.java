/*
 * Backs a city list. It holds its own copy of the given items and binds each row's text to the
 * city's name. Rows are inflated once and reused through a holder stored in the view tag.
 * replaceItems swaps the whole list and tells the list view to redraw.
 */
package com.solnerio.adapter.floor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.CityListBean;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends BaseAdapter {

    private final List<Object> items = new ArrayList<Object>();
    private final Context context;

    /**
     * The elements are copied into the adapter's own list, so later changes to the caller's list
     * are not seen. A null list throws from addAll.
     */
    public CityAdapter(Context context, List<Object> cities) {
        this.context = context;
        items.addAll(cities);
    }

    public void replaceItems(List<Object> cities) {
        // A null list is ignored, which keeps the current rows and skips the redraw.
        if (cities != null) {
            items.clear();
            items.addAll(cities);
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int i) {
        return items.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int index, View view, ViewGroup viewgroup) {
        CityViewHolder holder;
        if (view == null) {
            holder = new CityViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.mll_item_text_search_city, null);
            holder.nameView = (TextView) view.findViewById(R.id.item_text);
            view.setTag(holder);
        } else {
            holder = (CityViewHolder) view.getTag();
        }
        // Every item must be a CityListBean.City, because any other object throws
        // ClassCastException at this cast.
        CityListBean.City city = (CityListBean.City) items.get(index);
        holder.nameView.setText(city.getN());
        return view;
    }

    class CityViewHolder {
        private TextView nameView;
    }
}
