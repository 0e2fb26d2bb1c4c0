/*
 * Wraps UserCenterApi so screens can send alias, sex, picture, feedback and exit requests, one
 * asynchronous call per API operation. Each method hands the API its own HttpCallBack whose
 * onSuccess passes the ResponseBean on to the caller's listDate callback, so results arrive later
 * through that callback, not as return values. The only state is the UserCenterApi made in the
 * constructor.
 */
package com.solnerio.contentprovider.mllusercinter;

import android.content.Context;

import com.solnerio.apis.mllusercenter.UserCenterApi;
import com.solnerio.apis.mllusercenter.module.MesssageBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.io.FileNotFoundException;

public class UserCenterContentprovider  {

    /**
     * Built once in the constructor from the given Context; every request goes through it.
     */
    UserCenterApi userCenterApi;

    public UserCenterContentprovider(Context mContext) {
        userCenterApi = new UserCenterApi(mContext);
    }


    /**
     * Forwards the API's success and error responses unchanged to listDate, which must not be null
     * when the API answers.
     */
    public void updateUsername(String alias,String flagId,final HttpCallBack listDate) {

        userCenterApi.updateUsername(alias,flagId,new HttpCallBack<MesssageBean>() {
            @Override
            public void onSuccess(ResponseBean<MesssageBean> responseBeah) {
                MesssageBean messsageBean = responseBeah.data;
                responseBeah.data = messsageBean;
                listDate.onSuccess(responseBeah);
            }

            @Override
            public void onError(ResponseBean<MesssageBean> responseBeah) {
                listDate.onError(responseBeah);
            }
        });

    }

    /**
     * sexStr, alias and flagId go to UserCenterApi.updateSex in this order; a successful response
     * reaches listDate unchanged.
     */
    public void updateSex(String sexStr,String alias,String flagId,final HttpCallBack listDate) {

        userCenterApi.updateSex(sexStr,alias,flagId,new HttpCallBack<MesssageBean>() {
            @Override
            public void onSuccess(ResponseBean<MesssageBean> responseBeah) {
                MesssageBean messsageBean = responseBeah.data;
                responseBeah.data = messsageBean;
                listDate.onSuccess(responseBeah);
            }

            @Override
            public void onError(ResponseBean<MesssageBean> responseBeah) {

            }
        });

    }
    /**
     * Passes the three picture arguments straight through to UserCenterApi.uploadImg; callers must
     * handle the declared FileNotFoundException.
     */
    public void uploadImg(String flagId,String pic1,String pic2,String pic3,final HttpCallBack listDate) throws FileNotFoundException {

        userCenterApi.uploadImg(flagId,pic1,pic2,pic3,new HttpCallBack<MesssageBean>() {
            @Override
            public void onSuccess(ResponseBean<MesssageBean> responseBeah) {
                listDate.onSuccess(responseBeah);
            }

            @Override
            public void onError(ResponseBean<MesssageBean> responseBeah) {
                listDate.onError(responseBeah);
            }
        });

    }


    /**
     * Sends username and info together with flagId; both success and error are forwarded to
     * listDate as received.
     */
    public void feedBack(String username,String info,String flagId,final HttpCallBack listDate) {

        userCenterApi.feedBack(username,info,flagId,new HttpCallBack<MesssageBean>() {
            @Override
            public void onSuccess(ResponseBean<MesssageBean> responseBeah) {
                MesssageBean messsageBean = responseBeah.data;
                responseBeah.data = messsageBean;
                listDate.onSuccess(responseBeah);
            }

            @Override
            public void onError(ResponseBean<MesssageBean> responseBeah) {
                listDate.onError(responseBeah);
            }
        });

    }
    public void exit(String flagId,final HttpCallBack listDate) {

        userCenterApi.exit(flagId,new HttpCallBack<MesssageBean>() {
            @Override
            public void onSuccess(ResponseBean<MesssageBean> responseBeah) {
                MesssageBean messsageBean = responseBeah.data;
                responseBeah.data = messsageBean;
                // listDate may be null for this call: the success response is forwarded only when
                // a callback was given.
                if(listDate!=null){
                    listDate.onSuccess(responseBeah);
                }
            }

            @Override
            public void onError(ResponseBean<MesssageBean> responseBeah) {

            }
        });

    }



}
