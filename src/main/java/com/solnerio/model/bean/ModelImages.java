/*
 * Holds one stored image of a case as plain strings, including its sort number and add time, which
 * are kept as text; toString prints every field for logging.
 */
package com.solnerio.model.bean;

public class ModelImages {
	public String img_id;			//图片id
	public String normal_img_url;	//普通图片URL地址
	public String high_img_url;		//高质量图片URL地址
	public String sort_num;
	public String expr_id;			//案例ID
	public String add_time;
	public String img210_210;
	
	@Override
	public String toString() {
		return "ModelImages [img_id=" + img_id + ", normal_img_url="
				+ normal_img_url + ", high_img_url=" + high_img_url
				+ ", sort_num=" + sort_num + ", expr_id=" + expr_id
				+ ", add_time=" + add_time + ", img210_210=" + img210_210 + "]";
	}
	
}
