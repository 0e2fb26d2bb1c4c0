/*
 * Nests the goods ids one level down, so that serializing this bean yields the param wrapper the
 * query expects.
 */
package com.solnerio.apis.mllcollect.bean;

import com.solnerio.apis.BaseBean;

/**
 * The "data" parameter of the goods rule query: {"param":{"goods_id":"id1,id2"}}.
 */
public class GoodPramBean extends BaseBean {

    public Param param;

    public static class Param extends BaseBean {
        /**
         * Several ids go in one comma-joined string, for example "12,34".
         */
        public String goods_id;
    }
}
