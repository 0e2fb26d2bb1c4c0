/*
 * Sits between the home-screen callers and HomeApi: each public method starts one HomeApi request
 * and relays the outcome to the caller's HttpCallBack. Most methods pass the ResponseBean on as
 * received. getHotCitylist and getmatchGooods first narrow the payload to a list by casting data
 * to CityBean or MyBean. getHotCitylist and getCityList relay successes only, because their
 * onError bodies are empty. The single HomeApi built in the constructor serves every call, and the
 * argument order passed to HomeApi differs between methods, so flagId is not always in the same
 * position.
 */
package com.solnerio.contentprovider.mllhome;

import android.content.Context;

import com.solnerio.apis.mllhome.HomeApi;
import com.solnerio.apis.mllhome.bean.CityBean;
import com.solnerio.apis.mllhome.bean.HotCityListBean;
import com.solnerio.apis.mllhome.bean.MyBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.List;

public class HomeContentprovider {
    /**
     * Created once per provider from the constructor's Context and used by every request method.
     * It is package-private, so other classes in this package can reach it.
     */
    HomeApi homeApi;

    public HomeContentprovider (Context context) {
        homeApi = new HomeApi (context);

    }

    /**
     * Sends the same request as getCityList but hands the caller only the hot-city list. The list
     * is wrapped in a fresh ResponseBean whose flagId is the one passed in here, not a value taken
     * from the received response.
     */
    public void getHotCitylist (String flagId, final HttpCallBack listDate) {
        final ResponseBean responseBean = new ResponseBean ();
        responseBean.flagId = flagId;
        homeApi.getCitylist (flagId, new HttpCallBack () {
            @Override
            public void onSuccess (ResponseBean responseBeah) {
                // A payload that is not a CityBean throws ClassCastException here. A null payload
                // passes the cast and then throws NullPointerException on the next line.
                CityBean cityBean = (CityBean) responseBeah.data; //传过来的Data
                List<HotCityListBean> list = cityBean.getHost_city_list ();
                // Only the list reaches the caller; the CityBean itself is not passed on.
                responseBean.data = list;
                listDate.onSuccess (responseBean);
            }

            @Override
            public void onError (ResponseBean responseBeah) {

            }
        });

    }

    /**
     * Relays the whole city-list response unchanged, so the caller has to unpack the CityBean that
     * getHotCitylist unpacks itself.
     */
    public void getCityList (String flagId, final HttpCallBack listDate) {
        final ResponseBean responseBean = new ResponseBean ();
        responseBean.flagId = flagId;
        homeApi.getCitylist (flagId, new HttpCallBack () {
            @Override
            public void onSuccess (ResponseBean responseBeah) {
                //传过来的Data
                ResponseBean responseBeahItem = responseBeah;
                listDate.onSuccess (responseBeahItem);
            }

            @Override
            public void onError (ResponseBean responseBeah) {

            }
        });

    }

    /**
     * Ad-position request; both success and error responses go to the caller exactly as HomeApi
     * delivers them.
     */
    public void getAdvertising (String flagId, final HttpCallBack listDate) {
        final ResponseBean responseBean = new ResponseBean ();
        responseBean.flagId = flagId;
        homeApi.getAdPosition (flagId, new HttpCallBack () {
            @Override
            public void onSuccess (ResponseBean responseBeah) {
                //传过来的Data
                ResponseBean data = responseBeah;
                listDate.onSuccess (data);
            }

            @Override
            public void onError (ResponseBean responseBeah) {
                listDate.onError (responseBeah);
            }
        });

    }

    /**
     * Overload keyed by city id. getExpr(a, b, cb) treats a as the city id, while the
     * four-argument form treats a and b as latitude and longitude. HomeApi receives cityId before
     * flagId.
     */
    public void getExpr (String cityId, String flagId, final HttpCallBack listDate) {
        final ResponseBean responseBean = new ResponseBean ();
        responseBean.flagId = flagId;
        homeApi.getExprBycityId (cityId, flagId, new HttpCallBack () {
            @Override
            public void onSuccess (ResponseBean responseBeah) {
                //传过来的Data
                ResponseBean data = responseBeah;
                listDate.onSuccess (data);
            }

            @Override
            public void onError (ResponseBean responseBeah) {
                listDate.onError (responseBeah);
            }
        });

    }

