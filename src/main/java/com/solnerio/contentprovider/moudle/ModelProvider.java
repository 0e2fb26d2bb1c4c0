/*
 * Fetches model data through ModelApi with four asynchronous requests: a paged list, and the
 * images, detail and like call for one exprId. Each method wraps the caller's HttpCallBack in one
 * that forwards success and error unchanged, and getModelLists also logs the response text before
 * forwarding. The only state is the ModelApi built in the constructor.
 */
package com.solnerio.contentprovider.moudle;

import android.content.Context;

import com.solnerio.apis.model.ModelApi;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.sdk.utils.LogUtil;

public class ModelProvider  {

    /**
     * Created from the Context given to the constructor and shared by all four requests.
     */
    ModelApi modelApi;

    public ModelProvider(Context context) {
        modelApi = new ModelApi(context);
    }
    /**
     * page and size are passed to ModelApi as strings unchanged; mContext is used only for the log
     * line written on success.
     */
    public void getModelLists(final Context mContext, String flagId, String page , String size, final HttpCallBack listDate) {

        ResponseBean responseBean=new ResponseBean();
        responseBean.flagId=flagId;
        modelApi.getModelLists(flagId,page,size,new HttpCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBeah) {
                LogUtil.i(mContext,"ModelProvider","--http--resul获取样板间列表t"+responseBeah.toString(),true);
                listDate.onSuccess(responseBeah);
            }

            @Override
            public void onError(ResponseBean responseBeah) {
                listDate.onError(responseBeah);
            }
        });


    }
    /**
     * exprId selects the item; baseDate receives the response or the error as is and must be
     * non-null when the API answers.
     */
    public void getModelImagesById(String flagId,String exprId, final HttpCallBack baseDate) {

        ResponseBean responseBean=new ResponseBean();
        responseBean.flagId=flagId;
        modelApi.getModelImagesById(flagId,exprId,new HttpCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBeah) {
                baseDate.onSuccess(responseBeah);
            }

            @Override
            public void onError(ResponseBean responseBeah) {
                baseDate.onError(responseBeah);
            }
        });


    }

    /**
     * Same pattern as getModelImagesById: flagId and exprId go to ModelApi and both outcomes reach
     * baseDate unchanged.
     */
    public void getModelDetailById(String flagId,String exprId, final HttpCallBack baseDate) {

        ResponseBean responseBean=new ResponseBean();
        responseBean.flagId=flagId;
        modelApi.getModelDetailById(flagId,exprId,new HttpCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBeah) {
                baseDate.onSuccess(responseBeah);
            }

            @Override
            public void onError(ResponseBean responseBeah) {
                baseDate.onError(responseBeah);
            }
        });


    }
    /**
     * Same pattern again for ModelApi.getModelLike; nothing is changed on the way back to
     * baseDate.
     */
    public void getModelLike(String flagId,String exprId, final HttpCallBack baseDate) {

        ResponseBean responseBean=new ResponseBean();
        responseBean.flagId=flagId;
        modelApi.getModelLike(flagId,exprId,new HttpCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBeah) {
                baseDate.onSuccess(responseBeah);
            }

            @Override
            public void onError(ResponseBean responseBeah) {
                baseDate.onError(responseBeah);
            }
        });


    }


}
