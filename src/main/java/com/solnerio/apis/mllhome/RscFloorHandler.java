/*
 * Parses an ad-floor response into a FloorBean whose only filled list is khAPP_rsc. The list is
 * built the same way as in HomeFloorHandler. The bean is cached under a fixed key with a lifetime
 * argument of 1800 before it is delivered to the callback. Non-200 codes, any parse exception and
 * transport failures are routed to HomeApi.notifyError.
 */
package com.solnerio.apis.mllhome;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllhome.bean.FloorBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class RscFloorHandler extends TextHttpResponseHandler
{
	final HomeApi api;
	final ResponseBean response;
	final HttpCallBack callback;
	RscFloorHandler(HomeApi api, ResponseBean response, HttpCallBack callback)
	{
        this.api=api;
        this.response=response;
        this.callback=callback;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString)
	{
		FloorBean bean = new FloorBean();
        if (statusCode == 200) {
        	try {
				List<String> datalist = new ArrayList<String>();
				JSONObject respObj = new JSONObject(responseString);
				Iterator<String> iters = respObj.keys();
				while(iters.hasNext()){
					datalist.add(iters.next().toString());
				}

				// If the key is present, each array element becomes one FloorEntity in array
				// order; a two-object array, for example, gives two entities. An element that is
				// not an object throws, and the whole response is reported as an error. If the key
				// is absent, khAPP_rsc becomes an empty list, never null.
				if (datalist.contains("")) {
					JSONArray jsonArray = respObj.getJSONArray("");
					List<FloorBean.FloorEntity> infoList = new ArrayList<>();
					for (int i = 0; i < jsonArray.length(); i++) {
						FloorBean.FloorEntity info = new FloorBean.FloorEntity();
						JSONObject objData = jsonArray.getJSONObject(i);
						info.desc = objData.optString("desc");
						info.url = objData.optString("url");
						info.src = objData.optString("src");
						info.order = objData.optString("order");

						infoList.add(info);
					}
					bean.khAPP_rsc = infoList;
				}else{
					bean.khAPP_rsc = new ArrayList<>();
				}
				// The cache is written before the callback, under the same fixed key each time, so
				// a later response replaces the earlier entry.
				api.cache.put("http://www.shop.example/mll_api/api/ad_common_api?ad_code=khAPP_rscCacheKey", bean, 1800);
				response.data = bean;
    			callback.onSuccess(response);
    			return;
			} catch (Exception e) {
				// Parse errors and exceptions from the cache or the callback are reported here
				// without the body text.
				api.notifyError(response, statusCode, headers, "", e, callback);
			}
        }else{
			// A success callback with a status other than 200 is treated as an error with no
			// throwable.
			api.notifyError(response,statusCode,headers,"",null,callback);
		}
        
	}
	@Override
	public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable)
	{
		api.notifyError(response,statusCode,headers,responseString,throwable,callback);
	}
}
