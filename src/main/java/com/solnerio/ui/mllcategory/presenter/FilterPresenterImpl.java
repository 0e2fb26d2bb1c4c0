/*
 * Holds the filter screen's state: the property list to show, and a map from each checked
 * property's url to its parsed list value. Checking a property adds or removes its entry and
 * redraws the selection. applyFilter hands both collections to the view, and publishCondition
 * posts the map on RxBus under "FILTRATE_CONDITION".
 */
package com.solnerio.ui.mllcategory.presenter;

import com.hwangjr.rxbus.RxBus;
import com.solnerio.entity.mllcategory.GoodsPropertyEntity;
import com.solnerio.ui.mllcategory.contract.FilterContract;

import java.util.ArrayList;
import java.util.HashMap;

public class FilterPresenterImpl implements FilterContract.FilterPresenter {
    //要筛选的标签属性
    private ArrayList<GoodsPropertyEntity> properties;
    //已选择的属性集合
    private HashMap<String, String> selectedProperties;
    private FilterContract.FilterView view;

    public FilterPresenterImpl(HashMap<String, String> propertiesCondition, ArrayList<GoodsPropertyEntity> property,
            FilterContract.FilterView fragment) {
        this.properties = property;
        this.selectedProperties = propertiesCondition;
        view = fragment;
        view.setData(this);
    }

    @Override public void onPropertyChecked(String url, boolean isChecked) {
        if (isChecked) {
            // Checking the same url twice overwrites its single entry.
            selectedProperties.put(url, parseListValue(url));
        } else {
            selectedProperties.remove(url);
        }
        view.showSelected(selectedProperties);
    }

    /** 解析选择的列表值*/
    public String parseListValue(String url) {
        String result = "";
        // Urls without "/list-" give an empty string. Example: in "/category/list-12-5/page",
        // "/list-" starts at 9, so index becomes 15. The next "/" is at 19, the segment is "12-5"
        // and the result is "12_5". A "/" must follow the segment, or substring receives -1 and
        // throws.
        if (url.contains("/list-")) {
            int index = url.indexOf("/list-");
            //  跳过"/list-"本身
            index += "/list-".length();
            int separator = url.indexOf("/", index);
            //  获取到list-后面的参数
            url = url.substring(index, separator);
            // 将"-"替换为"_"
            result = url.replace("-", "_");
        }
        return result;
    }

    @Override public void onLoad() {

    }

    /** 清空选择*/
    @Override public void clearFilter() {
        // Clears in place the same map the activity passed in.
        selectedProperties.clear();
    }

    /** 应用筛选 通知view展示结果*/
    @Override public void applyFilter() {
        view.showFilterResult(properties, selectedProperties);
    }

    @Override public void onRefresh() {

    }

    //通过RxBus发送已选择的筛选条件
    @Override public void publishCondition() {
        if (null != selectedProperties) {
            RxBus.get().post("FILTRATE_CONDITION", selectedProperties);
        }
    }

    @Override public void onShow() {

    }

    @Override public void onHide() {

    }

    @Override public void onDestroyView() {

    }
}
