/*
 * A region tree node with an id, a name and child nodes of the same type.
 */
package com.solnerio.apis.mlldescription.bean;

import com.solnerio.apis.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class GoodsProvinceBean extends BaseBean {

    public String id;
    public String name;
    /**
     * Starts as an empty list, so a leaf node has an empty list of children rather than null.
     */
    public List<GoodsProvinceBean> subProvinces =new ArrayList <GoodsProvinceBean>();
}
