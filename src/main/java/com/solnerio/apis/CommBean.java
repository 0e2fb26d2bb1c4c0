package com.solnerio.apis;

/**
 * Adds an integer error code and a message to BaseBean.
 */
public class CommBean extends BaseBean {

    public int error;
    public String msg;
}
