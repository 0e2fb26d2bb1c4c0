/*
 * Holds the suggestions for a typed keyword as two lists, matching categories and matching
 * keywords. Both item types share the name, type and url shape but stay separate classes, so one
 * cannot be passed where the other is expected.
 */
package com.solnerio.apis.mllhome.bean;

import com.solnerio.apis.BaseBean;

import java.util.List;

/**
 * 搜索联想接口的返回：匹配的分类与关键词
 */
public class CatogyLisyByKeywordsBean extends BaseBean {

    /**
     * Private with getters only: the parser fills them by reflection, and nothing here lets
     * callers change them.
     */
    private List<CatogyListBean> catogyList;
    private List<KeywordList> keywordList;

    public List<CatogyListBean> getCatogyList() {
        return catogyList;
    }

    public List<KeywordList> getKeywordList() {
        return keywordList;
    }

    public static class CatogyListBean extends BaseBean {
        private String name;
        private String type;
        private String url;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Mirrors CatogyListBean field for field, so a change to one shape usually needs the same
     * change here.
     */
    public static class KeywordList extends BaseBean {
        private String name;
        private String type;
        private String url;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
