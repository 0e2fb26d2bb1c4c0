/*
 * Holds a found user's uid and user name, on top of BaseBean's fields.
 */
package com.solnerio.apis.mlllogin.bean;

import com.solnerio.apis.BaseBean;

/**
 * 查找用户名bean
 */
public class FoundUserBean extends BaseBean{
    public String uid;
    public String userName;
}
