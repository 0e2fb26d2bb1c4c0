/*
 * Shows a list whose rows are the category entries of a CatogyLisyByKeywordsBean followed by its
 * keyword entries, each row showing only a name in list_item_layout. The constructor and setData
 * both refill the categories and keywords lists and then build the combined items list from them.
 * getCount, getItem and getView all index into items. Rows are recycled through the
 * CatKeywordHolder tag, and SearchKeyAdapter uses the same holder type.
 */
package com.solnerio.adapter.mllcategory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.CatogyLisyByKeywordsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 类目关键字或搜索提示的适配器
 */
public class CatKeywordAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;

    private final List<CatogyLisyByKeywordsBean.CatogyListBean> categories = new ArrayList<CatogyLisyByKeywordsBean.CatogyListBean>();
    private final List<CatogyLisyByKeywordsBean.KeywordList> keywords = new ArrayList<CatogyLisyByKeywordsBean.KeywordList>();
    /**
     * Categories come first and keywords after: with 2 categories and 3 keywords, positions 0-1
     * are categories and 2-4 are keywords. A null bean or a null sub-list leaves the matching part
     * empty.
     */
    private final List<Object> items = new ArrayList<Object>();

    public CatKeywordAdapter(Context context, CatogyLisyByKeywordsBean data) {
        if (data != null) {
            if (data.getCatogyList() != null) {
                categories.addAll(data.getCatogyList());
            }
            if (data.getKeywordList() != null) {
                keywords.addAll(data.getKeywordList());
            }
            items.addAll(categories);
            items.addAll(keywords);
        }
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        CatKeywordHolder holder;
        if (convertView == null) {
            holder = new CatKeywordHolder();
            convertView = inflater.inflate(R.layout.list_item_layout, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title_tv);
            convertView.setTag(holder);
        } else {
            holder = (CatKeywordHolder) convertView.getTag();
        }
        // Each row's kind is decided by the element's runtime class, so each branch below casts
        // only to the type it matched.
        Object obj = items.get(position);
        if (obj instanceof CatogyLisyByKeywordsBean.CatogyListBean) {
            String name = ((CatogyLisyByKeywordsBean.CatogyListBean) obj).getName();
            // Concatenating with an empty string turns a null category name into the text "null".
            holder.titleView.setText("" + name);
        }
        if (obj instanceof CatogyLisyByKeywordsBean.KeywordList) {
            String name = ((CatogyLisyByKeywordsBean.KeywordList) obj).getName();
            holder.titleView.setText(name);
        }
        return convertView;
    }

    /**
     * All three lists are cleared before refilling, so a null argument ends with an empty list.
     * notifyDataSetChanged then makes the list view ask for getCount again and rebind its rows.
     */
    public void setData(CatogyLisyByKeywordsBean data) {
        categories.clear();
        keywords.clear();
        items.clear();
        if (data != null) {
            if (data.getCatogyList() != null) {
                categories.addAll(data.getCatogyList());
            }
            if (data.getKeywordList() != null) {
                keywords.addAll(data.getKeywordList());
            }
            items.addAll(categories);
            items.addAll(keywords);
        } else {
            categories.clear();
            keywords.clear();
            items.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Static and package-visible so SearchKeyAdapter can share it. It caches the title view, which
     * is looked up once per inflated row.
     */
    static class CatKeywordHolder {
        TextView titleView;
    }
}
