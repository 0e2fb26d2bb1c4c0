/*
 * Wraps CategoryApi requests for the category module and reshapes each raw response before handing
 * it to the caller's HttpCallBack. Two methods fetch the same category tree and flatten its three
 * groups (jiaju, jiancai, zhuangshi). One keeps the parent categories, and the other keeps the
 * sub-categories under one parent id. Two more methods run the goods-list request and convert
 * either the goods and paging data or only the filter properties into module beans, and another
 * batch-fetches goods images. Errors are forwarded unchanged, except in the image call, which
 * stamps the flag id on them. A single CategoryApi, built from the Context in the constructor,
 * serves every request.
 */
package com.solnerio.contentprovider.mllcategory;

import android.content.Context;

import com.solnerio.apis.mllcategory.CategoryApi;
import com.solnerio.apis.mllcategory.bean.CategorySortMapBean;
import com.solnerio.apis.mllcategory.bean.GoodsImagesListBean;
import com.solnerio.apis.mllcategory.bean.GoodsListBean;
import com.solnerio.apis.mllcategory.bean.GoodsSortBean;
import com.solnerio.apis.mllcategory.bean.GoosListBaseBean;
import com.solnerio.apis.mllcategory.bean.ParentCatBean;
import com.solnerio.apis.mllcategory.bean.PropertyListBean;
import com.solnerio.contentprovider.mllcategory.module.GoodsBean;
import com.solnerio.contentprovider.mllcategory.module.GoodsImgModuleBean;
import com.solnerio.contentprovider.mllcategory.module.PropertyListBeanModule;
import com.solnerio.contentprovider.mllcategory.module.SubCatListBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * description:获取分类模块数据的类
 */

public class CategoryContentprovider {
    /**
     * Created once in the constructor and shared by every request method of this instance.
     */
    CategoryApi categoryApi ;
    public CategoryContentprovider(Context context) {
        categoryApi = new CategoryApi(context);
    }

