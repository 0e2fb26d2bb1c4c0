/*
 * Fetches product-detail data for the app: the base info, images, coupons and activities, reviews,
 * tariff, type, recommendations, parameters and styles of one goods item. Each public method
 * builds a GET address or takes one from the caller, sends it through
 * CookieHttpUtils.getAllowingRedirects with an anonymous TextHttpResponseHandler, and parses the
 * text body with the Gson held by UILApplication or with org.json. Each call creates its own
 * ResponseBean stamped with the caller's flagId: on success data holds the parsed object, and on
 * failure code, errorMsg and headers are filled before HttpCallBack.onError. Calls share no state,
 * so they may run in any order. Several handlers call neither callback when the body is empty, so
 * a caller cannot count on hearing back.
 */
package com.solnerio.apis.mlldescription;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mlldescription.bean.GoodsCouponBean;
import com.solnerio.apis.mlldescription.bean.GoodsCouponBeanNew;
import com.solnerio.apis.mlldescription.bean.GoodsCouponSubBean;
import com.solnerio.apis.mlldescription.bean.GoodsImgBean;
import com.solnerio.apis.mlldescription.bean.GoodsInfobean;
import com.solnerio.apis.mlldescription.bean.GoodsRecommendBean;
import com.solnerio.apis.mlldescription.bean.GoodsStyleBean;
import com.solnerio.apis.mlldescription.bean.GoodsTariffBean;
import com.solnerio.apis.mlldescription.bean.GoodsTypeBean;
import com.solnerio.apis.mlldescription.bean.GoodsTypeParamsBean;
import com.solnerio.apis.mlldescription.bean.ReviewsBean;
import com.solnerio.apis.mllybjroom.bean.ModelLike;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.CookieHttpUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each public method starts one asynchronous GET and returns at once; the outcome arrives later
 * through the HttpCallBack given to that call, never through a return value.
 */
public class GoodsDescriptionApi {
	
	
	private Context mContext;


	/**
	 * 商品详情接口
	 * @param context
	 */
	public GoodsDescriptionApi(Context context){
		this.mContext=context;
	}
	
