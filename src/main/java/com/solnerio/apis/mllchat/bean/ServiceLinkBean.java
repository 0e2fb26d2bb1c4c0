/*
 * Plain holder pairing a name with a URL string.
 */
package com.solnerio.apis.mllchat.bean;

public class ServiceLinkBean {
    public String name;
    public String url;
}
