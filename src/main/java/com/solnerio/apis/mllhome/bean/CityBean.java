/*
 * Pairs a list of hot cities with all cities grouped by letter in a CityListBean.
 */
package com.solnerio.apis.mllhome.bean;

import com.solnerio.apis.BaseBean;

import java.util.List;

/**
 * The city list answer: the hot cities and all cities by letter.
 */
public class CityBean extends BaseBean {

	/**
	 * Named host_city_list to match the JSON key; it fills only while the field name and the key
	 * agree exactly.
	 */
	public List<HotCityListBean> host_city_list;

	public CityListBean city_list;

	public List<HotCityListBean> getHost_city_list() {
		return host_city_list;
	}

	public void setHost_city_list(List<HotCityListBean> host_city_list) {
		this.host_city_list = host_city_list;
	}

	public CityListBean getCity_list() {
		return city_list;
	}
}
