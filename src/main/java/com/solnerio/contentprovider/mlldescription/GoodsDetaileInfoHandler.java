/*
 * Turns a product-detail response, already decoded into nested Maps and Lists, into fields on
 * GoodsDetaileInfoBean and its related beans. initGoodsDetaileInfo fills most fields from the
 * mainGoods section and from top-level lists. The public update methods each refresh one part of
 * the same bean (price and subtitle, activities, delivery and stock, sales count, suits), all
 * reading the dataMap held since construction. updateEffectPriceAndSubTitle and
 * updateGoodsSaleNumber match on bean.id, so initGoodsDetaileInfo must run before them. The getX
 * helpers turn missing or malformed values into null, 0 or false instead of throwing, and Gson
 * parses the values that arrive as JSON text.
 */
package com.solnerio.contentprovider.mlldescription;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnerio.contentprovider.mlldescription.module.GoodsActivityInfoBean;
import com.solnerio.contentprovider.mlldescription.module.GoodsAttrBean;
import com.solnerio.contentprovider.mlldescription.module.GoodsBaseInfoBean;
import com.solnerio.contentprovider.mlldescription.module.GoodsCouponInfoBean;
import com.solnerio.contentprovider.mlldescription.module.GoodsDetaileInfoBean;
import com.solnerio.contentprovider.mlldescription.module.GoodsSuitInfoBean;
import com.solnerio.contentprovider.mlldescription.module.GoodsUpdateInfo;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 商品详情，JSON转实体，业务逻辑处理类
 * 
 */
public class GoodsDetaileInfoHandler implements Serializable {

	private final String EMPTY_STRING = " ";
	/**
	 * One Gson instance, shared by getGoodsAttrs and getGoodsUpdateInfo.
	 */
	private Gson jsonHelper;
	/**
	 * Root of the decoded response, read by every method; updates overwrite bean fields from it.
	 */
	private Map dataMap;

	public GoodsDetaileInfoHandler(Map dataMap) {
		// The caller's map is stored by reference, so later changes to it, and the in-place edits
		// made by getTuwenxiangqing, are seen by every method.
		this.dataMap = dataMap;
		jsonHelper = new Gson();
	}

	/**
	 * Key names of the response; the groupings mirror the JSON sections named in the banner
	 * comments below.
	 */
	public static class GoodsDetailKeys {
		public static final String ACT_URL = "act_url";
		public static final String ACT_TIME = "act_time";
		public static final String GOODS_SUB_TITLE = "goods_sub_title";
		public static final String GOODS_SUB_TITLE_LINK = "goods_sub_title_link";
		// 优惠券
		public static final String SHOP_BONUES = "shop_bonues";
		public static final String H_TYPE_MONEY = "h_type_money";
		public static final String H_BONUS_INFO = "h_bonus_info";
		// 优惠券钱
		public static final String TYPE_MONEY = "type_money";

		// 优惠券信息bean
		public static final String BONUS_TYPE_ID = "bonus_type_id";
		public static final String IS_DRAW = "is_draw";
		public static final String IS_LOOT_ALL = "is_loot_all";
		public static final String MIN_GOODS_AMOUNT = "min_goods_amount";
		public static final String SHOP_ID = "shop_id";
		public static final String SHOP_NAME = "shop_name";
		// 优惠券结束
		public static final String VALID_TIME = "valid_time";
		public static final String MOBILE_PRICE = "mobile_price";
		public static final String REGION_NAME = "region_name";
		public static final String IS_XIAJIA = "is_xiajia";
		public static final String IS_DINGZHI = "is_dingzhi";
		public static final String CAN_DIRECT_BUY = "can_direct_buy";
		public static final String IS_GROUP_BUY = "isGroupBuy";
		public static final String GROUP_BUY_END_TIME = "groupBuyEndTime";
		public static final String GOODS_URL = "goods_url";
		public static final String GOODS_LIGHTING_AD = "goods_lighting_ad";
		public static final String SRC = "src";
		public static final String GOODS_RECOMMENT = "goods_recomment";
		public static final String IS_CAN_BUY = "is_can_buy";
		public static final String BRAND_AD = "brand_ad";
		public static final String PICTURES = "pictures";
		public static final String IMG_URL = "img_url";
		public static final String GOODS_UNITNAME = "goods_unitname";
		public static final String ADDRESS_INFO = "address_info";
		public static final String VRIMG = "vrimg";
		public static final String VID = "vid";
		/*****************************************
		 * "mainGoods":{
		 *****************************************/
		public static final String MAIN_GOODS = "mainGoods";
		public static final String GOODS_ID = "goods_id";
		public static final String HDIMG = "hdimg";
		public static final String APP_HD_IMGS = "app_hd_imgs";
		public static final String GOODS_TITLE_BRAND = "goods_title_brand";
		public static final String GOODS_TITLE_STYLE = "goods_title_style";
		public static final String GOODS_TITLE_NAME = "goods_title_name";

		public static final String EFFECT_PRICE = "effect_price";
		public static final String SHOP_PRICE = "shop_price";
		public static final String EFFECT_PRICE_TYPE = "effect_price_type";

