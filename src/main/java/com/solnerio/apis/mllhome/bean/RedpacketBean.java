/*
 * Only the nested ResultBean carries data: the packet's type value, a link, a success text and an
 * ad code. Its fields are private and are read through getters, with no setters.
 */
package com.solnerio.apis.mllhome.bean;

import java.io.Serializable;

/**
 * 首页红包活动
 */
public class RedpacketBean implements Serializable {

	public static class ResultBean implements Serializable {
		private String type_value;
		private String tk_url;
		private String tk_success_res;
		private String ad_code;

		public String getType_value() {
			return type_value;
		}

		public String getTk_url() {
			return tk_url;
		}

		public String getTk_success_res() {
			return tk_success_res;
		}

		public String getAd_code() {
			return ad_code;
		}
	}
}
