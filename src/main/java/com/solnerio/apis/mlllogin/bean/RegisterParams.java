/*
 * Plain holder of registration request fields. platform and origin default to "android" and
 * clientType to "m", while the rest start as null or false.
 */
package com.solnerio.apis.mlllogin.bean;

public class RegisterParams {
    public String userName;
    public String password;
    public String smsCode;
    public String platform = "android";
    public String origin = "android";
    public String clientType = "m";
    public String captchaType;
    public String sessionToken;
    public String deviceId;
    public String registerOrigin;
    public boolean remember;
}
