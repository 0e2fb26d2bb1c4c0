/*
 * Reads one string field from the response object and deserialises it with the application's
 * shared Gson into an ArrayList of FloorBean.FloorEntity. HomeFloorListTypeToken supplies the
 * generic list type. Results are not cached, and an empty body, a non-200 status or any parse
 * exception goes to HomeApi.notifyError.
 */
package com.solnerio.apis.mllhome;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllhome.bean.FloorBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

class HomeFloorListHandler extends TextHttpResponseHandler
{
	final HomeApi api;
	final ResponseBean response;
	final HttpCallBack callback;
	HomeFloorListHandler(HomeApi api,ResponseBean response,HttpCallBack callback)
	{
        this.api=api;
        this.response=response;
        this.callback=callback;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString)
	{
        // TextUtils.isEmpty is true for null as well as for an empty string, so neither reaches
        // the JSONObject constructor.
        if (statusCode == 200 && !TextUtils.isEmpty(responseString)) {
        	try {
				JSONObject respObj = new JSONObject(responseString);
				// When the value is a nested array, org.json's optString returns its JSON text,
				// which Gson then parses as a list.
				String jsonString = respObj.optString("");
				Gson gson=UILApplication.getInstance().gson;
				// The token's getType yields the full parameterised list type, so Gson builds
				// FloorEntity objects rather than generic maps.
				ArrayList<FloorBean.FloorEntity> infos=gson.fromJson(jsonString, new HomeFloorListTypeToken(this).getType());
				response.data = infos;
    			callback.onSuccess(response);
    			return;
			} catch (Exception e) {
				api.notifyError(response, statusCode, headers, "", e, callback);
			}
        }else{
			api.notifyError(response,statusCode,headers,"",null,callback);
		}
        
	}
	@Override
	public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable)
	{
		api.notifyError(response,statusCode,headers,responseString,throwable,callback);
	}
}
