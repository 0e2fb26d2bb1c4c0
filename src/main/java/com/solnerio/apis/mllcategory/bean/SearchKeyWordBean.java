/*
 * Carries the words that the split answer returns, as one list field.
 */
package com.solnerio.apis.mllcategory.bean;

import com.solnerio.apis.BaseBean;

import java.util.ArrayList;

/**
 * 分词接口的返回：拆分出的词
 */
public class SearchKeyWordBean extends BaseBean {

    public ArrayList<String> analyseValues;
}
