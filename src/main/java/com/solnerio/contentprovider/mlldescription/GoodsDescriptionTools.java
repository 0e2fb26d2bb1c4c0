/*
 * Static helpers for the goods screens: one turns a size into pixels using the font scale, and the
 * other reports whether a stored user record exists.
 */
package com.solnerio.contentprovider.mlldescription;

import android.content.Context;
import android.util.DisplayMetrics;

import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.db.MLLCityDBDAO;

public class GoodsDescriptionTools {
	public static int sp2px(float pxValue, Context ctx) {
		DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
		float fontScale = metrics.scaledDensity;
		// Adding 0.5 before truncating rounds to the nearest pixel; for example, 15 at
		// scaledDensity 1.5 gives 22.5 + 0.5 = 23.
		return (int) (fontScale * pxValue + 0.5f);
	}

	public static boolean isUserLogin() {
		MLLCityDBDAO mllCityDBDAO = MLLCityDBDAO.getInstanceDao();
		SecurityCodeBean securityCodeBean = mllCityDBDAO.QueryUser();
		if (null != securityCodeBean) {
			return true;
		} else {
			return false;
		}
	}
}
