/*
 * Captures the generic type List<List<GoodsCouponBean>> so Gson can decode coupon replies, and
 * stores the handler that created it.
 */
package com.solnerio.apis.mlldescription;

import com.google.gson.reflect.TypeToken;
import com.solnerio.apis.mlldescription.bean.GoodsCouponBean;

import java.util.List;

class GoodsCouponTypeToken extends
		TypeToken<List<List<GoodsCouponBean>>> {
	final GoodsCouponHandler outer;

	GoodsCouponTypeToken(GoodsCouponHandler outer1) {
		super();
		outer = outer1;
	}
}