		/************************************************
		 * "types":{},"colors":{},"materials":{}
		 ************************************************/
		public static final String ATTR_TYPES = "attr_types";
		public static final String ATTR_COLORS = "attr_colors";
		public static final String ATTR_MATERIALS = "attr_materials";
		public static final String GOODS_SPEC_SHOW = "goods_spec_show";
		public static final String NAME_SHOW = "name_show";

		/************************************************
		 *    "attr_json": {...
		 ************************************************/
		public static final String ATTR_TYPES_CHECKED = "attr_types_checked";
		public static final String ATTR_COLORS_CHECKED = "attr_colors_checked";
		public static final String ATTR_MATERIALS_CHECKED = "attr_materials_checked";
		public static final String ATTR_JSON = "attr_json";

		/************************************************
		 *			    "goods":{...
		 ************************************************/
		public static final String GOODS = "goods";
		public static final String GOODS_ATTRIBUTE = "goods_attribute";

		/************************************************
		 *				    "mainActivity":[{...
		 ************************************************/
		public static final String MAIN_ACTIVITY = "mainActivity";
		public static final String SUB_ACTIVITY = "subActivity";
		public static final String ACT_TAG = "act_tag";
		public static final String ACT_DESC = "act_desc";
	}

	/**
	 * 
	 * @param bean
	 */
	public void initGoodsDetaileInfo(GoodsDetaileInfoBean bean) {
		// Everything below except a few top-level keys comes from mainGoods, so its absence aborts
		// the whole fill with a RuntimeException carrying a user-facing message.
		Map mainGoods = (Map) dataMap.get(GoodsDetailKeys.MAIN_GOODS);
		if (mainGoods == null)
			throw new RuntimeException("服务器开小差了喔~\n马上回来");

		bean.isCanBuy = getString(dataMap, GoodsDetailKeys.IS_CAN_BUY);
		bean.exprButtonDesc = getExprButtonDesc(dataMap);
		// 商品ID
		bean.id = getString(mainGoods, GoodsDetailKeys.GOODS_ID);
		// 轮播图片
		bean.hdImg = getHdImages(mainGoods);
		bean.appImg = getList(dataMap, GoodsDetailKeys.APP_HD_IMGS);
		// 标题前部分
		bean.brand = getString(mainGoods, GoodsDetailKeys.GOODS_TITLE_BRAND);
		bean.style = getString(mainGoods, GoodsDetailKeys.GOODS_TITLE_STYLE);
		bean.url = getString(mainGoods, GoodsDetailKeys.GOODS_URL);
		bean.unitname = getString(mainGoods, GoodsDetailKeys.GOODS_UNITNAME);
		// An empty unit, or the literal text "null" that some responses send, falls back to the
		// default unit word.
		bean.unitname = TextUtils.isEmpty(bean.unitname)
				|| "null".equals(bean.unitname.trim()) ? "件" : bean.unitname;

		// 标题
		bean.name = appendGoodsName(mainGoods);
		bean.title = getString(mainGoods, GoodsDetailKeys.GOODS_TITLE_NAME);
		bean.xiajia = getInt(mainGoods, GoodsDetailKeys.IS_XIAJIA) == 1;
		bean.zhuangong = getInt(dataMap, GoodsDetailKeys.CAN_DIRECT_BUY) == 1;
		bean.dingzhi = getInt(mainGoods, GoodsDetailKeys.IS_DINGZHI) == 1;
		// 团购
		bean.tuangou = getBoolean(mainGoods, GoodsDetailKeys.IS_GROUP_BUY);
		// The end time is only read for group-buy goods, so it keeps its earlier value otherwise.
		if (bean.tuangou)// 如果是团购类型
			bean.groupBuyEndTime = getString(mainGoods,
					GoodsDetailKeys.GROUP_BUY_END_TIME);
		bean.shopId = getString(mainGoods, GoodsDetailKeys.SHOP_ID);// 店铺ID
		bean.goodsAttribute = getString(mainGoods,
				GoodsDetailKeys.GOODS_ATTRIBUTE);// 产品属性
		// 执行价
		bean.effectPrice = getDouble(mainGoods, GoodsDetailKeys.EFFECT_PRICE);
		bean.effectPriceType = getString(mainGoods,
				GoodsDetailKeys.EFFECT_PRICE_TYPE);
		bean.shopPrice = getDouble(mainGoods, GoodsDetailKeys.SHOP_PRICE);
		// 已选规格
		bean.nameShow = getString(mainGoods, GoodsDetailKeys.NAME_SHOW);
		bean.couponMoney = getCouponMoney(mainGoods);
		bean.couponInfo = getCouponInfo(mainGoods);

		// 商品规格
		bean.specShow = getString(mainGoods, GoodsDetailKeys.GOODS_SPEC_SHOW);
		// 类型、颜色、材质
		bean.types = getAttrByKey(mainGoods, GoodsDetailKeys.ATTR_TYPES);
		bean.colors = getAttrByKey(mainGoods, GoodsDetailKeys.ATTR_COLORS);
		bean.materials = getAttrByKey(mainGoods,
				GoodsDetailKeys.ATTR_MATERIALS);
		bean.attrs = getGoodsAttrs(mainGoods);
		// 标题后部分
		bean.selectAttr = getSelectAttr(bean, mainGoods);
		// 标签
		setLable(mainGoods, bean);
		// 搭配 组合 优惠套装
		updateGoodsSuitInfo(bean);

		// 图文详情
		bean.tuwenxiangqing = getTuwenxiangqing();
		// 虚拟店面
		bean.vr_address = getVrAdress(mainGoods);
		// Reset first so that a product without a virtual storefront never keeps an image from an
		// earlier fill.
		bean.vrimg = null;
		// An address of length 0 or 1 counts as absent; only longer addresses pull the storefront
		// image and id.
		if (null != bean.vr_address && bean.vr_address.length() > 1) {
			bean.vrimg = getString(dataMap, GoodsDetailKeys.VRIMG);// 虚拟店面的 图
			bean.vid = getVrID(mainGoods);
		}
	}

