/*
 * The spec table arrives as named groups, and each group holds a list of string maps, one map per
 * row.
 */
package com.solnerio.apis.mlldescription.bean;

import com.solnerio.apis.BaseBean;

import java.util.List;
import java.util.Map;

/**
 * The spec table of a goods (goods_spec): groups of name/value rows.
 */
public class GoodsTypeParamsBean extends BaseBean {

    /**
     * Kept as a string as sent; nothing here ties it to the size of properties.
     */
    public String count;
    public List<Info> properties;

    public static class Info extends BaseBean {
        public String name;
        public List<Map<String, String>> value;

        public String getName() {
            return name;
        }

        /**
         * Null when the group has no value key, so check it before looping over the rows.
         */
        public List<Map<String, String>> getValue() {
            return value;
        }
    }
}
