package com.solnerio.apis.mllcollect.bean;

import java.util.ArrayList;

/**
 * The collect records that app_igcollect answers for a goods: a JSON array of
 * {goods_id, is_collect, rec_id}.
 */
public class IsCollectBean extends ArrayList<JsonBean.MyJson> {
}