	/**
	 * Picks the label for the expr_button entry whose ad_order is "2", returning the first match;
	 * a missing or empty list, or no match, gives the fixed default label. A matching button
	 * without desc gives the text "null" through String.valueOf.
	 */
	private String getExprButtonDesc(Map dataMap) {
		List<Map<String, String>> expr_buttons = (List<Map<String, String>>) dataMap
				.get("expr_button");
		if (expr_buttons == null || expr_buttons.isEmpty())
			return "免费获取地址";
		for (Map<String, String> button : expr_buttons) {
			// 查找 ad_order 为 2 的按钮
			if ("2".equals(button.get("ad_order")))
				return String.valueOf(button.get("desc"));
		}
		return "免费获取地址";
	}

	/**
	 * 标签
	 * 
	 * @param mainGoods
	 */
	private void setLable(Map mainGoods, GoodsDetaileInfoBean bean) {
		// Only fills the labels when the response grants them; updatePeisongInfo blanks both again
		// when the region cannot be served.
		String freightLabel = getString(mainGoods, "freight_label");
		String isPostfree = getString(mainGoods, "is_postfree");
		// With free_service "1" the services_label text is used, or the default label when that
		// text is empty.
		if ("1".equals(getString(mainGoods, "free_service"))) {
			bean.mianfuwufei = getString(mainGoods, "services_label");
			if (TextUtils.isEmpty(bean.mianfuwufei))
				bean.mianfuwufei = "免服务费";// 如果标签为空,则给一个默认标签
		}
		// The freight label is shown only when is_postfree is "1" and the label itself is
		// non-empty.
		if ("1".equals(isPostfree) && !TextUtils.isEmpty(freightLabel)) {
			bean.mianyunfei = freightLabel;
		}
	}

	/**
	 * 图文详情
	 * 
	 * @return
	 */
	private List<Map<String, String>> getTuwenxiangqing() {
		// Merges four top-level lists in a fixed order (lighting ads, recommendations, brand ads,
		// pictures) into one list of item maps for the rich-text detail view. The maps are edited
		// in place, so dataMap holds the prefixed src afterwards and a second call would prefix it
		// again.
		List<Map<String, String>> tuwenxiangqing = new ArrayList<Map<String, String>>();
		List<Map<String, String>> goods_lighting_ad = (List<Map<String, String>>) (List) getList(
				dataMap, "goods_lighting_ad");
		if (goods_lighting_ad != null) {
			for (Map<String, String> item : goods_lighting_ad) {
				String src = getString(item, "src");
				if (!TextUtils.isEmpty(src)) {
					item.put("src", "http://image.shop.example/" + src);
				}
				tuwenxiangqing.add(item);
			}
		}
		List<Map<String, String>> goods_recomment = (List<Map<String, String>>) (List) getList(
				dataMap, "goods_recomment");
		if (goods_recomment != null) {
			for (Map<String, String> item : goods_recomment) {
				String src = getString(item, "src");
				if (!TextUtils.isEmpty(src)) {
					item.put("src", "http://image.shop.example/" + src);
				}
				tuwenxiangqing.add(item);
			}
		}
		List<Map<String, String>> brand_ad = (List<Map<String, String>>) (List) getList(
				dataMap, "brand_ad");
		if (brand_ad != null) {
			for (Map<String, String> item : brand_ad) {
				String src = getString(item, "src");
				if (!TextUtils.isEmpty(src)) {
					item.put("src", "http://image.shop.example/" + src);
				}
				tuwenxiangqing.add(item);
			}
		}
		List<Map<String, String>> pictures = (List<Map<String, String>>) (List) getList(
				dataMap, "pictures");
		if (pictures != null) {
			// Picture entries keep their path under img_url, so it is copied into src to give
			// every merged item the same key for the image.
			for (Map<String, String> item : pictures) {
				String img_url = getString(item, "img_url");
				if (!TextUtils.isEmpty(img_url)) {
					item.put("src", "http://image.shop.example/" + img_url);
				}
				tuwenxiangqing.add(item);
			}
		}
		return tuwenxiangqing;
	}

	/**
	 * 商品轮播大图数组ArrayList<String>
	 */
	private List<String> getHdImages(Map mainGoods) {
		// Returns null, not an empty list, when hdimg is missing; each entry is a relative path
		// that gets the image host prefix.
		List<String> imgs = getList(mainGoods, GoodsDetailKeys.HDIMG);
		if (imgs == null)
			return null;
		List<String> bigImgs = new ArrayList<String>();
		for (String item : imgs) {
			bigImgs.add("http://image.shop.example/" + item);
		}
		return bigImgs;
	}

