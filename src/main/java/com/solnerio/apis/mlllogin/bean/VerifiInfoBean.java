/*
 * Holds a user's contact details and verification flags, bound by Gson.
 */
package com.solnerio.apis.mlllogin.bean;

import com.google.gson.annotations.SerializedName;
import com.solnerio.apis.BaseBean;

/**
 * 验证信息bean
 */
public class VerifiInfoBean extends BaseBean{

    public String uid;
    /**
     * Gson binds the JSON key "userName" to this lowercase field.
     */
    @SerializedName("userName")
    public String username;
    public String phone;
    public int isValidatePhone;
    public String email;
    public int isValidateEmail;
    public int isSetTradePassword;
}
