/*
 * Carries the parsed reply of an avatar upload as three public string fields.
 */
package com.solnerio.apis.mllusercenter.module;

import com.solnerio.apis.BaseBean;

/**
 * 上传头像返回：error 为 "0" 时成功，avatar_url 为新头像地址
 */
public class MessageImgBean extends BaseBean {
    public String error;
    public String message;
    public String avatar_url;
}
