/*
 * Pairs a search keyword with its search time, held as a long.
 */
package com.solnerio.apis.mlllogin.bean;

import java.io.Serializable;

/**
 * 一条搜索历史：关键词与搜索时间
 */
public class SearchKeyBean implements Serializable {

    public String key;
    public long time;
}
