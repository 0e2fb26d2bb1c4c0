package com.solnerio.apis.mlllogin.bean;

/**
 * One search word of the search history, with the time it was searched.
 */
public class SearchKeyBean {

	public String key;

	public long time;
}
