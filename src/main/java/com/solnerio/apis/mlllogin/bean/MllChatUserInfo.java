package com.solnerio.apis.mlllogin.bean;

import com.solnerio.apis.BaseBean;

/**
 * 客服系统中的用户资料
 */
public class MllChatUserInfo extends BaseBean {
    private String userId;
    private String name;
    private String gender;
    private String mobile;
    private String avatarImgPath;
    private String platformAccount;
    private String qq;
    private String address;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAvatarImgPath(String avatarImgPath) {
        this.avatarImgPath = avatarImgPath;
    }

    public void setPlatformAccount(String platformAccount) {
        this.platformAccount = platformAccount;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
