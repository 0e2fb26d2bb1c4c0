/*
 * Backs a grid of hot cities. It copies the given beans into its own list and binds each cell's
 * text to the bean's n field, reusing inflated cells through a holder in the view tag. Each bind
 * also sets the text view's background drawable.
 */
package com.solnerio.adapter.floor;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.HotCityListBean;

import java.util.ArrayList;
import java.util.List;

public class HotCityAdapter extends BaseAdapter {

    private final List<HotCityListBean> cities = new ArrayList<HotCityListBean>();
    private final Context context;

    /**
     * A null list throws from addAll. The adapter offers no way to change the list after
     * construction.
     */
    public HotCityAdapter(Context context, List<HotCityListBean> searchResults) {
        this.context = context;
        cities.addAll(searchResults);
    }

    public int getCount() {
        return cities.size();
    }

    public Object getItem(int i) {
        return cities.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int index, View view, ViewGroup viewgroup) {
        HotCityViewHolder holder;
        if (view == null) {
            holder = new HotCityViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_text_hot_city, null);
            holder.nameView = (TextView) view.findViewById(R.id.id_grid_item_text);
            view.setTag(holder);
        } else {
            holder = (HotCityViewHolder) view.getTag();
        }
        HotCityListBean bean = cities.get(index);
        // setBackground exists only from API 16, so older versions call setBackgroundDrawable with
        // the same drawable.
        if (Build.VERSION.SDK_INT < 16) {
            holder.nameView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_hot_city_choose));
        } else {
            holder.nameView.setBackground(context.getResources().getDrawable(R.drawable.bg_hot_city_choose));
        }
        holder.nameView.setText(bean.n);
        return view;
    }

    class HotCityViewHolder {
        private TextView nameView;
    }
}