	/**
	 * 商品属性一:attrs
	 */
	private GoodsAttrBean getGoodsAttrs(Map mainGoods) {
		// attr_json is a JSON string inside the map, not a nested map, hence the Gson parse; a
		// parse failure is swallowed and leaves null.
		GoodsAttrBean attrs = null;
		String attr_json = getString(mainGoods, GoodsDetailKeys.ATTR_JSON);
		if (!TextUtils.isEmpty(attr_json)) {
			try {
				Type type = new TypeToken<GoodsAttrBean>() {
				}.getType();
				attrs = jsonHelper.fromJson(attr_json, type);
			} catch (Exception e) {
			}
		}
		return attrs;
	}

	/**
	 * 拼接商品名称
	 * 
	 * @param mainGoods
	 * @return
	 */
	private String appendGoodsName(Map mainGoods) {
		// A null title is appended as the text "null" by StringBuffer, while a missing brand or
		// style is simply left out with its trailing space.
		String brand = getString(mainGoods,
				GoodsDetailKeys.GOODS_TITLE_BRAND);
		String style = getString(mainGoods,
				GoodsDetailKeys.GOODS_TITLE_STYLE);
		String title = getString(mainGoods,
				GoodsDetailKeys.GOODS_TITLE_NAME);
		StringBuffer sb = new StringBuffer();
		if (!TextUtils.isEmpty(brand)) {
			sb.append("[").append(brand).append("]").append(" ");
		}
		if (!TextUtils.isEmpty(style))
			sb.append(style).append(" ");
		sb.append(title);
		return sb.toString();
	}

	/**
	 * 更新商品执行价,标题,副标题连接
	 * 
	 * @param bean
	 */
	public void updateEffectPriceAndSubTitle(GoodsDetaileInfoBean bean) {
		// The goods section is keyed by goods id, so bean.id must already be set; a missing
		// section or entry leaves the bean untouched.
		Map goods = (Map) dataMap.get(GoodsDetailKeys.GOODS);
		if (goods == null)
			return;
		Map goodsItem = (Map) goods.get(bean.id);
		if (goodsItem == null)
			return;

		bean.effectPrice = getDouble(goodsItem, GoodsDetailKeys.EFFECT_PRICE);
		bean.subName = getString(goodsItem, GoodsDetailKeys.GOODS_SUB_TITLE);// 副标题
		bean.subNameURL = getString(goodsItem,
				GoodsDetailKeys.GOODS_SUB_TITLE_LINK);// 副标题链接
	}

	/**
	 * 商品活动
	 * 
	 * @param bean
	 */
	public void updateGoodsActivity(GoodsDetaileInfoBean bean) {
		// Main activities are walked before sub-activities, so their rows come first in
		// bean.activitys, which is replaced with a fresh list on every call.
		final String[] keys = { GoodsDetailKeys.MAIN_ACTIVITY,
				GoodsDetailKeys.SUB_ACTIVITY };
		List<GoodsActivityInfoBean> acs = new ArrayList<GoodsActivityInfoBean>();
		for (String key : keys) {
			List<Map> activityList = (List<Map>) dataMap.get(key);
			if (activityList == null)
				continue;
			for (Map item : activityList) {
				String tag = (String) item.get(GoodsDetailKeys.ACT_TAG);
				// The mobile-exclusive tag is only special in mainActivity: it sets the mobile
				// price and regions and adds no row. The same tag under subActivity becomes an
				// ordinary row.
				if (key.equals(GoodsDetailKeys.MAIN_ACTIVITY)
						&& "手机专享".equals(tag)) {
					bean.mobilePrice = getDouble(item,
							GoodsDetailKeys.MOBILE_PRICE);
					bean.mobilePriceRegionName = getList(item,
							GoodsDetailKeys.REGION_NAME);
				} else {
					GoodsActivityInfoBean ac = new GoodsActivityInfoBean();
					ac.name = tag;
					if ("赠品".equals(ac.name)) {
						try {
							// Any exception while building gift rows is swallowed, so rows added
							// before the failure stay in the list.
							List presentList = getList(item, "list");
							if (presentList != null) {
								// A single gift entry becomes one row in the buy-N-get-M form,
								// e.g. master_num 2 and gift_num 1 give "买2赠1".
								if (presentList.size() == 1) {
									Map present = (Map) presentList.get(0);
									ac.description = "买"
											+ getInt(present, "master_num")
											+ "赠" + getInt(present, "gift_num");
									ac.url = getString(present, "gift_id_1");
									acs.add(ac);
								} else {
									int cc = 0;
									for (Object o : presentList) {
										GoodsActivityInfoBean ac2 = new GoodsActivityInfoBean();
										// With several gifts only the first row carries the gift
										// tag as its name; the rest get an empty name so the tag
										// shows once as a heading.
										if (cc == 0) {
											ac2.name = "赠品";
										} else {
											ac2.name = "";
										}
										Map present = (Map) o;
										int master_num = getInt(present,
												"master_num");
										// Buy-N-get-M wording is used only when N is above 1;
										// otherwise the row names the gift with a count, e.g.
										// gift_name "Cup" and gift_num 3 give "Cup x3".
										if (master_num > 1) {
											ac2.description = "买"
													+ getInt(present,
															"master_num")
													+ "赠"
													+ getInt(present,
															"gift_num");
											ac2.url = getString(present,
													"gift_id_1");
										} else {
											ac2.description = getString(
													present, "gift_name")
													+ " x"
													+ getInt(present,
															"gift_num");
											ac2.url = getString(present,
													"gift_id_1");
										}
										acs.add(ac2);
										cc++;
									}
								}
							}
						} catch (Exception ex) {
						}
					} else {
						ac.description = (String) item
								.get(GoodsDetailKeys.ACT_DESC);// 描述
						if (ac.description != null) {
							// The HTML yen entity sent in descriptions is turned into the
							// full-width yen sign for display.
							ac.description = ac.description.replace("&yen;",
									"￥");
						}
						ac.time = getInt(item, GoodsDetailKeys.ACT_TIME);
						// A missing description becomes an empty string so the row never carries
						// null text.
						ac.description = ac.description != null ? ac.description
								: "";
						// 跳转到活动链接
						String url = (String) item.get(GoodsDetailKeys.ACT_URL);
						// Only non-empty URLs that neither point at the shop domain nor start with
						// http count as site-relative. These get the mobile site root with its
						// trailing slash cut off, so "/act/1" becomes root plus "/act/1" with a
						// single slash.
						if (!TextUtils.isEmpty(url)
								&& (!url.contains(".shop.example") && !url
										.startsWith("http"))) {
							url = ("http://m.shop.example/").substring(0,
									("http://m.shop.example/").length() - 1) + url;
							ac.url = url;
						} else {
							ac.url = url;

						}
						acs.add(ac);
					}
				}
			}
		}
		bean.activitys = acs;
	}

