/*
 * Wraps MyCollectApi so callers get collection results through their own HttpCallBack. Add, delete
 * and is-collected calls forward both outcomes untouched. The list call and the update call
 * replace the response's data with a reshaped bean before handing it on. The list call keeps only
 * on-sale goods. The update call groups rows into category buckets and style buckets. Errors
 * always pass straight through, and no state is kept between calls apart from the API instance.
 */
package com.solnerio.contentprovider.mllcollect;

import android.content.Context;

import com.solnerio.apis.mllcollect.MyCollectApi;
import com.solnerio.apis.mllcollect.bean.GoodsToCollectListBean;
import com.solnerio.apis.mllcollect.bean.UpdataGoodsBean;
import com.solnerio.apis.mllcollect.bean.UpdataGoodsResBean;
import com.solnerio.contentprovider.mllcollect.bean.MyCollectListBean;
import com.solnerio.contentprovider.mllcollect.bean.MyRowsBean;
import com.solnerio.contentprovider.mllcollect.bean.ResponsBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MyCollectContentprovider {
    /**
     * Created once in the constructor from the given Context and shared by every method, so each
     * call goes through the same API object.
     */
    private MyCollectApi myCollectApi;

    public MyCollectContentprovider(Context mContext) {
        myCollectApi = new MyCollectApi(mContext);
    }

    /**
     * 添加商品收藏
     *
     * @param goodsId
     * @param flagId
     * @param listDate
     */
    public void insertGoodsToCollect(String goodsId, String flagId, final HttpCallBack listDate) {
        // Both callbacks hand the same ResponseBean on unchanged, so the caller receives whatever
        // data type the API set.
        myCollectApi.insertGoodsToCollect(goodsId, flagId, new HttpCallBack() {
            @Override
            public void onSuccess(com.solnerio.sdk.bean.ResponseBean responseBeah) {
                listDate.onSuccess(responseBeah);

            }

            @Override
            public void onError(com.solnerio.sdk.bean.ResponseBean responseBeah) {
                listDate.onError(responseBeah);
            }
        });

    }

    /**
     * 删除商品收藏
     *
     * @param collection_id
     * @param flagId
     * @param listDate
     */
    public void deleteGoodsToCollect(String collection_id, String flagId, final HttpCallBack listDate) {
        myCollectApi.deleteGoodsToCollect(collection_id, flagId, new HttpCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBeah) {
                listDate.onSuccess(responseBeah);
            }

            @Override
            public void onError(ResponseBean responseBeah) {
                listDate.onError(responseBeah);
            }
        });

    }

    /**
     * 获取商品收藏列表
     *
     * @param page
     * @param pageSize
     * @param flagId
     * @param listDate
     */
    public void getGoodsToCollectList(int page, int pageSize, String flagId, final HttpCallBack listDate) {
        // On success the data field changes type. The API delivers a GoodsToCollectListBean, and
        // the caller receives a ResponsBean holding the list and pager.
        myCollectApi.getGoodsToCollectList(page, pageSize, flagId, new HttpCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBeah) {
                GoodsToCollectListBean goodsInfobean = (GoodsToCollectListBean) responseBeah.data;
                GoodsToCollectListBean.GoodsListBean gs = goodsInfobean.getGoods_list();
                ResponsBean myresponsBean = new ResponsBean();
                // A missing goods_list is reported as success with an empty list and a pager of 0,
                // not as an error.
                if (gs == null) {
                    myresponsBean.setLists(new ArrayList<MyCollectListBean>());
                    myresponsBean.setPager(0);
                    responseBeah.data = myresponsBean;
                    listDate.onSuccess(responseBeah);
                } else {
                    List<GoodsToCollectListBean.GoodslBean> gilist = gs.getGlist();
                    List<MyCollectListBean> list7d = new ArrayList<>();
                    List<MyCollectListBean> lists = new ArrayList<MyCollectListBean>();
                    for (GoodsToCollectListBean.GoodslBean goodslBean : gilist) {
                        // Only items whose is_on_sale is exactly "1" are copied. Calling equals on
                        // the literal makes a null flag count as not on sale. For example, items
                        // flagged "1", "0" and "1" give two entries, in their original order.
                        if ("1".equals(goodslBean.getIs_on_sale())) {
                            MyCollectListBean myCollectListBean = new MyCollectListBean();
                            myCollectListBean.setRec_id(goodslBean.getRec_id());
                            myCollectListBean.setAdd_time(goodslBean.getAdd_time());
                            myCollectListBean.setGoods_id(goodslBean.getGoods_id());
                            myCollectListBean.setGoods_link(goodslBean.getGoods_link());
                            myCollectListBean.setGoods_name(goodslBean.getGoods_name());
                            myCollectListBean.setGoods_thumb(goodslBean.getGoods_thumb());
                            myCollectListBean.setGoods_thumb_1(goodslBean.getGoods_thumb_1());
                            myCollectListBean.setGoods_thumb_1_345_229(goodslBean.getGoods_thumb_1_345_229());
                            myCollectListBean.setGoods_thumb_1_345_229(goodslBean.getGoods_thumb_1_345_229());
                            myCollectListBean.setGoods_thumb_1_576_382(goodslBean.getGoods_thumb_1_576_382());
                            myCollectListBean.setGoods_thumb_290_192(goodslBean.getGoods_thumb_290_192());
                            myCollectListBean.setGoods_thumb_345_229(goodslBean.getGoods_thumb_345_229());
                            myCollectListBean.setGoods_thumb_576_382(goodslBean.getGoods_thumb_576_382());
                            myCollectListBean.setPromote_end_date(goodslBean.getPromote_end_date());
                            myCollectListBean.setPromote_start_date(goodslBean.getPromote_start_date());
                            // Show price and type are lifted out of the nested price_type object
                            // into flat fields, and the whole price_type object is also stored at
                            // the end of this block.
                            myCollectListBean.setShow_price(goodslBean.getPrice_type().getShow_price());
                            myCollectListBean.setType(goodslBean.getPrice_type().getType());
                            myCollectListBean.setPopularity(goodslBean.getPopularity());
                            myCollectListBean.setCommentcount(goodslBean.getCommentcount());
                            myCollectListBean.setPrice_type(goodslBean.getPrice_type());
                            list7d.add(myCollectListBean);
                        }
                    }
                    lists.addAll(list7d);
                    myresponsBean.setLists(lists);
                    // The pager comes from the server's collection_all total, not from the
                    // filtered list size. It can therefore be larger than the number of entries
                    // returned, since off-sale items were dropped.
                    myresponsBean.setPager(goodsInfobean.getCollection_all());
                    responseBeah.data = myresponsBean;
                    listDate.onSuccess(responseBeah);
                }
            }

            @Override
            public void onError(ResponseBean responseBeah) {
                listDate.onError(responseBeah);
            }
        });
    }

    /**
     * 用户是否已经收藏
     *
     * @param goodsId
     * @param userId
     * @param flagId
     * @param listDate
     */
    public void getIscollect(String goodsId, String userId, String flagId, final HttpCallBack listDate) {
        // Pure pass-through. The user id and flag go to the API as given, and the result is not
        // inspected here.
        myCollectApi.getIscollect(goodsId, userId, flagId, new HttpCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBeah) {
                listDate.onSuccess(responseBeah);

            }

            @Override
            public void onError(ResponseBean responseBeah) {
                listDate.onError(responseBeah);
            }
        });

    }

    /**
     * 更新商品列表
     *
     * @param goodsIds
     * @param flagId
     * @param listDate
     */
    public void updateGoodsList(String goodsIds, String flagId, final HttpCallBack listDate) {
        // On success the data changes from an UpdataGoodsBean to an UpdataGoodsResBean carrying
        // category groups, style groups and the raw rows.
        myCollectApi.updateGoodsList(goodsIds, flagId, new HttpCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBeah) {
                // The cast assumes the API filled data with an UpdataGoodsBean. When rows is null,
                // it is treated as an empty list.
                UpdataGoodsBean updataGoodsBean = (UpdataGoodsBean)responseBeah.data;
                List<UpdataGoodsBean.RowsBean> getRows = updataGoodsBean.getRows();
                if (getRows == null) {
                    getRows = new ArrayList<UpdataGoodsBean.RowsBean>();
                }
                List<MyRowsBean> catrallList = new ArrayList<MyRowsBean>();
                if (getRows != null) {
                    // The first category entry is an "all" bucket. Its count is the total row
                    // count, and its goods id list is deliberately left empty. Per-category
                    // buckets follow it.
                    MyRowsBean mrb2 = new MyRowsBean();
                    mrb2.setCatName("全部分类");
                    mrb2.setNumber(getRows.size());
                    mrb2.setGoodsIds(new ArrayList<String>());
                    catrallList.add(mrb2);
                    List<String> catnames = new ArrayList<String>();
                    for (int i = 0; i < getRows.size(); i++) {
                        catnames.add(getRows.get(i).getCatName());
                    }
                    // Deduplication keeps first-seen order, so buckets follow the order in which
                    // each category first appears. For rows with categories A, B, A the result is:
                    // all (3), A (2, ids of rows 1 and 3), B (1, id of row 2).
                    List<String> catnames2 = removeDuplicateWithOrder(catnames);
                    for (String name : catnames2) {
                        MyRowsBean mrb = new MyRowsBean();
                        int number = 0;
                        List<String> gids = new ArrayList<String>();
                        // Each distinct name rescans every row, so the work grows with names times
                        // rows. Matching uses String.equals on the row's category name.
                        for (UpdataGoodsBean.RowsBean rowsBean : getRows) {
                            if (rowsBean.getCatName().equals(name)) {
                                gids.add(rowsBean.getGoodsId());
                                number++;
                            }
                        }
                        mrb.setCatName(name);
                        mrb.setNumber(number);
                        mrb.setGoodsIds(gids);
                        catrallList.add(mrb);
                    }

                    // 风格分组数据
                    List<MyRowsBean> allListStyle = new ArrayList<MyRowsBean>();
                    MyRowsBean mrbstyle = new MyRowsBean();
                    mrbstyle.setCatName("全部风格");
                    mrbstyle.setGoodsIds(new ArrayList<String>());
                    mrbstyle.setNumber(getRows.size());
                    allListStyle.add(mrbstyle);
                    List<String> catnamestyle = new ArrayList<String>();
                    for (int i = 0; i < getRows.size(); i++) {
                        catnamestyle.add(getRows.get(i).getStyleName());
                    }
                    List<String> catnamestyle2 = removeDuplicateWithOrder(catnamestyle);
                    for (String namestyle : catnamestyle2) {
                        MyRowsBean mrbstyle2 = new MyRowsBean();
                        int number = 0;
                        List<String> ids = new ArrayList<String>();
                        for (UpdataGoodsBean.RowsBean rowsBean : getRows) {
                            if (rowsBean.getStyleName().equals(namestyle)) {
                                number++;
                                ids.add(rowsBean.getGoodsId());
                            }
                        }
                        mrbstyle2.setCatName(namestyle);
                        mrbstyle2.setNumber(number);
                        mrbstyle2.setGoodsIds(ids);
                        allListStyle.add(mrbstyle2);
                    }
                    // Both group lists and the unfiltered rows are bundled together, so callers
                    // can map a selected bucket's goods ids back to full rows.
                    UpdataGoodsResBean updataGoodsResBean = new UpdataGoodsResBean();
                    updataGoodsResBean.setAllListStyle(allListStyle);
                    updataGoodsResBean.setCatrallList(catrallList);
                    updataGoodsResBean.setListrows(getRows);
                    responseBeah.data = updataGoodsResBean;
                    listDate.onSuccess(responseBeah);
                }
            }

            @Override
            public void onError(ResponseBean responseBeah) {
                listDate.onError(responseBeah);
            }
        });
    }

    /**
     * Returns a new list holding each element's first occurrence in its original order, and leaves
     * the input unmodified. An empty input gives an empty list. Sameness is decided by equals and
     * hashCode through the HashSet, and a single null element would be kept once.
     */
    public static List removeDuplicateWithOrder(List list) {
        Set set = new HashSet();
        List newList = new ArrayList();
        for (Iterator iter = list.iterator(); iter.hasNext(); ) {
            Object element = iter.next();
            // Set.add returns false for an element already seen, so only first occurrences reach
            // the new list.
            if (set.add(element))
                newList.add(element);
        }
        return newList;
    }

}
