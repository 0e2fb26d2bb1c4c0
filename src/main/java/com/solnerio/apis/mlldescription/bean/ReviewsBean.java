/*
 * One reviews page. comment_list holds the comments, each with both a plain imgs list and a
 * pic_list of image and link pairs, and comment_level_count gives the per-level totals.
 * xiujia_picture groups picture lists by comment id, and one_comment carries a list of large
 * picture addresses.
 */
package com.solnerio.apis.mlldescription.bean;

import com.solnerio.apis.BaseBean;

import java.util.List;

/**
 * One page of a goods' reviews (goods_comment): the comments, the count per level and the show
 * pictures.
 */
public class ReviewsBean extends BaseBean {

    public List<commentList> comment_list;
    public commentLeveLcount comment_level_count;
    public List<XiuJiaPic> xiujia_picture;
    /**
     * The field and its type share the name one_comment; Java keeps field and type names apart,
     * but rename both together to keep them readable.
     */
    public one_comment one_comment;

    public static class commentList extends BaseBean {
        public String comment_id;
        public String user_name;
        public String content;
        public String add_time;
        public String comment_rank;
        public String level_id;
        public String s_love_count;
        public List<String> imgs;
        /**
         * Holds image-and-link pairs, while imgs above holds bare addresses.
         */
        public List<PicListbean> pic_list;
    }

    public static class PicListbean extends BaseBean {
        public String img;
        public String url;
    }

    public static class XiuJiaPic extends BaseBean {
        public String comment_id;
        public List<String> imgs;
    }

    /**
     * The counts are strings, so summing or comparing them needs parsing first.
     */
    public static class commentLeveLcount extends BaseBean {
        public String high;
        public String middle;
        public String low;
        public String only_show;
    }

    public static class one_comment extends BaseBean {
        public List<String> pic_url_big;
    }
}
