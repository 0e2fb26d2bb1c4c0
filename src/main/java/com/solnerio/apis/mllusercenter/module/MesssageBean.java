/*
 * Carries a user-center reply as two public strings, with a getter only for error.
 */
package com.solnerio.apis.mllusercenter.module;

import com.solnerio.apis.BaseBean;

/**
 * 用户中心通用返回：error 为 "0" 时成功，msg 为提示
 */
public class MesssageBean extends BaseBean {
    public String error;
    public String msg;

    public String getError() {
        return error;
    }
}
