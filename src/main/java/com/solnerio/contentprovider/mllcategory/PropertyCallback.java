/*
 * Converts the API's property list into PropertyListBeanModule objects, copying each property's
 * fields and the name and url of its core entries. It then delivers the new list in the
 * ResponseBean supplied by CategoryService rather than in the one the API returned.
 */
package com.solnerio.contentprovider.mllcategory;

import com.solnerio.apis.mllcategory.bean.GoosListBaseBean;
import com.solnerio.apis.mllcategory.bean.PropertyListBean;
import com.solnerio.contentprovider.mllcategory.module.PropertyListBeanModule;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表属性回调
 */
class PropertyCallback implements HttpCallBack {

    final CategoryService service;
    /**
     * Supplied for each request by CategoryService.loadPropertyList. Only its data field is set
     * here before it is passed on.
     */
    final ResponseBean response;
    final HttpCallBack callBack;

    PropertyCallback(CategoryService service, ResponseBean response, HttpCallBack callBack) {
        this.service = service;
        this.response = response;
        this.callBack = callBack;
    }

    @Override
    public void onSuccess(ResponseBean result) {
        GoosListBaseBean baseBean = (GoosListBaseBean) result.data;
        // A null data object becomes an empty list. The caller then still receives onSuccess, with
        // an empty module list.
        List<PropertyListBean> propertyList = baseBean != null ? baseBean.propertyList : new ArrayList<PropertyListBean>();
        List<PropertyListBeanModule> propertyModules = new ArrayList<>();
        for (PropertyListBean listBean : propertyList) {
            PropertyListBeanModule module = new PropertyListBeanModule();
            module.all_core_cat_url = listBean.all_core_cat_url;
            module.name = listBean.name;
            module.sort = listBean.sort;
            module.value = listBean.value;
            List<PropertyListBean.CoreListBean> core_list = listBean.core_list;
            List<PropertyListBeanModule.CoreListBeanModule> coreModules = new ArrayList<>();
            // Each property's core_list is copied into new CoreListBeanModule objects that keep
            // only name and url. For example, two core entries give a module with a two-element
            // core_list.
            for (PropertyListBean.CoreListBean coreBean : core_list) {
                PropertyListBeanModule.CoreListBeanModule coreModule = new PropertyListBeanModule.CoreListBeanModule();
                coreModule.name = coreBean.name;
                coreModule.url = coreBean.url;
                coreModules.add(coreModule);
            }
            module.core_list = coreModules;
            propertyModules.add(module);
        }
        response.data = propertyModules;
        callBack.onSuccess(response);
    }

    @Override
    public void onError(ResponseBean error) {
        callBack.onError(error);
    }
}
