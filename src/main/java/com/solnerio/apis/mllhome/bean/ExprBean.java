/*
 * Holds one store record as flat String fields with paired accessors, and turns its coordinates
 * text into a RoutePoint. ExprBeanLocation is the only member with logic. It reads coordinates and
 * expr_name and builds a new point on every call, so any later change to either field shows up in
 * the next call. Every field, including ids and flags, is kept as text, so callers must parse
 * numbers or compare flag values themselves.
 */
package com.solnerio.apis.mllhome.bean;

import com.solnerio.apis.BaseBean;
import com.solnerio.utils.RoutePoint;

public class ExprBean extends BaseBean {
    private String expr_id;
    private String expr_name;
    private String expr_alias;
    private String province_id;
    private String city_id;
    private String district_id;
    private String manager_front_id;
    private String manager_name;
    private String phone;
    private String addr;
    private String sale_time;
    private String position;
    private String expr_img;
    /**
     * Read only by ExprBeanLocation. The text must hold exactly two parts split by commas,
     * otherwise no point is produced.
     */
    private String coordinates;
    private String exprpavil_name;
    private String city;
    private String contact_phone;
    private String business_hours;
    private String expr_address;
    private String stroe_figure;
    /**
     * Kept as a String, not a boolean, so whatever value marks a demo store must be compared as
     * text.
     */
    private String is_demo;

    /**
     * The fields from here on have plain accessors only; ExprBeanLocation ignores them.
     */
    private String parent_city_id;
    private String group_id;
    private String store_type;
    private String leader_id;
    private String located_area;
    private String manage_area;
    private String leader_mobile;
    private String mail_group;

    public String getIs_demo() {
        return is_demo;
    }

    public void setIs_demo(String is_demo) {
        this.is_demo = is_demo;
    }

    public String getExpr_id() {
        return expr_id;
    }

    public void setExpr_id(String expr_id) {
        this.expr_id = expr_id;
    }

    public String getExpr_name() {
        return expr_name;
    }

    public void setExpr_name(String expr_name) {
        this.expr_name = expr_name;
    }

    public String getExpr_alias() {
        return expr_alias;
    }

    public void setExpr_alias(String expr_alias) {
        this.expr_alias = expr_alias;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public String getManager_front_id() {
        return manager_front_id;
    }

    public void setManager_front_id(String manager_front_id) {
        this.manager_front_id = manager_front_id;
    }

    public String getManager_name() {
        return manager_name;
    }

    public void setManager_name(String manager_name) {
        this.manager_name = manager_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getSale_time() {
        return sale_time;
    }

    public void setSale_time(String sale_time) {
        this.sale_time = sale_time;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getExpr_img() {
        return expr_img;
    }

    public void setExpr_img(String expr_img) {
        this.expr_img = expr_img;
    }

    public String getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(String coordinates) {
        this.coordinates = coordinates;
    }

    public String getExprpavil_name() {
        return exprpavil_name;
    }

    public void setExprpavil_name(String exprpavil_name) {
        this.exprpavil_name = exprpavil_name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getBusiness_hours() {
        return business_hours;
    }

    public void setBusiness_hours(String business_hours) {
        this.business_hours = business_hours;
    }

    public String getExpr_address() {
        return expr_address;
    }

    public void setExpr_address(String expr_address) {
        this.expr_address = expr_address;
    }

    public String getStroe_figure() {
        return stroe_figure;
    }

    public void setStroe_figure(String stroe_figure) {
        this.stroe_figure = stroe_figure;
    }

    public String getParent_city_id() {
        return parent_city_id;
    }

    public void setParent_city_id(String parent_city_id) {
        this.parent_city_id = parent_city_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getStore_type() {
        return store_type;
    }

    public void setStore_type(String store_type) {
        this.store_type = store_type;
    }

    public String getLeader_id() {
        return leader_id;
    }

    public void setLeader_id(String leader_id) {
        this.leader_id = leader_id;
    }

    public String getLocated_area() {
        return located_area;
    }

    public void setLocated_area(String located_area) {
        this.located_area = located_area;
    }

    public String getManage_area() {
        return manage_area;
    }

    public void setManage_area(String manage_area) {
        this.manage_area = manage_area;
    }

    public String getLeader_mobile() {
        return leader_mobile;
    }

    public void setLeader_mobile(String leader_mobile) {
        this.leader_mobile = leader_mobile;
    }

    public String getMail_group() {
        return mail_group;
    }

    public void setMail_group(String mail_group) {
        this.mail_group = mail_group;
    }

    /**
     * Returns null when coordinates is null or does not split into exactly two parts, so callers
     * must check the result before use. For "120.15,30.28" the split yields ["120.15", "30.28"],
     * giving longitude "120.15" and latitude "30.28". For "120.15,30.28,5" it yields three parts
     * and the method returns null.
     */
    public RoutePoint ExprBeanLocation(){
        RoutePoint point=null;
        // coordinates are "longitude,latitude"
        if(coordinates==null){
            return point;
        }
        // String.split drops trailing empty strings, so "120.15," gives one part and null, while
        // ",30.28" gives two parts and a point whose longitude is an empty string. No trimming or
        // numeric check is done, so " 30.28" keeps its leading space.
        String[] expr=coordinates.split(",");
        if(expr.length==2){
            point=new RoutePoint();
            point.latitude = expr[1];
            point.longitude = expr[0];
            // The point is labelled with the store name, which is null if expr_name was never set.
            point.name = this.expr_name;

        }
        return point;
    }
}
