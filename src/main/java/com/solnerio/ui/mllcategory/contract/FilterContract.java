/*
 * Defines the pair used by the filter screen. The view shows the current selection and the final
 * result. The presenter changes the selection, clears it, applies it and publishes it.
 */
package com.solnerio.ui.mllcategory.contract;

import com.solnerio.entity.mllcategory.GoodsPropertyEntity;
import com.solnerio.ui.ActivityActions;
import com.solnerio.ui.LoadView;

import java.util.ArrayList;
import java.util.HashMap;

public interface FilterContract {

    interface FilterView extends LoadView<FilterPresenter> {
        //展示已选择的数据
        void showSelected(HashMap<String, String> propertiesCondition);

        //通知筛选结果
        void showFilterResult(ArrayList<GoodsPropertyEntity> property, HashMap<String, String> propertiesCondition);
    }

    interface FilterPresenter extends ActivityActions {
        //处理属性的选中状态
        void onPropertyChecked(String url, boolean isChecked);

        //清空之前选择的数据
        void clearFilter();

        //应用最新的条件筛选
        void applyFilter();

        //发送已选择的筛选条件
        void publishCondition();

    }
}