	/**
	 * 配送数据更新
	 * 
	 * @param bean
	 */
	public void updatePeisongInfo(GoodsDetaileInfoBean bean) {
		// Order matters: the reset gives alimit its -1 marker and toCart its default, setTransFee
		// then applies the install rules, and the stock logic below may override supportFare and
		// toCart again. bean.transportFee, goodsStock and peisongInfo must already be on the bean.
		clearGoodsDetaileInfo(bean);
		setTransFee(bean);
		if (bean.goodsStock != null) {
			// 更新库存信息
			String show_type = getString(bean.goodsStock, "Show_type");
			String show_content = getString(bean.goodsStock, "Show_content");
			// 判断该地区是否支持配送
			String if_could_send = getString(bean.peisongInfo, "if_could_send");

			boolean isNoSupport = false;// 该地区不配送
			// A delivery flag of "0", "false", empty or missing marks the region as unserved, and
			// the stock texts are overwritten with the unserved message.
			if ("0".equals(if_could_send) || TextUtils.isEmpty(if_could_send)
					|| "false".equals(if_could_send)) {
				show_type = "该地区暂不支持配送";
				show_content = "该地区暂不支持配送";
			}
			// Also true when the stock service itself reports the unserved message as Show_type,
			// even if the delivery flag allowed it.
			isNoSupport = "该地区暂不支持配送".equals(show_type);
			if (isNoSupport) {
				bean.supportFare = false;
				bean.toCart = false;
				bean.mianyunfei = "";
				bean.mianfuwufei = "";
				// Out-of-stock text is set only when is_can_buy is not "1"; purchasable goods keep
				// an empty wuhuo.
				if (!"1".equals(bean.isCanBuy)) {
					bean.wuhuo = "无货";// 并且不销售
				}
			} else {// 支持送货
				bean.supportFare = true;
				// In a served region this sets supportFare true, even when setTransFee cleared it
				// for product attribute 6.
				bean.toCart = true;// 都支持配送
				// 现货时显示库存文字
				if ("现货".equals(show_type)) {
					if (!TextUtils.isEmpty(show_content)) {
						bean.stockContentInfo = show_content;
					}
				}
				String show_days_type = getString(bean.goodsStock,
						"Show_days_type");
				// A delivery-days text containing the limited-time marker goes to limitDay; other
				// non-empty texts go to predictSend with Show_type as stock; without days text
				// only showType is set.
				if (show_days_type != null && show_days_type.contains("限时达")) {
					if (!TextUtils.isEmpty(show_type)) {
						bean.showType = show_type;
					}
					bean.limitDay = show_days_type;
				} else if (!TextUtils.isEmpty(show_days_type)) {
					if (!TextUtils.isEmpty(show_type)) {
						bean.stock = show_type;
					}
					bean.predictSend = show_days_type;
				} else {
					if (!TextUtils.isEmpty(show_type)) {
						bean.showType = show_type;
					}
				}
			}
			// Runs for both served and unserved regions, so an area limit of 0 can still disable
			// the cart after the branches above.
			setAreaLimit(bean);
		}
		// Runs even without stock data, but acts only when setAreaLimit left alimit at -1.
		setPersonLimit(bean);// 判断是否有人数限制
	}

