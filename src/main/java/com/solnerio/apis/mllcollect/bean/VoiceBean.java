/*
 * Carries a voice item's id and unread flag, both as strings.
 */
package com.solnerio.apis.mllcollect.bean;

import com.solnerio.apis.BaseBean;

public class VoiceBean extends BaseBean {
    public String voiceId;
    public String isUnread;
}
