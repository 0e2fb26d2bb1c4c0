/*
 * Declares a Retrofit GET for the ECS_ID endpoint, resolved against RetrofitClient's base URL, and
 * exposes it as an RxJava Observable.
 */
package com.solnerio.apis;

import rx.Observable;

/**
 * 获取ECS_ID的接口
 */
public class EcsIdService {
    public Observable<Object> fetchEcsId() {
        return RetrofitClient.createService(EcsIdApi.class).requestEcsId();
    }

    private interface EcsIdApi {
        @retrofit2.http.GET("ecsid_maker/?domain=.homestore.example")
        Observable<Object> requestEcsId();
    }
}