	/**
	 * A non-empty limt_num switches on the area limit. It must be an integer string, because
	 * Integer.parseInt throws and this method does not catch it. Example: limt_num "3" with unit U
	 * shows the limit message ending in "3U"; "0" disables adding to cart and shows the
	 * not-for-sale-in-area text.
	 */
	public void setAreaLimit(GoodsDetaileInfoBean bean) {
		String limt_num = getString(bean.goodsStock, "limt_num");// 地区的数量限制
		String unit = getString(bean.goodsStock, "unit");
		if (!TextUtils.isEmpty(limt_num)) {// 有地区限制
			bean.al = true;
			bean.alimit = Integer.parseInt(limt_num);
			if (bean.alimit == 0) {// 地区
				// 限制购买0
				bean.toCart = false;
				bean.showMessage = "商品在该区域不支持购买";
				bean.stockContentInfo = "商品在该区域不支持购买";
			} else {
				bean.showMessage = "限购商品，最多购买" + limt_num + unit;
			}
		}
	}

	private void setPersonLimit(GoodsDetaileInfoBean bean) {
		// alimit still -1 means no area limit was parsed, so a per-person limit only applies when
		// the area rules are silent.
		if (bean.transportFee != null && -1 == bean.alimit) {
			String limit_sale = getString(bean.transportFee, "limit_sale");
			if (!TextUtils.isEmpty(limit_sale)) {// 有人数限制
				bean.al = false;
				int limitSale = Integer.parseInt(limit_sale);
				// Any positive limit_sale shows the same generic limited-purchase text; the number
				// itself is not shown, and a non-numeric value throws from parseInt.
				if (limitSale > 0) {
					bean.showMessage = "限购商品";
					bean.stockContentInfo = "限购商品";
				}
			}
		}
	}

	/**
	 * 商品可销售，无货，可销售物品配送情况(goods_transfee)，可销售物品配送信息，(transfee)，配送方式列表(是否上门安装收费1-是)
	 * 
	 * 物品预计多少天送到时的(Show_days_type),物品库存情况及地区限制(Show_type)
	 **/
	private void clearGoodsDetaileInfo(GoodsDetaileInfoBean bean) {
		// Brings every delivery-related field back to its neutral state before a recompute. toCart
		// starts true and alimit starts at -1, which setPersonLimit treats as "no area limit".
		bean.stock = null;
		bean.showType = null;
		bean.limitDay = null;
		bean.predictSend = null;
		bean.supportFare = false;
		bean.toCart = true;
		bean.showMessage = "";
		bean.wuhuo = "";
		bean.alimit = -1;
		bean.stockContentInfo = "";
		bean.install = "";
	}

