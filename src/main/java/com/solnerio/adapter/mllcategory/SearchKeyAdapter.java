/*
 * Lists search keys from SearchKeyBean entries in list_item_layout and shows at most the first
 * ten. It keeps its own copy of the keys, replaces them through setData, and reuses
 * CatKeywordAdapter's holder class to cache each row's title view.
 */
package com.solnerio.adapter.mllcategory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.apis.mlllogin.bean.SearchKeyBean;

import java.util.ArrayList;
import java.util.List;

public class SearchKeyAdapter extends BaseAdapter {

    private final Context context;
    private final List<SearchKeyBean> keys = new ArrayList<>();

    /**
     * The constructor copies the given list, so it needs a non-null list; setData instead treats
     * null as empty.
     */
    public SearchKeyAdapter(Context context, List<SearchKeyBean> keys) {
        this.keys.addAll(keys);
        this.context = context;
    }

    public void setData(List<SearchKeyBean> result) {
        keys.clear();
        if (result != null) {
            keys.addAll(result);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Visible rows are capped at ten: with 25 keys only positions 0-9 are shown, though getKey
        // still accepts any index of the full list.
        return keys.size() < 10 ? keys.size() : 10;
    }

    public SearchKeyBean getKey(int position) {
        return keys.get(position);
    }

    @Override
    public Object getItem(int i) {
        return getKey(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CatKeywordAdapter.CatKeywordHolder holder = null;
        if (convertView == null) {
            holder = new CatKeywordAdapter.CatKeywordHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_layout, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title_tv);
            convertView.setTag(holder);
        } else {
            holder = (CatKeywordAdapter.CatKeywordHolder) convertView.getTag();
        }
        SearchKeyBean bean = keys.get(position);
        holder.titleView.setText(bean.key);
        return convertView;
    }
}
