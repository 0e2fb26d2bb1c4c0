/*
 * Keeps name, brand and style private; only name has a setter, so code using this class can change
 * the name but only read brand and style.
 */
package com.solnerio.contentprovider.mlldescription.module;

import com.solnerio.apis.BaseBean;

/**
 * Name, brand and style of a goods variant (goods_colortype).
 */
public class GoodsUpdateInfo extends BaseBean {

    private String name;
    private String brand;
    private String style;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrand() {
        return brand;
    }

    public String getStyle() {
        return style;
    }
}
