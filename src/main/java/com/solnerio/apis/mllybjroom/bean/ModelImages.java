/*
 * One picture entry from the suit-picture reply, parsed by YbjImagesHandler into a list; every
 * field, including sort_num and is_cover, is a raw string with no conversion or ordering applied.
 */
package com.solnerio.apis.mllybjroom.bean;

import com.solnerio.apis.BaseBean;

public class ModelImages extends BaseBean {
    public String big_img_url;
    public String normal_img_url;
    public String sort_num;
    public String is_cover;
    public String img210_210;

    @Override
    public String toString() {
        return "ModelImages{" +
                "big_img_url='" + big_img_url + '\'' +
                ", normal_img_url='" + normal_img_url + '\'' +
                ", sort_num='" + sort_num + '\'' +
                ", is_cover='" + is_cover + '\'' +
                ", img210_210='" + img210_210 + '\'' +
                '}';
    }
}
