/*
 * Holds a product's attribute options as parsed data: one list of attribute-type entries, one list
 * of colour entries and a single spec-display string. The two lists are typed with the nested
 * classes of GoodsTypeBean from the apis package, not with the two nested classes declared below,
 * which repeat the same field names. Every setter stores the reference it is given and every
 * getter returns it, so a list read from this bean and then changed is changed inside the bean
 * too. All values, flags and sort keys included, stay as raw strings for callers to parse.
 */
package com.solnerio.contentprovider.mlldescription.module;

import com.solnerio.apis.BaseBean;
import com.solnerio.apis.mlldescription.bean.GoodsTypeBean;

import java.util.List;

public class GoodsTypeModuleBean extends BaseBean {
    private static final long serialVersionUID=1;
    /**
     * The element type is GoodsTypeBean.AttrTypesBean, so an instance of the nested AttrTypesBean
     * declared in this class cannot be added to this list.
     */
    private List<GoodsTypeBean.AttrTypesBean> attr_types;
    private List<GoodsTypeBean.AttrColors> attr_colors;
    private String goods_spec_show;

    public List<GoodsTypeBean.AttrTypesBean> getAttr_types () {
        return attr_types;
    }

    public void setAttr_types (List<GoodsTypeBean.AttrTypesBean> attr_types) {
        // Keeps the caller's list itself, not a copy, and accepts null because nothing is checked.
        this.attr_types = attr_types;
    }

    public List<GoodsTypeBean.AttrColors> getAttr_colors () {
        return attr_colors;
    }

    public void setAttr_colors (List<GoodsTypeBean.AttrColors> attr_colors) {
        this.attr_colors = attr_colors;
    }

    public String getGoods_spec_show () {
        return goods_spec_show;
    }

    public void setGoods_spec_show (String goods_spec_show) {
        this.goods_spec_show = goods_spec_show;
    }

    /**
     * One attribute variant, linking an attribute name to a goods id, a serial and a URL. Because
     * order_sort is a String, a plain String comparison puts "10" before "9", so a numeric order
     * needs the value parsed first.
     */
    public static class AttrTypesBean extends BaseBean {
        private String join_id;

        public String getJoin_id () {
            return join_id;
        }

        public void setJoin_id (String join_id) {
            this.join_id = join_id;
        }

        private String attr_name;
        private String goods_id;

        public String getAttr_name () {
            return attr_name;
        }

        public void setAttr_name (String attr_name) {
            this.attr_name = attr_name;
        }

        public String getGoods_id () {
            return goods_id;
        }

        public void setGoods_id (String goods_id) {
            this.goods_id = goods_id;
        }

        private String son_goods_sn;
        private String attr_color;
        /**
         * Kept as text, so any test for the main item has to compare strings rather than booleans.
         */
        private String is_main_goods;
        private String order_sort;
        private String goods_url;

        public String getSon_goods_sn () {
            return son_goods_sn;
        }

        public void setSon_goods_sn (String son_goods_sn) {
            this.son_goods_sn = son_goods_sn;
        }

        public String getAttr_color () {
            return attr_color;
        }

        public void setAttr_color (String attr_color) {
            this.attr_color = attr_color;
        }

        public String getIs_main_goods () {
            return is_main_goods;
        }

        public void setIs_main_goods (String is_main_goods) {
            this.is_main_goods = is_main_goods;
        }

        public String getOrder_sort () {
            return order_sort;
        }

        public void setOrder_sort (String order_sort) {
            this.order_sort = order_sort;
        }

        public String getGoods_url () {
            return goods_url;
        }

        public void setGoods_url (String goods_url) {
            this.goods_url = goods_url;
        }

    }

    /**
     * Has the same fields as AttrTypesBean plus current. The two classes share no supertype other
     * than BaseBean, so code that handles both has to treat them separately.
     */
    public static class AttrColors extends BaseBean {
        private String join_id;
        private String goods_id;
        private String attr_name;

        public String getJoin_id () {
            return join_id;
        }

        public void setJoin_id (String join_id) {
            this.join_id = join_id;
        }

        public String getAttr_name () {
            return attr_name;
        }

        public void setAttr_name (String attr_name) {
            this.attr_name = attr_name;
        }

        public String getGoods_id () {
            return goods_id;
        }

        public void setGoods_id (String goods_id) {
            this.goods_id = goods_id;
        }

        private String son_goods_sn;
        private String attr_color;
        private String is_main_goods;
        private String order_sort;
        private String goods_url;
        /**
         * The only field AttrColors has beyond AttrTypesBean. It is a raw string, and this class
         * gives it no meaning.
         */
        private String current;

        public String getSon_goods_sn () {
            return son_goods_sn;
        }

        public void setSon_goods_sn (String son_goods_sn) {
            this.son_goods_sn = son_goods_sn;
        }

        public String getAttr_color () {
            return attr_color;
        }

        public void setAttr_color (String attr_color) {
            this.attr_color = attr_color;
        }

        public String getIs_main_goods () {
            return is_main_goods;
        }

        public void setIs_main_goods (String is_main_goods) {
            this.is_main_goods = is_main_goods;
        }

        public String getOrder_sort () {
            return order_sort;
        }

        public void setOrder_sort (String order_sort) {
            this.order_sort = order_sort;
        }

        public String getGoods_url () {
            return goods_url;
        }

        public void setGoods_url (String goods_url) {
            this.goods_url = goods_url;
        }

        public String getCurrent () {
            return current;
        }

        public void setCurrent (String current) {
            this.current = current;
        }
    }
}
