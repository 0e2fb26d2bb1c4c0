/*
 * Gson-mapped attribute choices for a goods item: the main goods id, the selected attribute, color
 * and material, the variant goods and the attribute strings. @SerializedName binds JSON keys such
 * as current_attr to camelCase fields.
 */
package com.solnerio.contentprovider.mlldescription.module;

import com.google.gson.annotations.SerializedName;
import com.solnerio.apis.BaseBean;

import java.util.List;

public class GoodsAttrBean extends BaseBean {

    @SerializedName("mainGoodsId")
    public String mainGoodsId;

    @SerializedName("current_attr")
    public String currentAttr;

    @SerializedName("current_color")
    public String currentColor;

    @SerializedName("current_material")
    public String currentMaterial;

    @SerializedName("goods")
    public List<Goods> goods;

    @SerializedName("attrs")
    public List<String> attrs;

    /**
     * Non-static inner class, so creating one in code needs an enclosing GoodsAttrBean instance.
     */
    public class Goods extends BaseBean {
        public String id;
        public String url;
        public String type;
        public String material;
        public String color;
    }
}
