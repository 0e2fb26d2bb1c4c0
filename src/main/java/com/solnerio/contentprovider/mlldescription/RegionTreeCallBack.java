/*
 * Builds a province, city, district and street tree of GoodsProvinceBean from the result list of
 * the region response. Each level is read from the subRegion list of its parent, with regionName
 * as name and regionValue as id. The finished province list replaces the response data.
 */
package com.solnerio.contentprovider.mlldescription;

import com.solnerio.apis.mlldescription.bean.GoodsProvinceBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class RegionTreeCallBack implements HttpCallBack {

	final GoodsDetailService service;
	final HttpCallBack callBack;

	RegionTreeCallBack(GoodsDetailService goodsdetailservice, HttpCallBack httpcallback) {
		service = goodsdetailservice;
		callBack = httpcallback;
	}

	@Override
	public void onSuccess(ResponseBean responseBean) {
		Map<String, Object> map = (Map<String, Object>) responseBean.data;
		// The body must be a map with a result list.
		List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("result");
		List<GoodsProvinceBean> result = new ArrayList<GoodsProvinceBean>();
		GoodsProvinceBean province;
		GoodsProvinceBean city;
		GoodsProvinceBean district;
		GoodsProvinceBean street;
		// The add sits in the loop's update clause, and continue still runs that clause, so a
		// province without subRegion is still added to the result, just with no children set.
		for (Iterator<Map<String, Object>> iterator = list.iterator(); iterator.hasNext(); result.add(province)) {

			Map<String, Object> provinceMap = iterator.next();
			province = new GoodsProvinceBean();
			// String.valueOf turns a missing name or id into the text "null" rather than null.
			province.name = String.valueOf(provinceMap.get("regionName"));
			province.id = String.valueOf(provinceMap.get("regionValue"));

			List<Map<String, Object>> cityList = (List<Map<String, Object>>) provinceMap.get("subRegion");
			List<GoodsProvinceBean> cities = null;

			if (cityList == null) continue;
			cities = new ArrayList<GoodsProvinceBean>();
			// Same pattern one level down: a city whose subRegion is null is still added, with
			// subProvinces left as constructed.
			for (Iterator<Map<String, Object>> cityIterator = cityList.iterator(); cityIterator.hasNext(); cities.add(city)) {

				Map<String, Object> cityMap = cityIterator.next();
				city = new GoodsProvinceBean();
				city.name = String.valueOf(cityMap.get("regionName"));
				city.id = String.valueOf(cityMap.get("regionValue"));

				List<Map<String, Object>> districtList = (List<Map<String, Object>>) cityMap.get("subRegion");
				List<GoodsProvinceBean> districts = null;
				if (districtList == null) continue;
				districts = new ArrayList<GoodsProvinceBean>();
				// Districts follow the same rule; a district without streets is added and keeps
				// subProvinces as constructed.
				for (Iterator<Map<String, Object>> districtIterator = districtList.iterator(); districtIterator.hasNext(); districts.add(district)) {

					Map<String, Object> districtMap = districtIterator.next();
					district = new GoodsProvinceBean();
					district.name = String.valueOf(districtMap.get("regionName"));
					district.id = String.valueOf(districtMap.get("regionValue"));

					List<Map<String, Object>> streetList = (List<Map<String, Object>>) districtMap.get("subRegion");
					List<GoodsProvinceBean> streets = null;

					if (streetList == null) continue;
					streets = new ArrayList<GoodsProvinceBean>();
					for (Iterator<Map<String, Object>> streetIterator = streetList.iterator(); streetIterator.hasNext(); streets.add(street)) {
						Map<String, Object> streetMap = streetIterator.next();
						street = new GoodsProvinceBean();
						street.name = String.valueOf(streetMap.get("regionName"));
						street.id = String.valueOf(streetMap.get("regionValue"));
					}
					// Set only after the street loop, so an empty subRegion list gives an empty
					// list.
					district.subProvinces = streets;
				}
				city.subProvinces = districts;
			}
			// Cities are attached only when the province has no children yet; a province without
			// subRegion never reaches this line because the continue jumps past it.
			if ((province.subProvinces == null || province.subProvinces.isEmpty())) province.subProvinces = cities;
		}
		responseBean.data = result;
		callBack.onSuccess(responseBean);
	}

	@Override
	public void onError(ResponseBean responseBean) {
		callBack.onError(responseBean);
	}

}