    //获取二级分类的类别
    public void getCategoryTwo(String url, String flagId, final HttpCallBack listDate) {
        // The result lists parent categories in a fixed group order: all jiaju entries first, then
        // jiancai, then zhuangshi, each in the order the server sent them. The incoming response
        // bean is reused, with only its data replaced.
        categoryApi.newGoodsCategory(url, flagId, new HttpCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBeah) {
                // The cast relies on CategoryApi having placed a GoodsSortBean in data for this
                // request.
                GoodsSortBean cityResoults = (GoodsSortBean) responseBeah.data;
                //对记性解析
                CategorySortMapBean categorySortMapBean = cityResoults.getCategorySortMap();
                List<ParentCatBean> categorySortList = new ArrayList<>();
                List<CategorySortMapBean.JiajuBean> jiaju = categorySortMapBean.getJiaju();
                // Empty groups add nothing. For example, 2 jiaju, 0 jiancai and 3 zhuangshi
                // entries give a 5-element list whose first two items come from jiaju.
                if (jiaju.size() > 0) {
                    for (CategorySortMapBean.JiajuBean jiajuBean : jiaju) {
                        ParentCatBean parentCatBean = jiajuBean.getParentCat();
                        categorySortList.add(parentCatBean);
                    }
                }
                List<CategorySortMapBean.JianCaiBean> jiancai = categorySortMapBean.getJiancai();
                if (jiancai.size() > 0) {
                    for (CategorySortMapBean.JianCaiBean jcBean : jiancai) {
                        ParentCatBean parentCatBean = jcBean.getParentCat();
                        categorySortList.add(parentCatBean);
                    }
                }
                List<CategorySortMapBean.ZhuangShiBean> zhuangshi = categorySortMapBean.getZhuangshi();
                if (zhuangshi.size() > 0) {
                    for (CategorySortMapBean.ZhuangShiBean zhuangShibean : zhuangshi) {
                        ParentCatBean parentCatBean = zhuangShibean.getParentCat();
                        categorySortList.add(parentCatBean);
                    }
                }
                // Callers see data change type from GoodsSortBean to List<ParentCatBean>; every
                // other field of the bean is passed on untouched.
                responseBeah.data = categorySortList;
                listDate.onSuccess(responseBeah);
            }

            @Override
            public void onError(ResponseBean responseBeah) {
                // Errors are forwarded exactly as the API reported them.
                listDate.onError(responseBeah);
            }
        });
    }


    //获取三级分类的数据
    public void CategoryThree(final String parent_id, String url, String flagId, final HttpCallBack listDate) {
        // Fetches the same category tree as getCategoryTwo, but collects only sub-categories whose
        // parent id equals parent_id. It searches the sub-lists of every entry in jiaju, then
        // jiancai, then zhuangshi order.
        categoryApi.newGoodsCategory(url, flagId, new HttpCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBeah) {
                GoodsSortBean cityResoults = (GoodsSortBean) responseBeah.data;
                //对记性解析
                CategorySortMapBean categorySortMapBean = cityResoults.getCategorySortMap();
                List<SubCatListBean> categorySortList = new ArrayList<>();
                List<CategorySortMapBean.JiajuBean> jiaju = categorySortMapBean.getJiaju();
                if (jiaju.size() > 0) {
                    for (CategorySortMapBean.JiajuBean jiajuBean : jiaju) {
                        List<SubCatListBean> subCatList = jiajuBean.getSubCatList();
                        if (subCatList.size() > 0) {
                            for (SubCatListBean subCatListBean : subCatList) {
                                // The match uses equals against the given id. A parent whose 4
                                // children are spread over two groups yields those 4 items, in
                                // group order and then list order.
                                if (subCatListBean.getParent_id().equals(parent_id)) {
                                    // Only a non-empty pinyin builds a category value; for
                                    // example, pinyin "abc" gives "/category-abc". Items with
                                    // empty or null pinyin are still added and keep whatever
                                    // categoryValue they already had.
                                    if (!"".equals(subCatListBean.getPinyin())
                                            && subCatListBean.getPinyin() != null) {
                                        // This mutates the SubCatListBean held in the parsed
                                        // response itself, so the same object carries the new
                                        // value wherever else it is referenced.
                                        subCatListBean.setCategoryValue("/category-"+subCatListBean.getPinyin());
                                    }
                                    categorySortList.add(subCatListBean);
                                }
                            }
                        }
                    }
                }
                // The same parent-id filter and path rule as for jiaju, applied to the jiancai
                // group, whose matches follow all jiaju matches.
                List<CategorySortMapBean.JianCaiBean> jiancai = categorySortMapBean.getJiancai();
                if (jiancai.size() > 0) {
                    for (CategorySortMapBean.JianCaiBean jianCaiBean : jiancai) {
                        List<SubCatListBean> subCatList = jianCaiBean.getSubCatList();
                        if (subCatList.size() > 0) {
                            for (SubCatListBean subCatListBean : subCatList) {
                                if (subCatListBean.getParent_id().equals(parent_id)) {
                                    if (!"".equals(subCatListBean.getPinyin())
                                            && subCatListBean.getPinyin() != null) {
                                        subCatListBean.setCategoryValue("/category-"+subCatListBean.getPinyin());
                                    }
                                    categorySortList.add(subCatListBean);
                                }
                            }
                        }
                    }
                }
                // The zhuangshi group is searched last, so its matches end the list.
                List<CategorySortMapBean.ZhuangShiBean> zhuangShiBeans = categorySortMapBean.getZhuangshi();
                if (zhuangShiBeans.size() > 0) {
                    for (CategorySortMapBean.ZhuangShiBean zhuangShiBean : zhuangShiBeans) {
                        List<SubCatListBean> subCatList = zhuangShiBean.getSubCatList();
                        if (subCatList.size() > 0) {
                            for (SubCatListBean subCatListBean : subCatList) {
                                if (subCatListBean.getParent_id().equals(parent_id)) {
                                    if (!"".equals(subCatListBean.getPinyin())
                                            && subCatListBean.getPinyin() != null) {
                                        subCatListBean.setCategoryValue("/category-"+subCatListBean.getPinyin());
                                    }
                                    categorySortList.add(subCatListBean);
                                }
                            }
                        }
                    }
                }
                // On success, data becomes a List<SubCatListBean>, which is empty if no
                // sub-category had the given parent id.
                responseBeah.data = categorySortList;
                listDate.onSuccess(responseBeah);
            }

            @Override
            public void onError(ResponseBean responseBeah) {
                listDate.onError(responseBeah);
            }

        });
    }


    /**
     * 获取分类item的商品列表数据
     *
     * @param subUrl   分类地址
     * @param tag
     * @param flagId
     * @param baseDate
     */
    public void getGoodsList(String subUrl, String tag, final String flagId, final HttpCallBack baseDate) {
        // On success, a fresh ResponseBean is built that carries only flagId and the converted
        // module, so other fields of the API's response are not forwarded. On error, the API's own
        // bean goes through unchanged.
        categoryApi.GetGoodsList(subUrl, tag, flagId, new HttpCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBeah) {
                ResponseBean responseBean = new ResponseBean();
                responseBean.flagId = flagId;
                GoodsBean.GoodslistModule goodslistModule = new GoodsBean.GoodslistModule();
                List<GoodsBean> list = new ArrayList<>();
                GoosListBaseBean goosListBaseBean = (GoosListBaseBean) responseBeah.data;
                List<GoodsListBean> goods_list;
                // A null payload is treated as an empty page. The goods list becomes empty and the
                // paging and sorting fields below stay unset on the module.
                if (goosListBaseBean == null) {
                    goods_list = new ArrayList<>();
                } else {
                    goods_list = goosListBaseBean.getGoods_list();
                }
                // Each raw goods entry is copied field by field into a new GoodsBean, one per
                // entry and in the same order. Fields not named here are not carried over to the
                // caller.
                for (GoodsListBean goodsListBean : goods_list) {
                    GoodsBean goodsBean = new GoodsBean();
                    goodsBean.setActivity_name(goodsListBean.getActivity_name());
                    goodsBean.setBrand_name(goodsListBean.getBrand_name());
                    goodsBean.setGoods_name(goodsListBean.getGoods_name());
                    goodsBean.setGoods_uri(goodsListBean.getGoods_uri());
                    goodsBean.setId(goodsListBean.getId());
                    goodsBean.setMarket_price(goodsListBean.getMarket_price());
                    goodsBean.setNew_goods_name(goodsListBean.getNew_goods_name());
                    goodsBean.setShop_id(goodsListBean.getShop_id());
                    goodsBean.setShop_name(goodsListBean.getShop_name());
                    goodsBean.setShop_price(goodsListBean.getShop_price());
                    goodsBean.setStyle_name(goodsListBean.getStyle_name());
                    goodsBean.setTotal_sold_yes_count(goodsListBean.getTotal_sold_yes_count());
                    goodsBean.setShow_price(goodsListBean.getShow_price());
                    list.add(goodsBean);
                }
                // The list is set even when empty, so the module's goods list is present on every
                // success.
                goodslistModule.setList(list);
                // Paging links, current and maximum page, order, sort URLs and the filter property
                // list are copied only when the payload exists.
                if (goosListBaseBean != null) {
                    goodslistModule.setBasePriceUrl(goosListBaseBean.getBasePriceUrl());
                    goodslistModule.setCurrent_page(goosListBaseBean.getCurrent_page());
                    goodslistModule.setDopage_url_end(goosListBaseBean.getDopage_url_end());
                    goodslistModule.setDopage_url_first(goosListBaseBean.getDopage_url_first());
                    goodslistModule.setDopage_url_next(goosListBaseBean.getDopage_url_next());
                    goodslistModule.setDopage_url_previous(goosListBaseBean.getDopage_url_previous());
                    goodslistModule.setGoto_page_url(goosListBaseBean.getGoto_page_url());
                    goodslistModule.setMax_page(goosListBaseBean.getMax_page());
                    goodslistModule.setOrder(goosListBaseBean.getOrder());
                    goodslistModule.setOrder_add_time_url(goosListBaseBean.getOrder_add_time_url());
                    goodslistModule.setOrder_click_count_url(goosListBaseBean.getOrder_click_count_url());
                    goodslistModule.setOrder_effect_price_url(goosListBaseBean.getOrder_effect_price_url());
                    goodslistModule.setOrder_total_sold_yes_count_url(goosListBaseBean.getOrder_total_sold_yes_count_url());
                    // The raw PropertyListBean list is passed through here as is, whereas
                    // getFiltrateList converts it into PropertyListBeanModule objects.
                    goodslistModule.setPropertyList(goosListBaseBean.getPropertyList());
                }
                responseBean.data = goodslistModule;
                baseDate.onSuccess(responseBean);
            }

            @Override
            public void onError(ResponseBean responseBeah) {
                // Errors forward the API's bean without setting flagId here.
                baseDate.onError(responseBeah);
            }
        });
    }

    /**
     * 批量获取商品图片的接口
     *
     * @param par      请求参数
     * @param flagId
     * @param baseDate
     */
    public void getGoodsImgUrlByIds(String par, final String flagId, final HttpCallBack baseDate) {
        // Unlike the other requests, flagId is not passed to the API, so it is stamped onto the
        // returned bean on both the success and error paths.
        categoryApi.getGoodsImgUrlByIds(par, new HttpCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBeah) {
                List<GoodsImgModuleBean> goodsImgList = new ArrayList<>();
                responseBeah.flagId=flagId;
                GoodsImagesListBean goosImagesBean = (GoodsImagesListBean) responseBeah.data;
                // A missing payload or result list still reports success, with an empty list as
                // data, so callers of this method always receive a list on success.
                if(goosImagesBean ==null||goosImagesBean.getResult() ==null){
                    responseBeah.data = goodsImgList;
                    baseDate.onSuccess(responseBeah);
                    return;
                }
                List<GoodsImagesListBean.GoodsImagesbean> results = goosImagesBean.getResult();
                if (results != null && results.size() > 0) {
                    // One GoodsImgModuleBean is created per result, in server order, copying the
                    // goods id, the thumbnail and the sized image URLs.
                    for (GoodsImagesListBean.GoodsImagesbean goodsImagesbean : results) {
                        GoodsImgModuleBean goodsImgModule = new GoodsImgModuleBean();
                        goodsImgModule.setGoods_id(goodsImagesbean.getGoods_id());
                        goodsImgModule.setGoods_thumb(goodsImagesbean.getGoods_thumb());
                        goodsImgModule.setNo_water_565(goodsImagesbean.getNo_water_565());
                        goodsImgModule.setWater_1024(goodsImagesbean.getWater_1024());
                        goodsImgModule.setImg_290_192(goodsImagesbean.getImg_290_192());
                        goodsImgModule.setImg_345_229(goodsImagesbean.getImg_345_229());
                        goodsImgModule.setWater_1024(goodsImagesbean.getWater_1024());
                        goodsImgList.add(goodsImgModule);
                    }
                }
                // The same bean the API returned is reused, now holding flagId and the converted
                // list.
                responseBeah.data = goodsImgList;
                baseDate.onSuccess(responseBeah);
            }

            @Override
            public void onError(ResponseBean responseBeah) {
                responseBeah.flagId=flagId;
                baseDate.onError(responseBeah);
            }
        });
    }

    /**
     * 根据筛选列表地址取出数据
     *
     */

    public void getFiltrateList(String url, String tag, String flagId, final HttpCallBack baseDate) {
        // The outgoing ResponseBean is created before the request and captured by the callback. It
        // carries flagId and, on success, the converted property list.
        final ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        categoryApi.GetGoodsList(url, tag, flagId, new HttpCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBeah) {
                // A null payload gives an empty property list and therefore an empty success
                // result, not an error.
                GoosListBaseBean goosListBaseBean = (GoosListBaseBean) responseBeah.data;
                List<PropertyListBean> list = goosListBaseBean == null ? new ArrayList<PropertyListBean>() : goosListBaseBean.getPropertyList();
                List<PropertyListBeanModule> lisBeanModules = new ArrayList<>();
                PropertyListBeanModule beanModule;
                // Each property becomes a PropertyListBeanModule with its url, name, sort and
                // value copied. Its core_list holds name and url pairs built from the raw core
                // list, so a property with 3 core entries gives a module with 3 CoreListBeanModule
                // items in the same order.
                for (PropertyListBean bean : list) {
                    beanModule = new PropertyListBeanModule();
                    beanModule.setAll_core_cat_url(bean.getAll_core_cat_url());
                    beanModule.setName(bean.getName());
                    beanModule.setSort(bean.getSort());
                    beanModule.setValue(bean.getValue());
                    List<PropertyListBean.CoreListBean> coreListBeans = bean.getCore_list();
                    List<PropertyListBeanModule.CoreListBeanModule> coreListBeanModules = new ArrayList<>();
                    PropertyListBeanModule.CoreListBeanModule coreListBeanModule;
                    for (PropertyListBean.CoreListBean coreListBean : coreListBeans) {
                        coreListBeanModule = new PropertyListBeanModule.CoreListBeanModule();
                        coreListBeanModule.setName(coreListBean.getName());
                        coreListBeanModule.setUrl(coreListBean.getUrl());
                        coreListBeanModules.add(coreListBeanModule);
                    }
                    // A fresh module list is built for every property, so modules never share a
                    // core list.
                    beanModule.setCore_list(coreListBeanModules);
                    lisBeanModules.add(beanModule);
                }
                responseBean.data = lisBeanModules;
                // Only the property list is returned; goods and paging data from the same response
                // are not included.
                baseDate.onSuccess(responseBean);
            }

            @Override
            public void onError(ResponseBean responseBeah) {
                // Errors forward the API's bean rather than responseBean, so the flagId copy made
                // above is not used on this path.
                baseDate.onError(responseBeah);
            }
        });
    }


}
