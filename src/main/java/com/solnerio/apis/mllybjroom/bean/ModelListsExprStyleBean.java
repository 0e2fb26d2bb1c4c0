/*
 * A page of list entries in flattened form: each ExprStyleList row merges the entry fields of
 * ModelListsBean.YbjList with the suit fields of YbjSuit plus expr_id_new. One row therefore
 * stands for one suit, instead of one entry holding many. The paging and version fields mirror
 * ModelListsBean. The cache checks in YbjModelApi test only ModelListsBean and ModelDetailBean, so
 * this class's version field is not consulted there.
 */
package com.solnerio.apis.mllybjroom.bean;

import com.solnerio.apis.BaseBean;

import java.util.List;

    public class ModelListsExprStyleBean extends BaseBean {

        /**
         * One row per suit; null when the reply lacks the key.
         */
        public List<ExprStyleList> exprstylelist;
        /**
         * A plain field here, since YbjListHandler stamps only ModelListsBean.
         */
        public String version;
        public ExprPage exprpages;

        /**
         * The labels are copied from ModelListsBean, so log output names ybjlist and ybjpages
         * although the fields are exprstylelist and exprpages.
         */
        @Override
        public String toString() {
            return "ModelListsBean{" +
                    "ybjlist=" + exprstylelist +
                    ", version='" + version + '\'' +
                    ", ybjpages=" + exprpages +
                    '}';
        }

        /**
         * Non-static inner class, tied to an enclosing ModelListsExprStyleBean; it holds the entry
         * fields first, then the suit fields.
         */
        public class ExprStyleList extends BaseBean {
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
             * From here the field list repeats YbjSuit, apart from expr_id_new, which neither of
             * the other classes has.
             */
            public String id;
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
            public String expr_id_new;
            public String img_600_400;
            public String img_710_473;
            public String img_1182_788;

            /**
             * Prints every field under the YbjList label, in YbjList.toString order followed by
             * the suit fields.
             */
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
                        ", expr_id_new='" + expr_id_new + '\'' +
                        ", img_600_400='" + img_600_400 + '\'' +
                        ", img_710_473='" + img_710_473 + '\'' +
                        ", img_1182_788='" + img_1182_788 + '\'' +
                        '}';
            }

        }

        /**
         * Same three paging ints as ModelListsBean.YbjPages and also an inner class; missing keys
         * leave them at 0.
         */
        public class ExprPage extends BaseBean {

            public int total_page;
            public int current_page;
            public int size;

            /**
             * Prints under the YbjPages label.
             */
            @Override
            public String toString() {
                return "YbjPages [total_page=" + total_page + ", current_page="
                        + current_page + ", size=" + size + "]";
            }

        }
}