    /**
     * Overload keyed by coordinates. It calls the two-string getExprBycityId with lat and lng
     * only, so the flagId given here is not passed to HomeApi.
     */
    public void getExpr (String lat, String lng, String flagId, final HttpCallBack listDate) {
        final ResponseBean responseBean = new ResponseBean ();
        responseBean.flagId = flagId;
        homeApi.getExprBycityId (lat, lng, new HttpCallBack () {
            @Override
            public void onSuccess (ResponseBean responseBeah) {
                //传过来的Data
                ResponseBean data = responseBeah;
                listDate.onSuccess (data);
            }

            @Override
            public void onError (ResponseBean responseBeah) {
                listDate.onError (responseBeah);
            }
        });

    }

    /**
     * HomeApi takes flagId first, then uid and datarow_need, which reverses the order of this
     * method's parameters.
     */
    public void getGoodDesign (String uid, String datarow_need, String flagId, final HttpCallBack callback) {
        final ResponseBean responseBean = new ResponseBean ();
        responseBean.flagId = flagId;
        homeApi.getGoodDesign (flagId, uid, datarow_need, new HttpCallBack () {
            @Override
            public void onSuccess (ResponseBean responseBeah) {
                //传过来的Data
                ResponseBean data = responseBeah;
                callback.onSuccess (data);
            }

            @Override
            public void onError (ResponseBean responseBeah) {
                callback.onError (responseBeah);
            }
        });

    }

    /**
     * Paged request. pageSize and startPage are handed to HomeApi unparsed, as strings, in the
     * order received.
     */
    public void getYouLike (String flagId, String uid, String pageSize, String startPage, final HttpCallBack baseDate) {
        final ResponseBean responseBean = new ResponseBean ();
        responseBean.flagId = flagId;
        homeApi.getYouLike (flagId, uid, pageSize, startPage, new HttpCallBack () {
            @Override
            public void onSuccess (ResponseBean responseBeah) {
                baseDate.onSuccess (responseBeah);
            }

            @Override
            public void onError (ResponseBean responseBeah) {
                baseDate.onError (responseBeah);
            }
        });
    }


    /**
     * Keyword search; HomeApi receives key before flagId, the reverse of this method's parameter
     * order.
     */
    public void getSearch (String flagId, String key, final HttpCallBack baseDate) {
        final ResponseBean responseBean = new ResponseBean ();
        responseBean.flagId = flagId;
        homeApi.getCatogyLisyByKeywords (key, flagId, new HttpCallBack () {
            @Override
            public void onSuccess (ResponseBean responseBeah) {
                baseDate.onSuccess (responseBeah);
            }

            @Override
            public void onError (ResponseBean responseBeah) {
                baseDate.onError (responseBeah);
            }
        });
    }

    /**
     * Unlike the plain relays, this replaces data on the received ResponseBean itself with
     * MyBean.getLit(), so the caller sees the list and not the MyBean.
     */
    public void getmatchGooods (String goods_id, String flagId, final HttpCallBack baseDate) {
        final ResponseBean responseBean = new ResponseBean ();
        responseBean.flagId = flagId;
        homeApi.getmatchGooods (goods_id, flagId, new HttpCallBack () {
            @Override
            public void onSuccess (ResponseBean responseBeah) {
                // As in getHotCitylist, a payload of another type throws ClassCastException, and a
                // null payload fails at getLit().
                MyBean myBean = (MyBean) responseBeah.data; //传过来的Data
                responseBeah.data = myBean.getLit ();
                baseDate.onSuccess (responseBeah);
            }

            @Override
            public void onError (ResponseBean responseBeah) {
                baseDate.onError (responseBeah);
            }
        });
    }

    /**
     * Pages similar-goods results; all parameters reach HomeApi in the order received.
     */
    public void getSeekSimilarity (String flagId, String goods_id, String pageSize, String startPage, final HttpCallBack baseDate) {
        final ResponseBean responseBean = new ResponseBean ();
        responseBean.flagId = flagId;
        homeApi.getSeekSimilarity (flagId, goods_id, pageSize, startPage, new HttpCallBack () {
            @Override
            public void onSuccess (ResponseBean responseBeah) {
                baseDate.onSuccess (responseBeah);
            }

            @Override
            public void onError (ResponseBean responseBeah) {
                baseDate.onError (responseBeah);
            }
        });
    }

    /**
     * Hot search words; success and error are relayed unchanged.
     */
    public void getHotwords (String flagId, final HttpCallBack baseDate) {
        final ResponseBean responseBean = new ResponseBean ();
        responseBean.flagId = flagId;
        homeApi.getHotwords (flagId, new HttpCallBack () {
            @Override
            public void onSuccess (ResponseBean responseBeah) {
                baseDate.onSuccess (responseBeah);
            }

            @Override
            public void onError (ResponseBean responseBeah) {
                baseDate.onError (responseBeah);
            }
        });
    }
}
