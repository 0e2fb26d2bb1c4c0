/*
 * Only a holder for the nested MyJson record type; the outer class itself declares no fields.
 */
package com.solnerio.apis.mllcollect.bean;

import com.solnerio.apis.BaseBean;

/**
 * Holds the collect record of one goods for the current user (app_igcollect).
 */
public class JsonBean extends BaseBean {

    public static class MyJson extends BaseBean {
        public String goods_id;
        /**
         * A string, so it is compared as text.
         */
        public String is_collect;
        public String rec_id;
    }
}
