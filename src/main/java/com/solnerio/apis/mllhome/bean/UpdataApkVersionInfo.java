/*
 * desc packs five pipe-separated parts into one string, so callers split on "|" and parse the
 * numbers themselves.
 */
package com.solnerio.apis.mllhome.bean;

import java.io.Serializable;

/**
 * 版本更新配置：desc 为 "开始|结束|间隔天数|最多次数|apk地址"，url 为更新方式
 */
public class UpdataApkVersionInfo implements Serializable {
	public String desc;
	public String url;
	public String src;
	public String order;

	public String getDesc() {
		return desc;
	}

	public String getUrl() {
		return url;
	}
}
