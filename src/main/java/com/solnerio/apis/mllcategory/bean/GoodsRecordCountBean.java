/*
 * Holds five named counts or labels for a goods record as strings, set and read through plain
 * accessors with no parsing or checks.
 */
package com.solnerio.apis.mllcategory.bean;

import com.solnerio.apis.BaseBean;

public class GoodsRecordCountBean extends BaseBean {
 /**
  * Values stay text, so any arithmetic needs parsing by the caller, and a field that was never set
  * reads null.
  */
 private String similar;
 private String sale;
 private String comment;
 private String youhui;
 private String tuijian;
public String getSimilar() {
	return similar;
}
public void setSimilar(String similar) {
	this.similar = similar;
}
public String getSale() {
	return sale;
}
public void setSale(String sale) {
	this.sale = sale;
}
public String getComment() {
	return comment;
}
public void setComment(String comment) {
	this.comment = comment;
}
public String getYouhui() {
	return youhui;
}
public void setYouhui(String youhui) {
	this.youhui = youhui;
}
public String getTuijian() {
	return tuijian;
}
public void setTuijian(String tuijian) {
	this.tuijian = tuijian;
}
}
