/*
 * Key names for message body fields, written as string constants. Interface fields are implicitly
 * public static final.
 */
package com.rallelin.sdk.constants;

public interface BodyKeyConstants {
    String FROM = "from";
    String TO = "to";
    String ACK_ID = "ackId";
    String ACK_TYPE = "ackType";
    String CONTENT = "content";
    String CONTENT_TYPE = "contentType";
    String ERROR_MESSAGE = "errorMessage";
    String MESSAGE = "message";
    String SUCCESS = "success";
    String NOTIFY_TYPE = "notifyType";
    String RECIVED_TIME = "recivedTime";
}
