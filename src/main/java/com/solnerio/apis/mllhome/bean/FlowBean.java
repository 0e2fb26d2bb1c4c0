/*
 * Declares no fields and only nests an empty ResultBean type.
 */
package com.solnerio.apis.mllhome.bean;

import java.io.Serializable;

/**
 * app_npzx 的结果
 */
public class FlowBean implements Serializable {

	public static class ResultBean implements Serializable {
	}
}
