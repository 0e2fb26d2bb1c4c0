/*
 * Both fields stay strings, so callers compare error against "0" or "3" as text.
 */
package com.solnerio.apis.mllcollect.bean;

import com.solnerio.apis.BaseBean;

/**
 * The answer of a collect change: error "0" done, "3" already collected; msg for the user.
 */
public class MessageBean extends BaseBean {
    public String error;
    public String msg;
}
