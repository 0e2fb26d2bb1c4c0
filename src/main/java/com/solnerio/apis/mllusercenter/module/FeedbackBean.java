/*
 * Carries one feedback message with its type and content, plus the sender's email and phone.
 */
package com.solnerio.apis.mllusercenter.module;

import com.solnerio.apis.BaseBean;

public class FeedbackBean extends BaseBean{
    public String msg_title = "Android";
    public String msg_type;
    public String msg_content;
    public String email;
    public String phone;
}
