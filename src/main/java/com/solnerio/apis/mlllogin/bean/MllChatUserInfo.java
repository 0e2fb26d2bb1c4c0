/*
 * A write-only holder: every field is private with a setter and no getter, so its values can be
 * read back only by reflection, for example by a JSON serializer. It neither extends BaseBean nor
 * implements Serializable.
 */
package com.solnerio.apis.mlllogin.bean;

/**
 * A shop user as the customer-service chat knows them.
 */
public class MllChatUserInfo {
    private String avatarImgPath;
    private String platformAccount;
    private String gender;
    private String mobile;
    private String name;
    private String userId;
    private String qq;
    private String address;

    /**
     * Each setter stores the given value as is, with no check, so passing null clears the field.
     */
    public void setAvatarImgPath(String avatarImgPath) {
        this.avatarImgPath = avatarImgPath;
    }

    public void setPlatformAccount(String platformAccount) {
        this.platformAccount = platformAccount;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
