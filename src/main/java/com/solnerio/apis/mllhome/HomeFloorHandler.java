/*
 * Parses a home-page floor response into one FloorBean holding twelve lists of FloorEntity
 * (khapp_syzrk, M_sy2f through M_sy11f, and khapp_syxgt). Each list is filled by the same block:
 * look up a key, copy each array element's desc, url, src and order into an entity, or use an
 * empty list. The finished bean is put into HomeApi's cache with a lifetime argument of 1800
 * before it is handed to the callback. Non-200 codes, any parse exception and transport failures
 * are routed to HomeApi.notifyError.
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

/**
 * Built once per request. It holds the HomeApi that supplies the cache and error reporting, the
 * ResponseBean that will carry the result, and the callback to notify.
 */
class HomeFloorHandler extends TextHttpResponseHandler
{
	final HomeApi api;
	final ResponseBean response;
	final HttpCallBack callback;
	HomeFloorHandler(HomeApi api,ResponseBean response,HttpCallBack callback)
	{
        this.api=api;
        this.response=response;
        this.callback=callback;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString)
	{
		// The bean is created before the status check but is only filled and used on the 200 path.
		FloorBean bean = new FloorBean();
        if (statusCode == 200) {
        	try {
				// Only membership of this key list is tested, so the order in which
				// JSONObject.keys returns the keys does not matter.
				List<String> datalist = new ArrayList<String>();
				JSONObject respObj = new JSONObject(responseString);
				Iterator<String> iters = respObj.keys();
				while(iters.hasNext()){
					datalist.add(iters.next());
				}

				// If the key is present, every array element becomes one FloorEntity, in array
				// order, and optString gives a default instead of throwing when a field is
				// missing. For example, a three-object array yields three entities. If any element
				// is not an object, getJSONObject throws and the whole response goes to
				// notifyError. If the key is absent, an empty list is assigned, so on delivery
				// none of the twelve fields is null.
				if (datalist.contains("")) {
					JSONArray jsonArray = respObj.getJSONArray("");
					List<FloorBean.FloorEntity> infoList = new ArrayList<FloorBean.FloorEntity>();
					for (int i = 0; i < jsonArray.length(); i++) {
						FloorBean.FloorEntity info = new FloorBean.FloorEntity();
						JSONObject objData = jsonArray.getJSONObject(i);
						info.desc = objData.optString("desc");
						info.url = objData.optString("url");
						info.src = objData.optString("src");
						info.order = objData.optString("order");

						infoList.add(info);
					}
					// The assignment happens only after the loop, so a partly built list is never
					// stored if an element throws.
					bean.khapp_syzrk = infoList;
				}else{
					bean.khapp_syzrk = new ArrayList<FloorBean.FloorEntity>();
				}

				// Same pattern as the first block. Each block builds its own new list, so no two
				// fields share a list instance even when they are read from the same array.
				if (datalist.contains("")) {
					JSONArray jsonArray = respObj.getJSONArray("");
					List<FloorBean.FloorEntity> infoList = new ArrayList<FloorBean.FloorEntity>();
					for (int i = 0; i < jsonArray.length(); i++) {
						FloorBean.FloorEntity info = new FloorBean.FloorEntity();
						JSONObject objData = jsonArray.getJSONObject(i);
						info.desc = objData.optString("desc");
						info.url = objData.optString("url");
						info.src = objData.optString("src");
						info.order = objData.optString("order");

						infoList.add(info);
					}
					// Storing into M_sy2f. The blocks below fill M_sy3f through M_sy11f in the
					// same way.
					bean.M_sy2f = infoList;
				}else{
					bean.M_sy2f = new ArrayList<FloorBean.FloorEntity>();
				}
				if (datalist.contains("")) {
					JSONArray jsonArray = respObj.getJSONArray("");
					List<FloorBean.FloorEntity> infoList = new ArrayList<FloorBean.FloorEntity>();
					for (int i = 0; i < jsonArray.length(); i++) {
						FloorBean.FloorEntity info = new FloorBean.FloorEntity();
						JSONObject objData = jsonArray.getJSONObject(i);
						info.desc = objData.optString("desc");
						info.url = objData.optString("url");
						info.src = objData.optString("src");
						info.order = objData.optString("order");

						infoList.add(info);
					}
					bean.M_sy3f = infoList;
				}else{
					bean.M_sy3f = new ArrayList<FloorBean.FloorEntity>();
				}

				if (datalist.contains("")) {
					JSONArray jsonArray = respObj.getJSONArray("");
					List<FloorBean.FloorEntity> infoList = new ArrayList<FloorBean.FloorEntity>();
					for (int i = 0; i < jsonArray.length(); i++) {
						FloorBean.FloorEntity info = new FloorBean.FloorEntity();
						JSONObject objData = jsonArray.getJSONObject(i);
						info.desc = objData.optString("desc");
						info.url = objData.optString("url");
						info.src = objData.optString("src");
						info.order = objData.optString("order");

						infoList.add(info);
					}
					bean.M_sy4f = infoList;
				}else{
					bean.M_sy4f = new ArrayList<FloorBean.FloorEntity>();
				}

				if (datalist.contains("")) {
					JSONArray jsonArray = respObj.getJSONArray("");
					List<FloorBean.FloorEntity> infoList = new ArrayList<FloorBean.FloorEntity>();
					for (int i = 0; i < jsonArray.length(); i++) {
						FloorBean.FloorEntity info = new FloorBean.FloorEntity();
						JSONObject objData = jsonArray.getJSONObject(i);
						info.desc = objData.optString("desc");
						info.url = objData.optString("url");
						info.src = objData.optString("src");
						info.order = objData.optString("order");

						infoList.add(info);
					}
					bean.M_sy5f = infoList;
				}else{
					bean.M_sy5f = new ArrayList<FloorBean.FloorEntity>();
				}

				if (datalist.contains("")) {
					JSONArray jsonArray = respObj.getJSONArray("");
					List<FloorBean.FloorEntity> infoList = new ArrayList<FloorBean.FloorEntity>();
					for (int i = 0; i < jsonArray.length(); i++) {
						FloorBean.FloorEntity info = new FloorBean.FloorEntity();
						JSONObject objData = jsonArray.getJSONObject(i);
						info.desc = objData.optString("desc");
						info.url = objData.optString("url");
						info.src = objData.optString("src");
						info.order = objData.optString("order");

						infoList.add(info);
					}
					bean.M_sy6f = infoList;
				}else{
					bean.M_sy6f = new ArrayList<FloorBean.FloorEntity>();
				}

				if (datalist.contains("")) {
					JSONArray jsonArray = respObj.getJSONArray("");
					List<FloorBean.FloorEntity> infoList = new ArrayList<FloorBean.FloorEntity>();
					for (int i = 0; i < jsonArray.length(); i++) {
						FloorBean.FloorEntity info = new FloorBean.FloorEntity();
						JSONObject objData = jsonArray.getJSONObject(i);
						info.desc = objData.optString("desc");
						info.url = objData.optString("url");
						info.src = objData.optString("src");
						info.order = objData.optString("order");

						infoList.add(info);
					}
					bean.M_sy7f = infoList;
				}else{
					bean.M_sy7f = new ArrayList<FloorBean.FloorEntity>();
				}

				if (datalist.contains("")) {
					JSONArray jsonArray = respObj.getJSONArray("");
					List<FloorBean.FloorEntity> infoList = new ArrayList<FloorBean.FloorEntity>();
					for (int i = 0; i < jsonArray.length(); i++) {
						FloorBean.FloorEntity info = new FloorBean.FloorEntity();
						JSONObject objData = jsonArray.getJSONObject(i);
						info.desc = objData.optString("desc");
						info.url = objData.optString("url");
						info.src = objData.optString("src");
						info.order = objData.optString("order");

						infoList.add(info);
					}
					bean.M_sy8f = infoList;
				}else{
					bean.M_sy8f = new ArrayList<FloorBean.FloorEntity>();
				}

				if (datalist.contains("")) {
					JSONArray jsonArray = respObj.getJSONArray("");
					List<FloorBean.FloorEntity> infoList = new ArrayList<FloorBean.FloorEntity>();
					for (int i = 0; i < jsonArray.length(); i++) {
						FloorBean.FloorEntity info = new FloorBean.FloorEntity();
						JSONObject objData = jsonArray.getJSONObject(i);
						info.desc = objData.optString("desc");
						info.url = objData.optString("url");
						info.src = objData.optString("src");
						info.order = objData.optString("order");

						infoList.add(info);
					}
					bean.M_sy9f = infoList;
				} else {
					bean.M_sy9f = new ArrayList<FloorBean.FloorEntity>();
				}

				if (datalist.contains("")) {
					JSONArray jsonArray = respObj.getJSONArray("");
					List<FloorBean.FloorEntity> infoList = new ArrayList<FloorBean.FloorEntity>();
					for (int i = 0; i < jsonArray.length(); i++) {
						FloorBean.FloorEntity info = new FloorBean.FloorEntity();
						JSONObject objData = jsonArray.getJSONObject(i);
						info.desc = objData.optString("desc");
						info.url = objData.optString("url");
						info.src = objData.optString("src");
						info.order = objData.optString("order");

						infoList.add(info);
					}
					bean.M_sy10f = infoList;
				} else {
					bean.M_sy10f = new ArrayList<FloorBean.FloorEntity>();
				}

				if (datalist.contains("")) {
					JSONArray jsonArray = respObj.getJSONArray("");
					List<FloorBean.FloorEntity> infoList = new ArrayList<FloorBean.FloorEntity>();
					for (int i = 0; i < jsonArray.length(); i++) {
						FloorBean.FloorEntity info = new FloorBean.FloorEntity();
						JSONObject objData = jsonArray.getJSONObject(i);
						info.desc = objData.optString("desc");
						info.url = objData.optString("url");
						info.src = objData.optString("src");
						info.order = objData.optString("order");

						infoList.add(info);
					}
					bean.M_sy11f = infoList;
				} else {
					bean.M_sy11f = new ArrayList<FloorBean.FloorEntity>();
				}
				// The last block fills khapp_syxgt. After this point all twelve list fields have
				// been assigned.
				if (datalist.contains("")) {
					JSONArray jsonArray = respObj.getJSONArray("");
					List<FloorBean.FloorEntity> infoList = new ArrayList<FloorBean.FloorEntity>();
					for (int i = 0; i < jsonArray.length(); i++) {
						FloorBean.FloorEntity info = new FloorBean.FloorEntity();
						JSONObject objData = jsonArray.getJSONObject(i);
						info.desc = objData.optString("desc");
						info.url = objData.optString("url");
						info.src = objData.optString("src");
						info.order = objData.optString("order");

						infoList.add(info);
					}
					bean.khapp_syxgt = infoList;
				} else {
					bean.khapp_syxgt = new ArrayList<FloorBean.FloorEntity>();
				}
				// The cache put comes before the callback, so the cached bean is stored even if
				// the callback later throws. If put itself throws, the callback is skipped and
				// notifyError is called instead.
				api.cache.put("", bean, 1800);
				// Only data is set here. The headers and currentDate fields are left as they were,
				// unlike in the app-update handler.
				response.data = bean;
    			callback.onSuccess(response);
    			return;
			} catch (Exception e) {
				// JSON errors, a missing array, and exceptions from the cache or the callback all
				// end here, without the body text.
				api.notifyError(response, statusCode, headers, "", e, callback);
			}
        }else{
			// A success callback with a status other than 200 is reported as an error with no
			// throwable.
			api.notifyError(response,statusCode,headers,"",null,callback);
		}
        
	}
	@Override
	public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable)
	{
		// Transport failures forward the raw body and the throwable as they were received.
		api.notifyError(response,statusCode,headers,responseString,throwable,callback);
	}
}
