/*
 * Response of the fixed ad request: a list under the ad-code key, with each entry holding desc,
 * order, src and url strings.
 */
package com.solnerio.apis.mllchat.bean;

import java.io.Serializable;
import java.util.List;

public class ServiceCustomeEntity implements Serializable {

    public List<Data> mllapp_ltbd400;

    public class Data implements Serializable {
        public String desc;
        public String order;
        public String src;
        public String url;

    }
}
