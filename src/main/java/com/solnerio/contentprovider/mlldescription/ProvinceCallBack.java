/*
 * Turns a nested map response into a list of ProvinceInfoBean: one bean per province entry, each
 * holding its cities, and each city holding its express items in the order given by its exprSort
 * string. Provinces and cities follow the iteration order of the response maps.
 */
package com.solnerio.contentprovider.mlldescription;

import com.solnerio.contentprovider.mlldescription.module.ProvinceInfoBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class ProvinceCallBack implements HttpCallBack {
	final GoodsDetailService service;
	final HttpCallBack callBack;

	ProvinceCallBack(GoodsDetailService goodsdetailservice, HttpCallBack httpcallback) {
		service = goodsdetailservice;
		callBack = httpcallback;
	}

	@Override
	public void onSuccess(ResponseBean responseBean) {
		Map<String,Object> resultMap = (Map<String,Object>) responseBean.data;
		List<ProvinceInfoBean> data = new ArrayList<ProvinceInfoBean>();
		Map<String,Object> provinceMap;
		// Each province value must be a map whose cityList is also a map; a null cityList throws
		// when its entries are read.
		for(Map.Entry<String, Object> provinceEntry : resultMap.entrySet()) {
			provinceMap =  (Map<String,Object>)provinceEntry.getValue();
			String provinceName = String.valueOf(provinceMap.get("provinceName"));
			Map<String,Object> cityListMap = (Map<String,Object>) provinceMap.get("cityList");
			ProvinceInfoBean provinceInfoBean = new ProvinceInfoBean();
			provinceInfoBean.provinceName = provinceName;
			provinceInfoBean.itemBeanList = new ArrayList<ProvinceInfoBean.City>();
			for(Map.Entry<String, Object> cityEntry : cityListMap.entrySet()) {
				ProvinceInfoBean.City cityBean = new ProvinceInfoBean.City();
				// The city id is the cityList key, not a field of the city map.
				cityBean.id = cityEntry.getKey();
				Map<String,Object> cityDetailMap = (Map<String,Object>)cityEntry.getValue();
				cityBean.cityName = String.valueOf(cityDetailMap.get("cityName"));
				cityBean.cityPinyin = String.valueOf(cityDetailMap.get("cityPinyin"));
				cityBean.itemBeanList = new ArrayList<ProvinceInfoBean.City.ExprItemBean>();
				// exprSort is a comma-separated list of express ids; String.valueOf turns a
				// missing value into "null", which yields the single id "null".
				cityBean.exprSortList = Arrays.asList(String.valueOf(cityDetailMap.get("exprSort")).split(","));
				cityBean.isDefault = String.valueOf(cityDetailMap.get("isDefault"));
				Map<String,Object> exprListMap = (Map<String,Object>) cityDetailMap.get("exprList");
				Map<String,Object> addrPosMap = (Map<String,Object>) cityDetailMap.get("addr_pos");
				// The outer loop runs over exprSort and the inner loop scans exprList, so items
				// follow exprSort order: exprSort "12,7" with keys 7 and 12 gives 12 then 7. Ids
				// missing from exprList and keys absent from exprSort are dropped, and an id
				// listed twice is added twice.
				for(int i = 0; i < cityBean.exprSortList.size(); i++) {
					for(Map.Entry<String, Object> exprEntry : exprListMap.entrySet()) {
						ProvinceInfoBean.City.ExprItemBean itemBean = new ProvinceInfoBean.City.ExprItemBean();
						if(exprEntry.getKey().equals(cityBean.exprSortList.get(i))) {
							itemBean.exprName = (String)exprEntry.getValue();
							itemBean.exprId = exprEntry.getKey();
							// Each matched id needs an addr_pos entry whose addr and pos are
							// Strings for the casts; distance goes through String.valueOf, so a
							// number is accepted.
							Map<String,Object> addrPosItemMap = (Map<String,Object>)addrPosMap.get(itemBean.exprId);
							itemBean.exprAddress = (String)addrPosItemMap.get("addr");
							itemBean.exprPos = (String)addrPosItemMap.get("pos");
							itemBean.distance = String.valueOf(addrPosItemMap.get("distance"));
							cityBean.itemBeanList.add(itemBean);
						}
					}
				}
				provinceInfoBean.itemBeanList.add(cityBean);
			}
			data.add(provinceInfoBean);
		}
		responseBean.data = data;
		callBack.onSuccess(responseBean);
	}

	@Override
	public void onError(ResponseBean responseBean) {
		callBack.onError(responseBean);
	}
}
