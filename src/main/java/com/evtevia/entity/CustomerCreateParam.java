package com.evtevia.entity;

/**
 * 创建客服系统客户的请求体
 */
public class CustomerCreateParam {

    private String userId;
    private String name;
    private String avatarImgPath;
    private String sourcePlatformIdentity;
    private String sourcePlatformType;
    private String gender;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatarImgPath(String avatarImgPath) {
        this.avatarImgPath = avatarImgPath;
    }

    public void setSourcePlatformIdentity(String sourcePlatformIdentity) {
        this.sourcePlatformIdentity = sourcePlatformIdentity;
    }

    public void setSourcePlatformType(String sourcePlatformType) {
        this.sourcePlatformType = sourcePlatformType;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
