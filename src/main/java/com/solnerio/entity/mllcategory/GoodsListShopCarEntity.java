/*
 * Gson model that reads only goods_number, as text, for each entry of goods_list.
 */
package com.solnerio.entity.mllcategory;

import com.solnerio.apis.BaseBean;

import java.util.List;

public class GoodsListShopCarEntity extends BaseBean {
    public List<GoodsListBean> goods_list;

    public class GoodsListBean extends BaseBean {

        public String goods_number;
    }
}
