/*
 * Gson-mapped, serializable data holder for one showroom record. Each public String field is
 * filled from the JSON key in its @SerializedName, so the Java field can be renamed freely but
 * changing the annotation string stops that key from being read. Every field is a String,
 * including IDs, the demo flag and coordinates, so no numeric or boolean conversion happens during
 * parsing. A key missing from the JSON leaves its field null.
 */
package com.rallelin.module.sample.domain.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Expr implements Serializable{
    /**
     * 展厅ID
     */
    @SerializedName("expr_id")
    public String exprId;
    /**
     * 展厅地址
     */
    @SerializedName("expr_address")
    public String exprAddress;
    /**
     * 展厅经理
     */
    @SerializedName("manager_name")
    public String managerName;
    /**
     * Read from manager_front_id, separate from the manager name above.
     */
    @SerializedName("manager_front_id")
    public String managerfrontId;
    /**
     * 经理手机号
     */
    @SerializedName("leader_mobile")
    public String leaderMobile;

    /**
     * 展厅英文名
     */
    @SerializedName("expr_alias")
    public String exprAlias;

    @SerializedName("expr_img")
    public String exprImg;

    /**
     * Kept as text from is_demo, so Gson does not convert it to a boolean.
     */
    @SerializedName("is_demo")
    public String isDemo;

    @SerializedName("business_hours")
    public String businessHours;
    /**
     * Read from expr_name, separate from expr_alias and exprpavil_name.
     */
    @SerializedName("expr_name")
    public String exprName;

    @SerializedName("sale_time")
    public String saleTime;

    @SerializedName("phone")
    public String phone;

    /**
     * 展厅类型
     */
    @SerializedName("store_type")
    public String storeType;

    /**
     * 城市
     */
    @SerializedName("city")
    public String city;

    /**
     * 具体地址 XX区XX路
     */
    @SerializedName("addr")
    public String addr;

    /**
     * 坐标
     */
    @SerializedName("coordinates")
    public String coordinates;

    /**
     * 展厅位置
     */
    @SerializedName("position")
    public String position;

    /**
     * 展厅所在商圈
     */
    @SerializedName("located_area")
    public String locatedArea;

    /**
     * 展厅管辖范围
     */
    @SerializedName("manage_area")
    public String manageArea;

    /**
     * 店面规模
     */
    @SerializedName("stroe_figure")
    public String stroeFigure;

    /**
     * 联系电话
     */
    @SerializedName("contact_phone")
    public String contactPhone;

    /**
     * 城市ID
     */
    @SerializedName("city_id")
    public String cityId;

    /**
     * Read from parent_city_id, alongside city_id, province_id and district_id.
     */
    @SerializedName("parent_city_id")
    public String parentCityId;

    /**
     * 省ID
     */
    @SerializedName("province_id")
    public String provinceId;

    @SerializedName("district_id")
    public String districtId;

    @SerializedName("leader_id")
    public String leaderId;

    /**
     * Read from group_id, separate from mail_group below.
     */
    @SerializedName("group_id")
    public String groupId;

    @SerializedName("mail_group")
    public String mailGroup;

    @SerializedName("exprpavil_name")
    public String exprpavilName;

}
