/*
 * Holds two helpers: a pixel conversion that uses the scaled density, and a login check based on
 * whether a stored user record exists.
 */
package com.solnerio.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.db.MLLCityDBDAO;

/**
 * 商品详情各种判断方法
 */

public class GoodsDescriptionTools {
    /**
     * 字体转化sp
     */
    public static int sp2px(float pxValue , Context ctx) {
        final DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds positive results to the nearest whole pixel; e.g.
        // scaledDensity 1.5 and 15 give 22.5, then 23.
        return (int) (metrics.scaledDensity * pxValue + 0.5f);
    }

    /**
     * 判断用户是否登录 有没有登陆 返回true
     */
    public static boolean isUserLogin(){
        MLLCityDBDAO mllCityDBDAO = MLLCityDBDAO.getInstanceDao();
        SecurityCodeBean securityCodeBean = mllCityDBDAO.QueryUser();//用户信息
        if (securityCodeBean != null){
            return true ;
        } else {
            return false ;
        }
    }
}
