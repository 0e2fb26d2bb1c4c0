/*
 * One paging link from the goods-list JSON: a URL with its title, kept behind getters and setters.
 * GoosListBaseBean collects these in dopage_url_list.
 */
package com.solnerio.apis.mllcategory.bean;

import com.solnerio.apis.BaseBean;

/**
 * 底部下一页等url数组
 */
class DopageUrlBean extends BaseBean {
    private String url;
    private String title;// 链接名

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