	/**
	 * 获取商品的基础信息
	 * @param goodsId
	 */
	public void getGooddescription(String goodsId ,final String flagId,final String tag,final HttpCallBack baseDate){
		// The per-call ResponseBean is captured by the anonymous handler and carries the caller's
		// flagId back, so one HttpCallBack can serve several requests and tell their answers
		// apart.
		final ResponseBean responseBean=new ResponseBean();
		responseBean.flagId=flagId;

		// url stays null when tag is neither "sidebar" nor "goodsDetail". Both recognised tags
		// build the same address from goodsId, so tag only decides whether an address is built at
		// all. A null tag throws NullPointerException before any request is sent.
		String url = null;
		if (tag.equals("sidebar")) {
			url = "http://www.shop.example/mll_api/api/moreGoodsRightdetailApi?goods_id="
					+ goodsId;
		} else if (tag.equals("goodsDetail")) {
			url = "http://www.shop.example/mll_api/api/moreGoodsRightdetailApi?goods_id="
					+ goodsId ;
		}
		
		final String urls=url;
		// The query string already carries goods_id, so the params argument is null.
		CookieHttpUtils.getAllowingRedirects(urls, null, new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				// An empty body makes this handler return without calling onSuccess or onError, so
				// the caller gets no answer for that request.
				if(!responseString.equals("")){
					// 去掉外层包装，只取第一个冒号之后到末尾前一位的内容
					int firstIndex = responseString.indexOf(":");
						String infobean = responseString.substring(
								firstIndex+1,
								responseString.length() - 1);
						// The application-wide Gson is used, so any adapters or naming rules
						// configured on it apply to every parse in this class.
						Gson gson = UILApplication.getInstance().gson;
						GoodsInfobean goodsInfobean=null;
						// Any exception while mapping the inner text, not only a syntax error, is
						// swallowed and replaced by a freshly constructed GoodsInfobean. A
						// malformed body therefore still reaches onSuccess, only with that bean's
						// default values.
						try {
							
							goodsInfobean= gson.fromJson(infobean, GoodsInfobean.class);
						} catch (Exception e) {
							goodsInfobean= new GoodsInfobean();
						}
						
						responseBean.data=goodsInfobean;
						baseDate.onSuccess(responseBean);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// On failure the status code, raw body text and headers are copied into the same
				// ResponseBean. The Throwable is not forwarded, so callers see only these three
				// values.
				responseBean.code=statusCode;
				responseBean.errorMsg=responseString;
				responseBean.headers=headers;
				baseDate.onError(responseBean);
			}
		});
	}
	
	/**
	 * 获取商品详情里面的商品的图片信息
	 * @param goodsId
	 * @param flagId
	 * @param baseDate
	 */
	public void getGooddescriptionImg(String goodsId,final String flagId,final HttpCallBack baseDate){
		final ResponseBean responseBean=new ResponseBean();
		responseBean.flagId=flagId;

		// No tag is involved here; type=iphone is part of the fixed query and goodsId is appended
		// last.
		String imgurl = "http://www.shop.example/mll_api/api/hd_img_api?&type=iphone&goods_id="
				+ goodsId;
		CookieHttpUtils.getAllowingRedirects(imgurl, null, new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				if(!responseString.equals("")){

						Gson gson = UILApplication.getInstance().gson;
			
						// The body is parsed twice. The first pass, as ModelLike, only tests for a
						// msg field, which marks a message reply instead of an image map; in that
						// case an empty GoodsImgBean is delivered. Gson exceptions in either pass
						// are not caught here.
						ModelLike goodsInfobean = gson.fromJson(responseString,
								ModelLike.class);
						if(goodsInfobean.getMsg()!=null){
							GoodsImgBean goodsimgs=new GoodsImgBean();
							responseBean.data=goodsimgs;
						}else{
						// Otherwise the body is read as a JSON object whose values are each a
						// GoodsImgBean, keyed by strings.
						Type type1 = new TypeToken<HashMap<String, GoodsImgBean>>() {}.getType();
						HashMap<String, GoodsImgBean> maps=gson.fromJson(responseString, type1);
						// HashMap iteration does not follow the order in the JSON, so when there
						// are two or more keys, which value ends up last is not fixed. With an
						// empty object the new, empty bean is delivered.
						Iterator<Map.Entry<String, GoodsImgBean>> iter = maps.entrySet().iterator();
						GoodsImgBean goodsimgs=new GoodsImgBean();
						// 取最后一个条目的值
						while (iter.hasNext()) {
							Map.Entry<String, GoodsImgBean> entry = iter.next();
							 goodsimgs= entry.getValue();
						}
						responseBean.data=goodsimgs;
						
						}
						// onSuccess runs for both the message case and the map case, so a message
						// reply reaches the caller only as an empty GoodsImgBean.
						baseDate.onSuccess(responseBean);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				responseBean.code=statusCode;
				responseBean.errorMsg=responseString;
				responseBean.headers=headers;
				baseDate.onError(responseBean);
			}
		});
	}


	/**
	 * 获取优惠券信息
	 * @param url
	 * @param flagId
	 * @param baseDate
	 */
	public void getGooddeCoupon(String url,final String flagId,final HttpCallBack baseDate){
		final ResponseBean responseBean=new ResponseBean();
		responseBean.flagId=flagId;

		// The caller supplies the complete coupon URL; this method adds no query of its own.
		CookieHttpUtils.getAllowingRedirects(url, null, new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				if(!responseString.equals("")){

						Gson gson= UILApplication.getInstance().gson;
						// The body must be an array of arrays of coupon objects:
						// [[{..},{..}],[{..}]] yields an outer list holding two inner lists of
						// sizes two and one. A literal null body gives null data, and syntax
						// errors are not caught.
						Type t = new TypeToken<List<List<GoodsCouponBean>>>(){}.getType();
			           List<List<GoodsCouponBean>> goodsCouponBeanList = (List<List<GoodsCouponBean>>)gson.fromJson(responseString, t);
						responseBean.data=goodsCouponBeanList;
						baseDate.onSuccess(responseBean);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				responseBean.code=statusCode;
				responseBean.errorMsg=responseString;
				responseBean.headers=headers;
				baseDate.onError(responseBean);
			}
		});
	}
	

	/**
	 * 获取优惠券信息新
	 */
	public void getGooddeCouponNew(String goods_id, final String flagId, final HttpCallBack baseDate) {
		final ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;

		// This request targets the goods_tariff path, while getGoodsTariff uses new_goodsTariff,
		// and the two methods parse their replies differently.
		String url = "http://www.shop.example/mll_api/api/goods_tariff?goods_id=" + goods_id;

		CookieHttpUtils.getAllowingRedirects(url, null, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				if(!responseString.equals("")){
					
					// goodsCouponBeanNew is created before parsing and delivered whatever happens
					// below. Any non-empty body therefore leads to onSuccess, at worst with an
					// object whose activity lists were never set.
					GoodsCouponBeanNew goodsCouponBeanNew = new GoodsCouponBeanNew();
					// Raw activity objects are first copied out of the JSON into these lists and
					// then converted in a second pass. Because the two passes have separate try
					// blocks, a failure in the first leaves the second to convert only the entries
					// collected so far.
					List<JSONObject> listMainObj = new ArrayList<JSONObject>();
					List<JSONObject> listSubObj = new ArrayList<JSONObject>();
					
					JSONObject o;
					try{
						o = new JSONObject(responseString);
						
						// get throws JSONException when mainActivity is absent, which jumps to the
						// catch and leaves subActivity uncollected too. opt returns null for a
						// missing subActivity, and the checks below then skip it.
						Object objMain = o.get("mainActivity");
						Object objSub = o.opt("subActivity");
						
						//不为空
						if (objMain != null && objMain instanceof JSONArray) {
							
							JSONArray array = (JSONArray) objMain;
							
							//不为空
							if (array.length() > 0) {
								
								for (int i = 0; i < array.length(); i ++) {
									
									// getJSONObject throws if an element is not an object, which
									// stops collection at that element; the elements before it are
									// kept.
									listMainObj.add(array.getJSONObject(i));
								}
							}
						}
						
						//不为空
						if (objSub != null && objSub instanceof JSONArray) {
							
							JSONArray array = (JSONArray) objSub;
							
							//不为空
							if (array.length() > 0) {
								
								for (int i = 0; i < array.length(); i ++) {
									
									listSubObj.add(array.getJSONObject(i));
								}
							}
						}
						
					} catch(Exception e) {
						
					}
					
					List<GoodsCouponSubBean> listMain = new ArrayList<GoodsCouponSubBean>();
					
					//有值
					try{
						
						// Each raw entry becomes one GoodsCouponSubBean. Its key names are
						// gathered first so that each field is read only when present, because
						// getString throws for a missing key.
						if (listMainObj.size() > 0) {
							
							for (int i = 0; i < listMainObj.size(); i ++) {
								
								GoodsCouponSubBean bean = new GoodsCouponSubBean();
								
								Iterator<?> it = listMainObj.get(i).keys();
								List<String> mainKeyStr = new ArrayList<String>();
								
								while (it.hasNext()) {
									
									mainKeyStr.add(it.next()+"");
									
								}
								
								//是否包含act_time
								if (mainKeyStr.contains("act_time")) {
									
									String time = listMainObj.get(i).getString("act_time");
									
									//有值
									if (time != null && !time.equals("")) {
										
										// act_time is read as whole seconds and scaled to
										// milliseconds to compare with the clock. For example "5"
										// becomes 5000, far in the past, so the entry is dropped
										// by setting bean to null. A non-numeric value throws
										// NumberFormatException; the outer catch then abandons
										// every entry not yet converted in both lists and leaves
										// both lists unset on the result.
										Long timeInLong = Long.parseLong(time) * 1000;
										
										Long curTime = System.currentTimeMillis();
										
										//大于当前时间，保存对象
										if (timeInLong > curTime) {
											
											// Only a future act_time is stored on the bean. The
											// branches for an empty or missing act_time copy the
											// same fields but leave act_time unset.
											bean.setAct_time(listMainObj.get(i).getString("act_time"));
											
											//是否包含act_tag
											if (mainKeyStr.contains("act_tag")) {
												
												//有值
												if (listMainObj.get(i).getString("act_tag") != null && !listMainObj.get(i).getString("act_tag").equals("")) {
													
													// Each optional field is copied only when it is
													// present and non-empty, so an empty string leaves
													// the setter uncalled.
													bean.setAct_tag(listMainObj.get(i).getString("act_tag"));
												}
											}
											
											//是否包含act_type
											if (mainKeyStr.contains("act_type")) {
												
												//有值
												if (listMainObj.get(i).getString("act_type") != null && !listMainObj.get(i).getString("act_type").equals("")) {
													
													bean.setAct_type(listMainObj.get(i).getString("act_type"));
												}
											}
											
											//是否包含act_desc
											if (mainKeyStr.contains("act_desc")) {
												
												//有值
												if (listMainObj.get(i).getString("act_desc") != null && !listMainObj.get(i).getString("act_desc").equals("")) {
													
													bean.setAct_desc(listMainObj.get(i).getString("act_desc"));
												}
											}
											
											//是否包含赠品Key
											if (mainKeyStr.contains("list")) {
												
												// Only the first element of the list array is
												// inspected for gift data, and later gifts are
												// ignored. getJSONArray throws when list is not an
												// array, which ends conversion through the outer
												// catch.
												List<String> listKey = new ArrayList<String>();
												JSONObject obj = null;
												
												JSONArray array = listMainObj.get(i).getJSONArray("list");
												
												//不为空
												if (array != null && array.length() > 0) {
													
													obj = array.getJSONObject(0);

													Iterator<?> iterator = obj.keys();
													
													while (iterator.hasNext()) {
														
														listKey.add(iterator.next()+"");
													}
												}
												
												//包含gift_name
												if (listKey.contains("gift_name") && obj != null) {
													
													//有值
													if (obj.getString("gift_name") != null && !obj.getString("gift_name").equals("")) {
														
														// gift_name overwrites any act_desc copied above, so
														// a gift's name takes the place of the activity
														// description.
														bean.setAct_desc(obj.getString("gift_name"));
													}
												}
												
												//包含gift_url
												if (listKey.contains("gift_url") && obj != null) {
													
													//有值
													if (obj.getString("gift_url") != null && !obj.getString("gift_url").equals("")) {
														
														String url = obj.getString("gift_url");
														
														//如果字符串不包含"http://www"则加前缀
														if (url.length() > 0 && !url.contains("http://www")) {
															bean.setAct_url("http://www.shop.example/"+url);
														} else {
															bean.setAct_url(url);
														}
													}
												}
											}
											
											//包含act_url
											if (mainKeyStr.contains("act_url")) {
												
												// act_url is handled after the gift block, so when
												// both exist act_url replaces the gift link. No
												// emptiness check is made here, so an empty act_url
												// falls to the else branch and is stored as an empty
												// string.
												String url = listMainObj.get(i).getString("act_url");
												
												//如果字符串不包含"http://www"则加前缀
												if (url.length() > 0 && !url.contains("http://www")) {
													bean.setAct_url("http://www.shop.example/"+url);
												} else {
													bean.setAct_url(url);
												}
											}
										} else {
											
											//不用在加此bean
											bean = null;
										}
									} else {
										
										//把对象加进Bean中
										
										//是否包含act_tag
										if (mainKeyStr.contains("act_tag")) {
											
											//有值
											if (listMainObj.get(i).getString("act_tag") != null && !listMainObj.get(i).getString("act_tag").equals("")) {
												
												// When act_time is present but empty, the entry is
												// kept with no expiry check, and its fields are
												// copied by the same rules as a future entry.
												bean.setAct_tag(listMainObj.get(i).getString("act_tag"));
											}
										}
										
										//是否包含act_type
										if (mainKeyStr.contains("act_type")) {
											
											//有值
											if (listMainObj.get(i).getString("act_type") != null && !listMainObj.get(i).getString("act_type").equals("")) {
												
												bean.setAct_type(listMainObj.get(i).getString("act_type"));
											}
										}
										
										//是否包含act_desc
										if (mainKeyStr.contains("act_desc")) {
											
											//有值
											if (listMainObj.get(i).getString("act_desc") != null && !listMainObj.get(i).getString("act_desc").equals("")) {
												
												bean.setAct_desc(listMainObj.get(i).getString("act_desc"));
											}
										}
										
										//是否包含赠品Key
										if (mainKeyStr.contains("list")) {
											
											List<String> listKey = new ArrayList<String>();
											JSONObject obj = null;
											
											JSONArray array = listMainObj.get(i).getJSONArray("list");
											
											//不为空
											if (array != null && array.length() > 0) {
												
												obj = array.getJSONObject(0);
												
												Iterator<?> iterator = obj.keys();
												
												while (iterator.hasNext()) {
													
													listKey.add(iterator.next()+"");
												}
											}
											
											//包含gift_name
											if (listKey.contains("gift_name") && obj != null) {
												
												//有值
												if (obj.getString("gift_name") != null && !obj.getString("gift_name").equals("")) {
													
													bean.setAct_desc(obj.getString("gift_name"));
												}
											}
											
											//包含gift_url
											if (listKey.contains("gift_url") && obj != null) {
												
												//有值
												if (obj.getString("gift_url") != null && !obj.getString("gift_url").equals("")) {
													
													String url = obj.getString("gift_url");
													
													//如果字符串不包含"http://www"则加前缀
													if (url.length() > 0 && !url.contains("http://www")) {
														bean.setAct_url("http://www.shop.example/"+url);
													} else {
														bean.setAct_url(url);
													}
												}
											}
										}
										
										//包含act_url
										if (mainKeyStr.contains("act_url")) {
											
											String url = listMainObj.get(i).getString("act_url");
											
											//如果字符串不包含"http://www"则加前缀
											if (url.length() > 0 && !url.contains("http://www")) {
												bean.setAct_url("http://www.shop.example/"+url);
											} else {
												bean.setAct_url(url);
											}
										}
									}
								} else {
									
									//把对象加进Bean中
									
									//是否包含act_tag
									if (mainKeyStr.contains("act_tag")) {
										
										//有值
										if (listMainObj.get(i).getString("act_tag") != null && !listMainObj.get(i).getString("act_tag").equals("")) {
											
											// An entry with no act_time key is always kept, and
											// its fields follow the same rules.
											bean.setAct_tag(listMainObj.get(i).getString("act_tag"));
										}
									}
									
									//是否包含act_type
									if (mainKeyStr.contains("act_type")) {
										
										//有值
										if (listMainObj.get(i).getString("act_type") != null && !listMainObj.get(i).getString("act_type").equals("")) {
											
											bean.setAct_type(listMainObj.get(i).getString("act_type"));
										}
									}
									
									//是否包含act_desc
									if (mainKeyStr.contains("act_desc")) {
										
										//有值
										if (listMainObj.get(i).getString("act_desc") != null && !listMainObj.get(i).getString("act_desc").equals("")) {
											
											bean.setAct_desc(listMainObj.get(i).getString("act_desc"));
										}
									}
									
									//是否包含赠品Key
									if (mainKeyStr.contains("list")) {
										
										List<String> listKey = new ArrayList<String>();
										JSONObject obj = null;
										
										JSONArray array = listMainObj.get(i).getJSONArray("list");
										
										//不为空
										if (array != null && array.length() > 0) {
											
											obj = array.getJSONObject(0);
											
											Iterator<?> iterator = obj.keys();
											
											while (iterator.hasNext()) {
												
												listKey.add(iterator.next()+"");
											}
										}
										
										//包含gift_name
										if (listKey.contains("gift_name") && obj != null) {
											
											//有值
											if (obj.getString("gift_name") != null && !obj.getString("gift_name").equals("")) {
												
												bean.setAct_desc(obj.getString("gift_name"));
											}
										}
										
										//包含gift_url
										if (listKey.contains("gift_url") && obj != null) {
											
											//有值
											if (obj.getString("gift_url") != null && !obj.getString("gift_url").equals("")) {
												
												String url = obj.getString("gift_url");
												
												//如果字符串不包含"http://www"则加前缀
												if (url.length() > 0 && !url.contains("http://www")) {
													bean.setAct_url("http://www.shop.example/"+url);
												} else {
													bean.setAct_url(url);
												}
											}
										}
									}
									
									//包含act_url
									if (mainKeyStr.contains("act_url")) {
										
										String url = listMainObj.get(i).getString("act_url");
										
										//如果字符串不包含"http://www"则加前缀
										if (url.length() > 0 && !url.contains("http://www")) {
											bean.setAct_url("http://www.shop.example/"+url);
										} else {
											bean.setAct_url(url);
										}
									}
								}
								
								//若bean不为空，则加
								if (bean != null) {
									// Expired entries arrive here as null and are skipped, so
									// listMain holds only current or undated activities, in the
									// order the server sent them.
									listMain.add(bean);
								}
							}
						}
					
					// subActivity entries go through the identical rules: future or undated
					// entries are kept, expired ones dropped, a gift name overrides act_desc and
					// act_url overrides the gift link.
					List<GoodsCouponSubBean> listSub = new ArrayList<GoodsCouponSubBean>();
					
					//不为空
					if (listSubObj.size() > 0) {
						
						for (int i = 0; i < listSubObj.size(); i ++) {
							
							GoodsCouponSubBean bean = new GoodsCouponSubBean();
							
							Iterator<?> it = listSubObj.get(i).keys();
							List<String> subKeyStr = new ArrayList<String>();
							
							while (it.hasNext()) {
								
								subKeyStr.add(it.next()+"");
								
							}
							
							//是否包含act_time
							if (subKeyStr.contains("act_time")) {
								
								String time = listSubObj.get(i).getString("act_time");
								
								//有值
								if (time != null && !time.equals("")) {
									
									// This is the same seconds-to-milliseconds comparison as for
									// main entries. A failure here leaves the already built main
									// list unstored, because the setters below are never reached.
									Long timeInLong = Long.parseLong(time) * 1000;
									
									Long curTime = System.currentTimeMillis();
									
									//大于当前时间，保存对象
									if (timeInLong > curTime) {
										
										bean.setAct_time(listSubObj.get(i).getString("act_time"));
										
										//是否包含act_tag
										if (subKeyStr.contains("act_tag")) {
											
											//有值
											if (listSubObj.get(i).getString("act_tag") != null && !listSubObj.get(i).getString("act_tag").equals("")) {
												
												bean.setAct_tag(listSubObj.get(i).getString("act_tag"));
											}
										}
										
										//是否包含act_type
										if (subKeyStr.contains("act_type")) {
											
											//有值
											if (listSubObj.get(i).getString("act_type") != null && !listSubObj.get(i).getString("act_type").equals("")) {
												
												bean.setAct_type(listSubObj.get(i).getString("act_type"));
											}
										}
										
										//是否包含act_desc
										if (subKeyStr.contains("act_desc")) {
											
											//有值
											if (listSubObj.get(i).getString("act_desc") != null && !listSubObj.get(i).getString("act_desc").equals("")) {
												
												bean.setAct_desc(listSubObj.get(i).getString("act_desc"));
											}
										}
										
										//是否包含赠品Key
										if (subKeyStr.contains("list")) {
											
											List<String> listKey = new ArrayList<String>();
											JSONObject obj = null;
											
											// As for main entries, only the first gift in list is
											// read.
											JSONArray array = listSubObj.get(i).getJSONArray("list");
											
											//不为空
											if (array != null && array.length() > 0) {
												
												obj = array.getJSONObject(0);

												Iterator<?> iterator = obj.keys();
												
												while (iterator.hasNext()) {
													
													listKey.add(iterator.next()+"");
												}
											}
											
											//包含gift_name
											if (listKey.contains("gift_name") && obj != null) {
												
												//有值
												if (obj.getString("gift_name") != null && !obj.getString("gift_name").equals("")) {
													
													bean.setAct_desc(obj.getString("gift_name"));
												}
											}
											
											//包含gift_url
											if (listKey.contains("gift_url") && obj != null) {
												
												//有值
												if (obj.getString("gift_url") != null && !obj.getString("gift_url").equals("")) {
													
													String url = obj.getString("gift_url");
													
													//如果字符串不包含"http://www"则加前缀
													if (url.length() > 0 && !url.contains("http://www")) {
														bean.setAct_url("http://www.shop.example/"+url);
													} else {
														bean.setAct_url(url);
													}
												}
											}
										}
										
										//包含act_url
										if (subKeyStr.contains("act_url")) {
											
											// Because it runs last, act_url wins over gift_url for
											// sub entries too.
											String url = listSubObj.get(i).getString("act_url");
											
											//如果字符串不包含"http://www"则加前缀
											if (url.length() > 0 && !url.contains("http://www")) {
												bean.setAct_url("http://www.shop.example/"+url);
											} else {
												bean.setAct_url(url);
											}
										}
									} else {
										
										//不用在加此bean
										bean = null;
									}
								} else {
									
									//把对象加进Bean中
									
									//是否包含act_tag
									if (subKeyStr.contains("act_tag")) {
										
										//有值
										if (listSubObj.get(i).getString("act_tag") != null && !listSubObj.get(i).getString("act_tag").equals("")) {
											
											bean.setAct_tag(listSubObj.get(i).getString("act_tag"));
										}
									}
									
									//是否包含act_type
									if (subKeyStr.contains("act_type")) {
										
										//有值
										if (listSubObj.get(i).getString("act_type") != null && !listSubObj.get(i).getString("act_type").equals("")) {
											
											bean.setAct_type(listSubObj.get(i).getString("act_type"));
										}
									}
									
									//是否包含act_desc
									if (subKeyStr.contains("act_desc")) {
										
										//有值
										if (listSubObj.get(i).getString("act_desc") != null && !listSubObj.get(i).getString("act_desc").equals("")) {
											
											bean.setAct_desc(listSubObj.get(i).getString("act_desc"));
										}
									}
									
									//是否包含赠品Key
									if (subKeyStr.contains("list")) {
										
										List<String> listKey = new ArrayList<String>();
										JSONObject obj = null;
										
										JSONArray array = listSubObj.get(i).getJSONArray("list");
										
										//不为空
										if (array != null && array.length() > 0) {
											
											obj = array.getJSONObject(0);
											
											Iterator<?> iterator = obj.keys();
											
											while (iterator.hasNext()) {
												
												listKey.add(iterator.next()+"");
											}
										}
										
										//包含gift_name
										if (listKey.contains("gift_name") && obj != null) {
											
											//有值
											if (obj.getString("gift_name") != null && !obj.getString("gift_name").equals("")) {
												
												bean.setAct_desc(obj.getString("gift_name"));
											}
										}
										
										//包含gift_url
										if (listKey.contains("gift_url") && obj != null) {
											
											//有值
											if (obj.getString("gift_url") != null && !obj.getString("gift_url").equals("")) {
												
												String url = obj.getString("gift_url");
												
												//如果字符串不包含"http://www"则加前缀
												if (url.length() > 0 && !url.contains("http://www")) {
													bean.setAct_url("http://www.shop.example/"+url);
												} else {
													bean.setAct_url(url);
												}
											}
										}
									}
									
									//包含act_url
									if (subKeyStr.contains("act_url")) {
										
										String url = listSubObj.get(i).getString("act_url");
										
										//如果字符串不包含"http://www"则加前缀
										if (url.length() > 0 && !url.contains("http://www")) {
											bean.setAct_url("http://www.shop.example/"+url);
										} else {
											bean.setAct_url(url);
										}
									}
								}
							} else {
								
								//把对象加进Bean中
								
								//是否包含act_tag
								if (subKeyStr.contains("act_tag")) {
									
									//有值
									if (listSubObj.get(i).getString("act_tag") != null && !listSubObj.get(i).getString("act_tag").equals("")) {
										
										// A sub entry lacking act_time is kept unconditionally.
										bean.setAct_tag(listSubObj.get(i).getString("act_tag"));
									}
								}
								
								//是否包含act_type
								if (subKeyStr.contains("act_type")) {
									
									//有值
									if (listSubObj.get(i).getString("act_type") != null && !listSubObj.get(i).getString("act_type").equals("")) {
										
										bean.setAct_type(listSubObj.get(i).getString("act_type"));
									}
								}
								
								//是否包含act_desc
								if (subKeyStr.contains("act_desc")) {
									
									//有值
									if (listSubObj.get(i).getString("act_desc") != null && !listSubObj.get(i).getString("act_desc").equals("")) {
										
										bean.setAct_desc(listSubObj.get(i).getString("act_desc"));
									}
								}
								
								//是否包含赠品Key
								if (subKeyStr.contains("list")) {
									
									List<String> listKey = new ArrayList<String>();
									JSONObject obj = null;
									
									JSONArray array = listSubObj.get(i).getJSONArray("list");
									
									//不为空
									if (array != null && array.length() > 0) {
										
										obj = array.getJSONObject(0);
										
										Iterator<?> iterator = obj.keys();
										
										while (iterator.hasNext()) {
											
											listKey.add(iterator.next()+"");
										}
									}
									
									//包含gift_name
									if (listKey.contains("gift_name") && obj != null) {
										
										//有值
										if (obj.getString("gift_name") != null && !obj.getString("gift_name").equals("")) {
											
											bean.setAct_desc(obj.getString("gift_name"));
										}
									}
									
									//包含gift_url
									if (listKey.contains("gift_url") && obj != null) {
										
										//有值
										if (obj.getString("gift_url") != null && !obj.getString("gift_url").equals("")) {
											
											String url = obj.getString("gift_url");
											
											//如果字符串不包含"http://www"则加前缀
											if (url.length() > 0 && !url.contains("http://www")) {
												bean.setAct_url("http://www.shop.example/"+url);
											} else {
												bean.setAct_url(url);
											}
										}
									}
								}
								
								//包含act_url
								if (subKeyStr.contains("act_url")) {
									
									String url = listSubObj.get(i).getString("act_url");
									
									//如果字符串不包含"http://www"则加前缀
									if (url.length() > 0 && !url.contains("http://www")) {
										bean.setAct_url("http://www.shop.example/"+url);
									} else {
										bean.setAct_url(url);
									}
								}
							}
							
							//若bean不为空，则加
							if (bean != null) {
								listSub.add(bean);
							}
						}
					}
					
					//如果不为空则加
					if (listMain != null && listMain.size() > 0) {
						
						// A list is stored only when it has entries. When every entry was expired
						// or absent, the setter is never called and the field keeps whatever
						// GoodsCouponBeanNew starts with.
						goodsCouponBeanNew.setMainActivity(listMain);
					}
					
					//如果不为空则加
					if (listSub != null && listSub.size() > 0) {
						
						goodsCouponBeanNew.setSubActivity(listSub);
					}
					
					} catch(Exception e) {
						
					}
					
					// data is set and onSuccess is called even after a swallowed exception, so the
					// caller receives partial or empty coupon data rather than an error.
					responseBean.data = goodsCouponBeanNew;
					baseDate.onSuccess(responseBean);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				responseBean.code=statusCode;
				responseBean.errorMsg=responseString;
				responseBean.headers=headers;
				baseDate.onError(responseBean);
			}
		});
	}


	
	/**
	 * 获取商品的评论信息
	 * 
	 * @param goodsId
	 */
	public void getGooddeReviews(String goodsId, final String flagId, final HttpCallBack baseDate) {
		final ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;

		// goods_id, limit_end and limit_start are all sent as query parameters.
		String couponurl = "http://www.shop.example/mll_api/api/goods_comment?goods_id="+ goodsId + "&limit_end=10&limit_start=0";
		// limit_start 0 and limit_end 10 are fixed here, while getGoodsCooment takes both from its
		// caller.
		CookieHttpUtils.getAllowingRedirects(couponurl, null, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				
				// An empty body is reported through onError. A Gson exception here is not caught.
				if(!responseString.equals("")){
					Gson gson= UILApplication.getInstance().gson;
					ReviewsBean goodsReviewBean = gson.fromJson(responseString, ReviewsBean.class);
						responseBean.data=goodsReviewBean;
						baseDate.onSuccess(responseBean);
				}else{
					responseBean.code=statusCode;
					responseBean.errorMsg="返回的数据接口不正确";
					responseBean.headers=headers;
					baseDate.onError(responseBean);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				responseBean.code=statusCode;
				responseBean.errorMsg=responseString;
				responseBean.headers=headers;
				baseDate.onError(responseBean);
			}
		});
	}

	/**
	 * Whether slash is sent depends on flagId, not on slash. With flagId "a" and slash "1" the
	 * query ends in &slash=1; with a null flagId slash is left out whatever it holds. A null slash
	 * with a non-null flagId is concatenated as the text null.
	 */
	public void getGoodsCooment(String goods_id, int limit_end,
			int limit_start, String slash,final String flagId,final HttpCallBack baseDate){
	
		final ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;
			String url;
			if(flagId!=null){
				url = "http://www.shop.example/mll_api/api/goods_comment?goods_id=" +goods_id+ "&limit_end="
						+ limit_end + "&limit_start=" + limit_start + "&slash=" + slash;
			}else{
				url = "http://www.shop.example/mll_api/api/goods_comment?goods_id=" +goods_id + "&limit_end="
						+ limit_end + "&limit_start=" + limit_start;
			}
			
			
		CookieHttpUtils.getAllowingRedirects(url, null, new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				// An empty body is reported through onError.
				if(!responseString.equals("")){
					// Only JsonSyntaxException is caught. It is reported with the same message as
					// an empty body, so errorMsg alone does not tell a bad body from an empty one.
					try {
						Gson gson= UILApplication.getInstance().gson;
						ReviewsBean goodsReviewBean = gson.fromJson(responseString, ReviewsBean.class);
							responseBean.data=goodsReviewBean;
							baseDate.onSuccess(responseBean);
					} catch (JsonSyntaxException e) {
						responseBean.code=statusCode;
						responseBean.errorMsg="返回的数据接口不正确";
						responseBean.headers=headers;
						baseDate.onError(responseBean);
					}
				}else{
					responseBean.code=statusCode;
					responseBean.errorMsg="返回的数据接口不正确";
					responseBean.headers=headers;
					baseDate.onError(responseBean);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				responseBean.code=statusCode;
				responseBean.errorMsg=responseString;
				responseBean.headers=headers;
				baseDate.onError(responseBean);
			}
		});
	}
	
	
	public void getGoodsTariff(String goods_id, final String flagId,
			final HttpCallBack baseDate) {

		final ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;

		// The query starts at '?', so goods_id is the only query parameter.
		String url = "http://www.shop.example/mll_api/"
				+ "api/new_goodsTariff?goods_id="
				+ goods_id;
		CookieHttpUtils.getAllowingRedirects(url, null, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				// There is no empty-body check. Gson returns null for empty input, so an empty
				// reply reaches onSuccess with null data. Only JsonSyntaxException becomes
				// onError.
				try {
					Gson gson= UILApplication.getInstance().gson;
					GoodsTariffBean goodsTariffBean = gson.fromJson(responseString, GoodsTariffBean.class);
						responseBean.data = goodsTariffBean;
						baseDate.onSuccess(responseBean);
				} catch (JsonSyntaxException e) {
					responseBean.code = statusCode;
					responseBean.errorMsg = "返回的数据接口不正确";
					responseBean.headers = headers;
					baseDate.onError(responseBean);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				responseBean.code = statusCode;
				responseBean.errorMsg = responseString;
				responseBean.headers = headers;
				baseDate.onError(responseBean);
			}
		});
	}
	
	/**
	 * 获取商品的品型信息
	 * 
	 * @param url
	 */
	public void getGoodsType(String url, final String flagId, final HttpCallBack baseDate) {

		final ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;

		// As in getGooddeCoupon, the whole URL comes from the caller.
		CookieHttpUtils.getAllowingRedirects(url, null, new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				
				if(!responseString.equals("")){
					Gson gson= UILApplication.getInstance().gson;
					
					// Gson errors are not caught here, and an empty body produces no callback.
					GoodsTypeBean goodsTypeBean = gson.fromJson(responseString,
							GoodsTypeBean.class);
					
					responseBean.data=goodsTypeBean;
					baseDate.onSuccess(responseBean);

				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				responseBean.code = statusCode;
				responseBean.errorMsg = responseString;
				responseBean.headers = headers;
				baseDate.onError(responseBean);
			}
		});
	}
	
	
	/**
	 * 获取推荐商品信息
	 * 
	 * @param url
	 */
	public void getGoodsRecommend(String url, final String flagId, final HttpCallBack baseDate) {

		final ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;

		CookieHttpUtils.getAllowingRedirects(url, null, new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				
				if(!responseString.equals("")){
					Gson gson= UILApplication.getInstance().gson;
					List<GoodsRecommendBean> listRecommend = null;
					
						// The body must be a JSON array; each element maps, in order, to one
						// GoodsRecommendBean, and syntax errors are not caught.
						listRecommend = (List<GoodsRecommendBean>)gson.fromJson(responseString, new TypeToken<List<GoodsRecommendBean>>(){}.getType());
						
						responseBean.data=listRecommend;
						baseDate.onSuccess(responseBean);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				responseBean.code = statusCode;
				responseBean.errorMsg = responseString;
				responseBean.headers = headers;
				baseDate.onError(responseBean);
			}
		});
	}
	/**
	 * 获取商品的参数信息
	 * 
	 * @param goods_id
	 */
	public void getGoodsTypeParams(String goods_id,final String flagId,final HttpCallBack baseDate) {
		final ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;

		// Unlike getGoodsType, this method builds the address itself, with goods_id as the only
		// parameter.
		String url = "http://www.shop.example/mll_api/api/goods_spec?goods_id=" + goods_id;
		CookieHttpUtils.getAllowingRedirects(url, null, new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				
				if(!responseString.equals("")){
					Gson gson= UILApplication.getInstance().gson;
					
					// A JSON object body is expected. Syntax errors are not caught, and an empty
					// body produces no callback.
					GoodsTypeParamsBean goodsTypeBean = gson.fromJson(responseString,
							GoodsTypeParamsBean.class);
					
					responseBean.data=goodsTypeBean;
					baseDate.onSuccess(responseBean);

				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				responseBean.code = statusCode;
				responseBean.errorMsg = responseString;
				responseBean.headers = headers;
				baseDate.onError(responseBean);
			}
		});
	}


	/**
	 * 获取商品的styles信息
	 * @param goodsId
	 */
	public void getGoodsStyles( String goodsId, final String flagId,
			final String tag, final HttpCallBack baseDate) {
		final ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;

		// Tag handling is the same as in getGooddescription: both known tags yield the same
		// address, and any other tag leaves url null.
		String url = null;
		if (tag.equals("sidebar")) {
			url = "http://www.shop.example/mll_api/"
					+ "api/new_goodsType?goods_id="
					+ goodsId;
		} else if (tag.equals("goodsDetail")) {
			url = "http://www.shop.example/mll_api/"
					+ "api/new_goodsType?goods_id="
					+ goodsId ;
		}
		final String urls = url;
		CookieHttpUtils.getAllowingRedirects(urls, null, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				if (!responseString.equals("")) {
					Gson gson = UILApplication.getInstance().gson;

					// As in the other object parsers here, a non-empty body goes straight to Gson
					// with no catch, and the parsed GoodsStyleBean becomes data.
					GoodsStyleBean goodsStyleBean = gson.fromJson(responseString,
							GoodsStyleBean.class);

					responseBean.data = goodsStyleBean;
					baseDate.onSuccess(responseBean);

				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				responseBean.code = statusCode;
				responseBean.errorMsg = responseString;
				responseBean.headers = headers;
				baseDate.onError(responseBean);
			}
		});
	}
}
