/*
 * Shows search suggestions as one list built from a CatogyLisyByKeywordsBean, with category
 * entries first and keyword entries after them. Both kinds are merged into objects, which every
 * position refers to. Category rows read "search in the <name> category" and keyword rows show the
 * bare name, while getItem gives the URL of the entry at that position. refreshData replaces all
 * content and redraws; a null bean or null sub-lists leave the list empty or partial.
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
import com.solnerio.apis.mllhome.bean.CatogyLisyByKeywordsBean.CatogyListBean;
import com.solnerio.apis.mllhome.bean.CatogyLisyByKeywordsBean.KeywordList;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends BaseAdapter {

    private LayoutInflater inflater=null;

    private Context  mContext;
    
    private List<CatogyLisyByKeywordsBean.CatogyListBean> catogyList = new ArrayList<CatogyLisyByKeywordsBean.CatogyListBean>();
    private List<KeywordList> keywordList = new ArrayList<KeywordList>();
    /**
     * A single list indexed by position; the typed lists exist only to fill it, and the order in
     * which they are added decides which rows come first.
     */
    private List<Object> objects = new ArrayList<Object>();
    
    public SearchAdapter(Context context,CatogyLisyByKeywordsBean bean){
        mContext = context;
        if (null != bean){
            if (null != bean.getCatogyList()){
                catogyList.addAll(bean.getCatogyList());
            }
            if (null != bean.getKeywordList()){
                keywordList.addAll(bean.getKeywordList());
            }
            // Categories are added before keywords, so with 2 categories and 3 keywords, positions
            // 0-1 are categories and positions 2-4 are keywords.
            objects.addAll(catogyList);
            objects.addAll(keywordList);
        }
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return objects.size();
         }

    @Override
    public String getItem(int position) {
        
        Object object = objects.get(position);
        
         // Stays empty if the entry is of neither type.
         String url ="";
        if (object instanceof CatogyLisyByKeywordsBean.CatogyListBean){
            url = ((CatogyListBean)object).getUrl();
        }
        if (object instanceof KeywordList){
            url = ((KeywordList)object).getUrl();
        }
        return url;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_layout, null);
            holder.titleTv = (TextView)convertView.findViewById(R.id.title_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Object object = objects.get(position);
        
        String name = "";
        if (object instanceof CatogyLisyByKeywordsBean.CatogyListBean){
            name = ((CatogyListBean)object).getName();
            // The two leading spaces are part of the displayed category text.
            holder.titleTv.setText("  在"+name+"分类中搜索" );
        } if (object instanceof KeywordList){
            name = ((KeywordList)object).getName();
            holder.titleTv.setText(name);
        }
        
        return convertView;
    }
    
    static class ViewHolder {
        TextView titleTv;
    }
    
    /**
     * 更新数据 并且只显示相应关键字分类的数据
     * @param bean
     */
    public void refreshData(CatogyLisyByKeywordsBean bean){
        // All three lists are cleared first so entries from the previous bean never mix with new
        // ones, even when the new bean is null.
        catogyList.clear();
        keywordList.clear();
        objects.clear();
       if (null != bean){
           if (null != bean.getCatogyList()){
               catogyList.addAll(bean.getCatogyList());
           }
           if (null != bean.getKeywordList()){
               keywordList.addAll(bean.getKeywordList());
           }
           objects.addAll(catogyList);
           objects.addAll(keywordList);
       }
       // Without this call the ListView keeps its old count and rows.
       this.notifyDataSetChanged();
        
    }
    
    
}