	public void setTransFee(GoodsDetaileInfoBean bean) {
		try {
			// With no transportFee the helper returns null but the direct get throws; the
			// exception is caught and printed, leaving goodsTransfee as it was.
			bean.transfee = getList(bean.transportFee, "transfee");// 配货物品
			bean.goodsTransfee = (Map) bean.transportFee.get("goods_transfee");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 更新安装费用
		if (1 == getInt(bean.transportFee, "isSupportInstall")) {
			bean.supportFare = true;
			bean.install = String.valueOf(getInt(bean.transportFee, "install"));
			bean.toCart = true;
		} else if ("6".equals(bean.goodsAttribute)) {// 产品属性为6
			bean.supportFare = false;
		} else {// 到此都可以加入到购物车
			bean.toCart = true;
		}
	}

	/**
	 * 获取属性，按key的数字顺序排列；失败时直接取原列表
	 */
	private List<String> getAttrByKey(Map dataMap, String key) {
		Map types;
		List data = new ArrayList<String>();
		try {
			types = (Map) dataMap.get(key);
			if (types != null) {
				List<Integer> keys = new ArrayList<Integer>();
				for (Object e : types.entrySet().toArray()) {
					int ic = Integer
							.parseInt((String) ((Map.Entry) e).getKey() + "");
					keys.add(ic);
				}
				Collections.sort(keys);
				for (int i : keys) {
					data.add(types.get(i + ""));
				}
			}
		} catch (Exception e) {
			Log.e("getAttrByKey", "getAttrByKey error");
			data = (List) dataMap.get(key);
		}
		return data;
	}

	/**
	 * 获取被选中的属性
	 */
	private String getSelectAttr(GoodsDetaileInfoBean bean, Map goodsDetail) {
		// Builds the selected-spec suffix of the title. A checked value is shown only when its
		// option list has more than one entry, so single-option attributes stay hidden. Example:
		// one type, colors [Red, Blue] with Red checked gives "Red " with a trailing space. The
		// literal text "null" counts as unset.
		String types = getString(goodsDetail,
				GoodsDetailKeys.ATTR_TYPES_CHECKED);
		String colors = getString(goodsDetail,
				GoodsDetailKeys.ATTR_COLORS_CHECKED);
		String materials = getString(goodsDetail,
				GoodsDetailKeys.ATTR_MATERIALS_CHECKED);

		StringBuffer stringBuffer = new StringBuffer("");

		if (!TextUtils.isEmpty(types) && !"null".equals(types)) {
			if (bean.types != null && bean.types.size() > 1)
				stringBuffer.append(types).append(" ");
		}

		if (!TextUtils.isEmpty(colors) && !"null".equals(colors)) {
			if (bean.colors != null && bean.colors.size() > 1)
				stringBuffer.append(colors).append(" ");
		}

		if (!TextUtils.isEmpty(materials) && !"null".equals(materials)) {
			if (bean.materials != null && bean.materials.size() > 1)
				stringBuffer.append(materials).append(" ");
		}

		return stringBuffer.toString();
	}

	/**
	 * 优惠券
	 * 
	 * @param mainGoods
	 * @return
	 */
	private List<GoodsCouponInfoBean> getCouponInfo(Map mainGoods) {
		// Coupons are skipped for delisted goods (is_xiajia 1). The result is null rather than
		// empty when skipped or when the shop bonus data is absent, so callers must check for
		// null.
		int isXiajia = getInt(mainGoods, GoodsDetailKeys.IS_XIAJIA);
		List<GoodsCouponInfoBean> ccbeanList = null;
		if (isXiajia != 1) {
			Map shopBonues = (Map) dataMap.get(GoodsDetailKeys.SHOP_BONUES);
			if (shopBonues != null) {
				List<Map<String, String>> couponBean = (List<Map<String, String>>) shopBonues
						.get(GoodsDetailKeys.H_BONUS_INFO);
				if (couponBean != null) {
					ccbeanList = new ArrayList<GoodsCouponInfoBean>();
					for (Map<String, String> cb : couponBean) {
						GoodsCouponInfoBean ccbean = new GoodsCouponInfoBean();
						ccbean.bonusTypeId = cb
								.get(GoodsDetailKeys.BONUS_TYPE_ID);
						ccbean.isDraw = cb.get(GoodsDetailKeys.IS_DRAW);
						ccbean.isLootAll = cb.get(GoodsDetailKeys.IS_LOOT_ALL);
						ccbean.minGoodsAmount = cb
								.get(GoodsDetailKeys.MIN_GOODS_AMOUNT);
						ccbean.shopId = cb.get(GoodsDetailKeys.SHOP_ID);
						ccbean.shopName = cb.get(GoodsDetailKeys.SHOP_NAME);
						ccbean.typeMoney = cb.get(GoodsDetailKeys.TYPE_MONEY);
						ccbean.validTime = cb.get(GoodsDetailKeys.VALID_TIME);
						ccbeanList.add(ccbean);
					}
				}
			}
		}
		return ccbeanList;
	}

	/**
	 * Same delisted and missing-data rules as getCouponInfo, returning null in those cases;
	 * entries with an empty amount are dropped, so the list can be shorter than the source.
	 */
	private List<String> getCouponMoney(Map mainGoods) {
		int isXiajia = getInt(mainGoods, GoodsDetailKeys.IS_XIAJIA);
		List<String> couponMone = null;
		if (isXiajia != 1) {
			Map shopBonues = (Map) dataMap.get(GoodsDetailKeys.SHOP_BONUES);
			if (shopBonues != null) {
				List<Map<String, String>> couponMoneyBonus = (List<Map<String, String>>) shopBonues
						.get(GoodsDetailKeys.H_TYPE_MONEY);
				if (couponMoneyBonus != null) {
					couponMone = new ArrayList<String>();
					for (Map<String, String> cb : couponMoneyBonus) {
						String money = cb.get(GoodsDetailKeys.TYPE_MONEY);
						if (!TextUtils.isEmpty(money)) {
							couponMone.add(money);
						}
					}
				}
			}
		}
		return couponMone;
	}

	/**
	 * 获取虚拟店面链接
	 * 
	 * @param mainGoods
	 * @return
	 */
	private String getVrAdress(Map mainGoods) {
		// Reads from the top-level address_info map, not from mainGoods.
		String vrAdress = null;
		Map address_info = (Map) dataMap.get(GoodsDetailKeys.ADDRESS_INFO);
		if (address_info != null) {
			vrAdress = (String) address_info.get("vr_address");
		}
		return vrAdress;
	}

	/**
	 * 获取虚拟店面Id
	 */
	private String getVrID(Map mainGoods) {
		String vrID = null;
		Map address_info = (Map) dataMap.get(GoodsDetailKeys.ADDRESS_INFO);
		if (address_info != null) {

			vrID = (String) address_info.get("vid");
		}
		return vrID;
	}

	/**
	 * 获取GoodsUpdateInfo对象
	 * 
	 * @param json
	 * @return
	 */
	public GoodsUpdateInfo getGoodsUpdateInfo(String json) {
		// Parses a separate JSON update and rebuilds its name with the same bracketed-brand rule
		// as appendGoodsName. Gson returns null for empty input, so json must hold an object or
		// the getBrand call fails.
		Type type = new TypeToken<GoodsUpdateInfo>() {
		}.getType();
		GoodsUpdateInfo goodsUpdateInfo = (GoodsUpdateInfo) jsonHelper
				.fromJson(json, type);
		StringBuffer sb = new StringBuffer();
		if (!TextUtils.isEmpty(goodsUpdateInfo.getBrand()))
			sb.append("[").append(goodsUpdateInfo.getBrand()).append("]")
					.append(" ");
		if (!TextUtils.isEmpty(goodsUpdateInfo.getStyle()))
			sb.append(goodsUpdateInfo.getStyle()).append(" ");
		goodsUpdateInfo.setName(sb.append(goodsUpdateInfo.getName()).toString());
		return goodsUpdateInfo;
	}

	/**
	 * 获取并赋值商品的销售量
	 * 
	 * @param bean
	 */
	public void updateGoodsSaleNumber(GoodsDetaileInfoBean bean) {
		// Sales counts live under result.sale_num as a list keyed by goods_id. If several entries
		// match bean.id the last one wins, and with no match salesNumber keeps its old value.
		Map result = (Map) dataMap.get("result");
		List<Map<String, String>> goodsSaleNumber = (List<Map<String, String>>) (List) getList(
				result, "sale_num");
		if (goodsSaleNumber != null) {
			for (Map<String, String> goodsSale : goodsSaleNumber) {
				String goodsSaleId = goodsSale.get(GoodsDetailKeys.GOODS_ID);
				if (goodsSaleId != null && goodsSaleId.equals(bean.id)) {
					bean.salesNumber = getInt(goodsSale, "num");
				}
			}
		}
	}

	/**
	 * 更新组合优惠套装
	 * 
	 * @param bean
	 */
	public void updateGoodsSuitInfo(GoodsDetaileInfoBean bean) {
		// Returns early on a missing or empty favorableSuit, leaving bean.suits untouched;
		// otherwise the suits are rebuilt from scratch.
		List<Map<String, String>> favorableSuit = (List<Map<String, String>>) (List) getList(
				dataMap, "favorableSuit");
		if (favorableSuit == null || favorableSuit.size() == 0)
			return;
		bean.suits = new ArrayList<GoodsSuitInfoBean>();
		for (Map<String, String> item : favorableSuit) {
			GoodsSuitInfoBean suit = new GoodsSuitInfoBean();
			suit.suitId = getString(item, "master_id");
			suit.totalAmount = getDouble(item, "total_amount");
			suit.suitAmount = getDouble(item, "suit_amount");
			suit.saveAmount = getDouble(item, "save_amount");
			List<Map<String, String>> son_goods = (List<Map<String, String>>) (List) getList(
					item, "son_goods");
			suit.goods = new ArrayList<GoodsBaseInfoBean>();
			// The current product is put first in a suit that has sub-goods, unless master_id
			// equals the item's value under that key; a missing key compares against null, so the
			// product is added.
			if (son_goods != null && son_goods.size() > 0) {
				if (!suit.suitId
						.equals(getString(item, "商品详情页的goods_id")))
					suit.goods.add((GoodsBaseInfoBean) bean);
			}
			if (son_goods != null)
			for (final Map<String, String> son_good_item : son_goods) {
				GoodsBaseInfoBean goodsBase = new GoodsBaseInfoBean();
				goodsBase.id = getString(son_good_item, "goods_id");
				goodsBase.title = getString(son_good_item, "goods_name");
				goodsBase.effectPrice = getDouble(son_good_item,
						"effect_price");
				goodsBase.effectPriceType = getString(son_good_item,
						"effect_price_type");
				goodsBase.number = getInt(son_good_item, "goods_number");
				goodsBase.unitname = getString(son_good_item, "goods_unitname");
				// 套装子商品图片
				goodsBase.appImg = new ArrayList<String>() {
					{
						add("http://image.shop.example/"
								+ getString(son_good_item, "goods_thumb"));
					}
				};
				suit.goods.add(goodsBase);
			}
			bean.suits.add(suit);
		}
	}

	/**************************************************** 工具方法 *****************************************************/

	final String getString(Map items, String key) {
		// A null map or a missing key gives null; any value is turned into text through toString,
		// so numbers arrive as their decimal text.
		try {
			Object object = items.get(key);
			if (object != null) {
				return object.toString();
			}
		} catch (Exception e) {
		}
		return null;
	}

	private int getInt(Map items, String key) {
		try {
			Object object = items.get(key);
			if (object != null) {
				// Only integer text parses: "1.0", "abc", a missing key or a null map all give 0,
				// and callers test flags against 1 on that basis.
				return Integer.parseInt(object.toString());
			}
		} catch (Exception e) {
		}
		return 0;
	}

	private boolean getBoolean(Map items, String key) {
		try {
			Object object = items.get(key);
			if (object != null) {
				// Only "true" in any letter case gives true; "1" or a missing value gives false.
				return Boolean.parseBoolean(object.toString());
			}
		} catch (Exception e) {
		}
		return false;
	}

	private double getDouble(Map items, String key) {
		try {
			Object object = items.get(key);
			if (object != null) {
				// Unparseable or missing prices give 0, which callers cannot tell apart from a
				// real zero price.
				return Double.parseDouble(object.toString());
			}
		} catch (Exception e) {
		}
		return 0;
	}

	private List<String> getList(Map items, String key) {
		try {
			Object object = items.get(key);
			if (object != null) {
				// The cast checks only that the value is a List, not its element type; a non-list
				// value makes the cast throw, which is caught and gives null.
				return (List<String>) object;
			}
		} catch (Exception e) {
		}
		return null;
	}

}
