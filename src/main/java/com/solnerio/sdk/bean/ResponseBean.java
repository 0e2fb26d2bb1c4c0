/*
 * Generic over the data type, so a callback that receives a raw ResponseBean must cast data
 * itself, as the login callbacks do.
 */
package com.solnerio.sdk.bean;

import org.apache.http.Header;

/**
 * The answer of one request, handed to an HttpCallBack: flagId names the request, data holds the
 * parsed result (or an error bean), code the HTTP status, errorMsg the message to show.
 */
public class ResponseBean<T> {

	public String flagId;

	public T data;

	public int code;

	public String errorMsg;

	public Header[] headers;

	public Throwable throwable;

	/**
	 * 1 when data came from the local cache instead of the network.
	 */
	public int isFromCache;

	/**
	 * Server time of the response, in milliseconds.
	 */
	public long currentDate;

}
