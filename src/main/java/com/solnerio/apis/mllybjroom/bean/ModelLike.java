/*
 * Reply to a like request: an error field and a message, both strings, with a getter for the
 * message.
 */
package com.solnerio.apis.mllybjroom.bean;

import com.solnerio.apis.BaseBean;

public class ModelLike extends BaseBean{
    public String error;
    public String msg;

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "ModelLike [error=" + error + ", msg=" + msg + "]";
    }
}
