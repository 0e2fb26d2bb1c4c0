/*
 * One page of the model list, as parsed by YbjListHandler and cached by YbjModelApi: a list of
 * entries, paging numbers and a version stamp. Each YbjList entry holds its own list of YbjSuit
 * items, while YbjListFilter has the same fields but a single YbjSuit. YbjList and YbjPages are
 * inner classes tied to an enclosing ModelListsBean, while YbjListFilter and YbjSuit are static
 * nested classes.
 */
package com.solnerio.apis.mllybjroom.bean;

import com.solnerio.apis.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ModelListsBean extends BaseBean {

    /**
     * Entries in the order the reply lists them; null if the reply had no such key.
     */
    public List<YbjList> ybjlist;
    /**
     * YbjListHandler overwrites it after parsing, and getModelList serves a cached page only when
     * it is non-empty and equal to the current version string.
     */
    public String version;
    /**
     * Paging numbers reported by the server for this page; YbjModelApi itself never reads them.
     */
    public YbjPages ybjpages;

    /**
     * Prints each entry through YbjList.toString, which in turn prints its suits.
     */
    @Override
    public String toString() {
        return "ModelListsBean{" +
                "ybjlist=" + ybjlist +
                ", version='" + version + '\'' +
                ", ybjpages=" + ybjpages +
                '}';
    }

    /**
     * Non-static inner class, so every instance belongs to an enclosing ModelListsBean; one entry
     * of ybjlist, whose suits sit in the suit list.
     */
    public class YbjList extends  BaseBean {
        public String expr_id;
        public String expr_name;
        public String province_id;
        public String city_id;
        public String district_id;
        public String province;
        public String city;
        public String district;
        public String house_id;
        public String house_name;
        public String position;
        public String suit_id;
        /**
         * Several suits per entry; the filter variant below keeps just one.
         */
        public ArrayList<YbjSuit> suit;

        @Override
        public String toString() {
            return "YbjList{" +
                    "expr_name='" + expr_name + '\'' +
                    ", province_id='" + province_id + '\'' +
                    ", city_id='" + city_id + '\'' +
                    ", district_id='" + district_id + '\'' +
                    ", expr_id='" + expr_id + '\'' +
                    ", province='" + province + '\'' +
                    ", city='" + city + '\'' +
                    ", district='" + district + '\'' +
                    ", house_id='" + house_id + '\'' +
                    ", house_name='" + house_name + '\'' +
                    ", position='" + position + '\'' +
                    ", suit_id='" + suit_id + '\'' +
                    ", suit=" + suit +
                    '}';
        }

    }
    /**
     * Same fields as YbjList except suit, which is a single YbjSuit rather than a list; it is
     * static, and its toString uses the YbjList label, so log lines from both look alike.
     */
    public static class YbjListFilter extends  BaseBean {
        public String expr_id;
        public String expr_name;
        public String province_id;
        public String city_id;
        public String district_id;
        public String province;
        public String city;
        public String district;
        public String house_id;
        public String house_name;
        public String position;
        public String suit_id;
        public YbjSuit suit;

        @Override
        public String toString() {
            return "YbjList{" +
                    "expr_name='" + expr_name + '\'' +
                    ", province_id='" + province_id + '\'' +
                    ", city_id='" + city_id + '\'' +
                    ", district_id='" + district_id + '\'' +
                    ", expr_id='" + expr_id + '\'' +
                    ", province='" + province + '\'' +
                    ", city='" + city + '\'' +
                    ", district='" + district + '\'' +
                    ", house_id='" + house_id + '\'' +
                    ", house_name='" + house_name + '\'' +
                    ", position='" + position + '\'' +
                    ", suit_id='" + suit_id + '\'' +
                    ", suit=" + suit +
                    '}';
        }

    }
    /**
     * Static nested record for one suit, used both as a YbjList list element and as
     * YbjListFilter's single suit; every field is a string.
     */
    public static class YbjSuit extends BaseBean {

        public String id;
        public String expr_id;
        public String style_id;
        public String company_id;
        public String designer_id;
        public String design_text;
        public String is_on_sale;
        public String is_visit;
        public String area;
        public String house_style;
        public String user_love_num;
        public String suit_address;
        public String style;
        public String company_name;
        public String designer;
        public String cover_highimgutl;
        public String cover_normalimgutl;
        public String house_style_name;
        public String img_600_400;
        public String img_710_473;
        public String img_1182_788;

        @Override
        public String toString() {
            return "YbjSuit{" +
                    "id='" + id + '\'' +
                    ", expr_id='" + expr_id + '\'' +
                    ", style_id='" + style_id + '\'' +
                    ", company_id='" + company_id + '\'' +
                    ", designer_id='" + designer_id + '\'' +
                    ", design_text='" + design_text + '\'' +
                    ", is_on_sale='" + is_on_sale + '\'' +
                    ", is_visit='" + is_visit + '\'' +
                    ", area='" + area + '\'' +
                    ", house_style='" + house_style + '\'' +
                    ", user_love_num='" + user_love_num + '\'' +
                    ", suit_address='" + suit_address + '\'' +
                    ", style='" + style + '\'' +
                    ", company_name='" + company_name + '\'' +
                    ", designer='" + designer + '\'' +
                    ", cover_highimgutl='" + cover_highimgutl + '\'' +
                    ", cover_normalimgutl='" + cover_normalimgutl + '\'' +
                    ", house_style_name='" + house_style_name + '\'' +
                    ", img_600_400='" + img_600_400 + '\'' +
                    ", img_710_473='" + img_710_473 + '\'' +
                    ", img_1182_788='" + img_1182_788 + '\'' +
                    '}';
        }

    }
    /**
     * Paging block of the reply; the fields are ints, so a missing key reads as 0, e.g. total_page
     * is 0 when the server omits it.
     */
    public class YbjPages extends  BaseBean {

        public int total_page;
        /**
         * Holds what the server reports, not the page string sent in the request.
         */
        public int current_page;
        public int size;

        @Override
        public String toString() {
            return "YbjPages [total_page=" + total_page + ", current_page="
                    + current_page + ", size=" + size + "]";
        }

    }
}
