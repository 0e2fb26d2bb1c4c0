/*
 * Serializable holder for an HTTP result code and a long sDate.
 */
package com.solnerio.sdk.bean;

import java.io.Serializable;

public class HttpRespBean implements Serializable {
	
	public int httpRespCode;//http 的请求结果码
	
	public long sDate;

}
