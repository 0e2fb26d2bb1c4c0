/*
 * Carries the generic type HashMap<String, GoodsImgBean> for Gson's image decoding, and holds the
 * handler that created it.
 */
package com.solnerio.apis.mlldescription;

import com.google.gson.reflect.TypeToken;
import com.solnerio.apis.mlldescription.bean.GoodsImgBean;

import java.util.HashMap;

class GoodsImgTypeToken extends TypeToken<HashMap<String, GoodsImgBean>> {
	final GoodsImgResponseHandler outer;

	GoodsImgTypeToken(GoodsImgResponseHandler outer1) {
		super();
		outer = outer1;
	}
}
