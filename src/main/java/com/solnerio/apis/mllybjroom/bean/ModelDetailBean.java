/*
 * Detail record for one suit, as parsed by YbjDetailHandler and cached by YbjModelApi, with nested
 * Brand and GoodsInfo lists alongside string fields and image URL lists. The handler overwrites
 * version before caching, and getModelDetail serves a cached copy only when that version matches.
 */
package com.solnerio.apis.mllybjroom.bean;

import com.solnerio.apis.BaseBean;

import java.util.ArrayList;

public class ModelDetailBean extends BaseBean {
    /**
     * Set by YbjDetailHandler after parsing; the cache check compares it with the fixed version
     * string, so changing that string on both sides makes old entries be fetched again.
     */
    public String version;

    public String ybj_house_name;
    public String design_text;
    public String style;
    public String area;
    public String house_style_name;
    public String suit_address;
    public String company_name;
    public String company_image;
    public String designer;
    public String designer_img;
    public String position;
    public String ybj_suit_id;
    public String user_love_num;
    public String ybj_district;
    public String ybj_city;

    /**
     * 一般大图
     */
    public ArrayList<String> normalImgUrl_str;
    /**
     * 高清大图
     */
    public ArrayList<String> bigImgUrl_str;
    /**
     * Further image URL lists; nothing in this class ties their lengths to the lists above.
     */
    public ArrayList<String> img_210_210;
    public ArrayList<String> img_315_315;

    public ArrayList<Brand> brand_info;

    public ArrayList<GoodsInfo> goods_info;
    /**
     * Static, so instances need no enclosing ModelDetailBean; each one is an element of
     * brand_info.
     */
    public static class Brand extends BaseBean{
        public String brand_loge;
        public String description;
        public String link;
        public String img_210;
        public String img_315;

        /**
         * Used when brand_info is printed as part of the parent's toString.
         */
        @Override
        public String toString() {
            return "Brand{" +
                    "brand_loge='" + brand_loge + '\'' +
                    ", description='" + description + '\'' +
                    ", link='" + link + '\'' +
                    ", img_210='" + img_210 + '\'' +
                    ", img_315='" + img_315 + '\'' +
                    '}';
        }
    }

    /**
     * One element of goods_info; static like Brand.
     */
    public static class GoodsInfo extends BaseBean{
        public String goods_id;
        public String goods_img;
        public String goods_url;
        public String goods_name;
        public String cat_name;
        public String brand_name;
        public String img_210;
        public String img_315;

        @Override
        public String toString() {
            return "GoodsInfo{" +
                    "goods_id='" + goods_id + '\'' +
                    ", goods_img='" + goods_img + '\'' +
                    ", goods_url='" + goods_url + '\'' +
                    ", goods_name='" + goods_name + '\'' +
                    ", cat_name='" + cat_name + '\'' +
                    ", img_210='" + img_210 + '\'' +
                    ", img_315='" + img_315 + '\'' +
                    '}';
        }
    }

    /**
     * Nested lists print through the Brand and GoodsInfo toString methods, so one call dumps the
     * whole tree.
     */
    @Override
    public String toString() {
        return "ModelDetailBean{" +
                "version='" + version + '\'' +
                ", ybj_house_name='" + ybj_house_name + '\'' +
                ", design_text='" + design_text + '\'' +
                ", style='" + style + '\'' +
                ", area='" + area + '\'' +
                ", house_style_name='" + house_style_name + '\'' +
                ", suit_address='" + suit_address + '\'' +
                ", company_name='" + company_name + '\'' +
                ", company_image='" + company_image + '\'' +
                ", designer='" + designer + '\'' +
                ", designer_img='" + designer_img + '\'' +
                ", position='" + position + '\'' +
                ", ybj_suit_id='" + ybj_suit_id + '\'' +
                ", user_love_num='" + user_love_num + '\'' +
                ", ybj_district='" + ybj_district + '\'' +
                ", ybj_city='" + ybj_city + '\'' +
                ", normalImgUrl_str=" + normalImgUrl_str +
                ", bigImgUrl_str=" + bigImgUrl_str +
                ", img_210_210=" + img_210_210 +
                ", img_315_315=" + img_315_315 +
                ", brand_info=" + brand_info +
                ", goods_info=" + goods_info +
                '}';
    }
}
