/*
 * Exposes one advertising request as an Observable, through a lazily cached instance over a
 * Retrofit service.
 */
package com.solnerio.apis.mllchat;

import com.solnerio.apis.RetrofitClient;
import com.solnerio.apis.mllchat.bean.ServiceCustomeEntity;

import retrofit2.http.GET;

import rx.Observable;

public class AdApi {
    private static AdApi instance = null;
    private final AdService service;

    /**
     * The constructor is public, so instances other than the cached one can be created.
     */
    public AdApi() {
        service = RetrofitClient.createService(AdService.class);
    }

    public static AdApi getInstance() {
        if (instance == null) {
            instance = new AdApi();
        }
        return instance;
    }

    public Observable<ServiceCustomeEntity> loadServiceCustomer() {
        return service.fetchServiceCustomer();
    }

    /**
     * 广告接口api
     */
    interface AdService {
        /**
         * The ad code is fixed in the path, and the key that ServiceCustomeEntity reads the
         * response from carries the same name.
         */
        @GET("mll_api/api/ad_common_api?ad_code=mllapp_ltbd400")
        Observable<ServiceCustomeEntity> fetchServiceCustomer();
    }
}
