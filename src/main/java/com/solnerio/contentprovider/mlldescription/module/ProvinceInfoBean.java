/*
 * Three-level delivery area tree: a province holds City entries, and each city holds ExprItemBean
 * points with an id, position, name, coordinate text and distance text.
 */
package com.solnerio.contentprovider.mlldescription.module;

import com.solnerio.apis.BaseBean;

import java.util.List;

public class ProvinceInfoBean extends BaseBean {
    /**
     * 这个是provinceId
     */
    public String id;
    public String provinceName;
    /**
     * Same field name as City's list below, but the element types differ.
     */
    public List<City> itemBeanList;

    /**
     * Static nested classes, so City and ExprItemBean can be created without an enclosing
     * instance.
     */
    public static class City extends BaseBean {
        public String id;
        public String cityName;
        public String cityPinyin;
        public String isDefault;
        public List<ExprItemBean> itemBeanList;
        /**
         * 区无效
         */
        public List<String> exprSortList;

        /**
         * Both coordinates and distance are strings; no numeric parsing happens here.
         */
        public static class ExprItemBean extends BaseBean{
            public String exprId;
            /**
             * 点位ID
             */
            public String exprPos;
            public String exprName;
            /**
             * 仓库经纬度
             */
            public String exprAddress;
            /**
             * 仓库距离地址距离
             */
            public String distance;
        }
    }
}
