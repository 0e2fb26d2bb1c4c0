/*
 * Maps one page of goods search results. It holds the sort and filter URLs, the paging links and
 * counters, the activity tags, the goods themselves and the property filters. Nested types come
 * from this package and from the content-provider module.
 */
package com.solnerio.apis.mllcategory.bean;

import com.solnerio.apis.BaseBean;
import com.solnerio.contentprovider.mllcategory.module.GoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:查询结果的JSON数据对应的java对象
 */
public class GoosListBaseBean extends BaseBean {

    public String    basePriceUrl;
    public String    is_select_condition;
    public String    order_add_time_url;
    public String    order_click_count_url;
    public String    order_effect_price_url;
    public String    order_total_sold_yes_count_url;
    public String    re_select_url;

    public List<ActivityBean>   actArray;
    public String               cache_url;
    /**
     * current_page and max_page are plain ints, so Gson leaves them at 0 when their keys are
     * absent.
     */
    public int                  current_page;
    public String               dopage_url_end;
    public String               dopage_url_first;
    public List<DopageUrlBean> dopage_url_list;
    public String               dopage_url_next;
    public String               dopage_url_previous;
    public List<GoodsBean>      goods_list;
    public String               goto_page_url;
    public String               init_image_basepath;
    public int                  is_midbar_fold;
    public int                  max_page;
    public String               order;
    /**
     * The paging counts appear twice: as ints in Pager, and as the top-level record_count, an int,
     * and page_count, a String.
     */
    public Pager                pager;
    public ArrayList<PropertyListBean> propertyList;
    public int                  record_count;
    public String               sort;
    public String               totalProSize;
    public String               page_count;

    public static class Pager extends BaseBean {
        public int page_count;
        public int record_count;
    }


}
