/*
 * Turns a JSON body with "mainActivity" and "subActivity" arrays into a GoodsCouponBeanNew that
 * holds one GoodsCouponSubBean list per array, then hands it to the callback through the shared
 * ResponseBean. The work runs in two guarded passes. The first only copies the array elements into
 * JSONObject lists; the second reads known keys from each object into a sub-bean and drops entries
 * whose act_time has passed. Each pass logs its own exception and carries on, so a non-empty body
 * still reaches onSuccess after a parse error. onFailure copies status, body and headers into the
 * ResponseBean and reports onError.
 */
package com.solnerio.apis.mlldescription;

import android.text.TextUtils;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mlldescription.bean.GoodsCouponBeanNew;
import com.solnerio.apis.mlldescription.bean.GoodsCouponSubBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.sdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class CouponResponseHandler extends TextHttpResponseHandler {
    /**
     * Result holder passed in by the caller; this handler fills data on success, or code, errorMsg
     * and headers on failure, and passes this same object to the callback.
     */
    final ResponseBean response;
    /**
     * Told the outcome of the response; a non-empty body reaches onSuccess even when parsing
     * failed, and an empty body triggers no call at all.
     */
    final HttpCallBack callback;
    final MllApi errors;

    CouponResponseHandler(MllApi errors, ResponseBean response, HttpCallBack callback) {
        this.errors = errors;
        this.response = response;
        this.callback = callback;
    }


    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        // An empty body returns here without calling either callback.
        if (!s.equals("")) {
            GoodsCouponBeanNew bean = new GoodsCouponBeanNew();
            // Raw objects copied from the two arrays; they stay empty when an array is absent or
            // the first pass fails early.
            List<JSONObject> listjsonMain = new ArrayList<JSONObject>();
            List<JSONObject> listjsonsub = new ArrayList<JSONObject>();
            try {
                JSONObject jsonObject = new JSONObject(s);
                // get throws when "mainActivity" is missing, which also skips the next line, so
                // such a body yields two empty lists even if "subActivity" is present; opt simply
                // returns null for a missing "subActivity".
                Object jomain = jsonObject.get("mainActivity");
                Object josub = jsonObject.opt("subActivity");
                if (jomain != null) {
                    // A value that is not an array, such as an object or a string, is ignored and
                    // leaves the list empty.
                    if (jomain instanceof JSONArray) {
                        JSONArray ja = (JSONArray) jomain;
                        if (ja.length() > 0) {
                            for (int counter = 0; counter < ja.length(); counter++) {
                                // getJSONObject throws on a non-object element, which ends this
                                // pass; objects copied before it are kept, and a failure in the
                                // main array also skips the sub array.
                                JSONObject jo = ja.getJSONObject(counter);
                                listjsonMain.add(jo);
                            }
                        }
                    }
                }
                if (josub != null) {
                    if (josub instanceof JSONArray) {
                        JSONArray ja = (JSONArray) josub;
                        if (ja.length() > 0) {
                            for (int counter = 0; counter < ja.length(); counter++) {
                                JSONObject jo = ja.getJSONObject(counter);
                                listjsonsub.add(jo);
                            }
                        }
                    }
                }

            } catch (Exception e) {
                // Only logged; the mapping pass below proceeds with whatever objects were copied.
                LogUtils.e("数据解析错误",e.getMessage());
            }
            List<GoodsCouponSubBean> listSubBeanMain = new ArrayList<>();
            List<GoodsCouponSubBean> listSubBeanSub = new ArrayList<>();

            // Any exception in this pass jumps past the two setters at its end, so the callback
            // then gets a bean with neither list attached.
            try {
                //主活动
                if (listjsonMain.size() > 0) {
                    for (int j = 0; j < listjsonMain.size(); j++) {
                        GoodsCouponSubBean subBean = new GoodsCouponSubBean();
                        // Key names are gathered first so that each field below is read only when
                        // present; getString on an absent key would throw and abort the whole
                        // pass.
                        Iterator<?> it = listjsonMain.get(j).keys();
                        List<String> listkey = new ArrayList<>();
                        while (it.hasNext()) {
                            String key = it.next().toString();
                            listkey.add(key);
                        }
                        if (listkey.contains("act_tag")) {
                            // Only a non-empty value is copied, so an empty string keeps the
                            // sub-bean's own default.
                            if (listjsonMain.get(j).getString("act_tag") != null && !listjsonMain.get(j).getString("act_tag").equals("")) {
                                subBean.setAct_tag(listjsonMain.get(j).getString("act_tag"));
                            }
                        }
                        if (listkey.contains("act_type")) {
                            if (listjsonMain.get(j).getString("act_type") != null && !listjsonMain.get(j).getString("act_type").equals("")) {
                                subBean.setAct_type(listjsonMain.get(j).getString("act_type"));
                            }
                        }
                        if (listkey.contains("act_desc")) {
                            if (listjsonMain.get(j).getString("act_desc") != null && !listjsonMain.get(j).getString("act_desc").equals("")) {
                                subBean.setAct_desc(listjsonMain.get(j).getString("act_desc"));
                            }
                        }
                        // Only the first element of "list" is read; any later gifts are ignored.
                        if (listkey.contains("list")) {
                            List<String> listkey2 = new ArrayList<>();
                            JSONArray ja = listjsonMain.get(j).getJSONArray("list");
                            JSONObject jo = null;
                            // An empty "list" leaves jo null and listkey2 empty, so both gift
                            // checks below are skipped.
                            if (ja != null && ja.length() > 0) {
                                jo = ja.getJSONObject(0);
                                Iterator<?> it2 = jo.keys();
                                while (it2.hasNext()) {
                                    String key = it2.next().toString();
                                    listkey2.add(key);
                                }

                            }
                            // gift_name replaces any act_desc set above, because it is applied
                            // later.
                            if (listkey2.contains("gift_name")) {
                                if (jo != null) {
                                    if (jo.getString("gift_name") != null && !jo.getString("gift_name").equals("")) {
                                        subBean.setAct_desc(jo.getString("gift_name"));
                                    }
                                }
                            }
                            // gift_url becomes act_url only until a top-level act_url is read
                            // below, which overrides it.
                            if (listkey2.contains("gift_url")) {
                                if (jo != null) {
                                    if (jo.getString("gift_url") != null && !jo.getString("gift_url").equals("")) {
                                        String act_url = jo.getString("gift_url");
                                        if (act_url == null) {
                                            subBean.setAct_url("");
                                        } else {
                                            subBean.setAct_url(act_url);
                                        }
                                    }
                                }
                            }
                        }
                        // Unlike the fields above, a present act_url is copied even when it is
                        // empty, and it overrides any gift_url.
                        if (listkey.contains("act_url")) {
                            String act_url = listjsonMain.get(j).getString("act_url");
                            if (act_url == null) {
                                subBean.setAct_url("");
                            } else {
                                subBean.setAct_url(act_url);
                            }
                        }
                        // act_time is treated as seconds and compared in milliseconds. For
                        // example, "1700000000" becomes 1700000000000, and the entry is kept only
                        // while that exceeds the current time; an equal or earlier value nulls the
                        // sub-bean so it is dropped. A missing, empty or "null" act_time keeps the
                        // entry with no time set, and a non-numeric value throws
                        // NumberFormatException, ending the pass.
                        if (listkey.contains("act_time")) {
                            String act_time = listjsonMain.get(j).getString("act_time");
                            if (!TextUtils.isEmpty(act_time) && !"null".equals(act_time)) {
                                long e_time = Long.parseLong(act_time) * 1000;
                                long c_time = System.currentTimeMillis();
                                if (e_time > c_time) {
                                    subBean.setAct_time(listjsonMain.get(j).getString("act_time"));
                                } else {
                                    if (subBean != null) {
                                        subBean = null;
                                    }
                                }
                            }
                        }
                        // Only entries that survived the expiry check are collected.
                        if (subBean != null)
                            listSubBeanMain.add(subBean);
                    }
                }

                //副活动
                if (listjsonsub.size() > 0) {
                    for (int j = 0; j < listjsonsub.size(); j++) {
                        GoodsCouponSubBean subBean = new GoodsCouponSubBean();

                        Iterator<?> it = listjsonsub.get(j).keys();
                        List<String> listkey = new ArrayList<>();
                        while (it.hasNext()) {
                            String key = it.next().toString();
                            listkey.add(key);
                        }
                        if (listkey.contains("act_tag")) {
                            if (listjsonsub.get(j).getString("act_tag") != null && !listjsonsub.get(j).getString("act_tag").equals("")) {
                                subBean.setAct_tag(listjsonsub.get(j).getString("act_tag"));
                            }
                        }
                        if (listkey.contains("act_type")) {
                            if (listjsonsub.get(j).getString("act_type") != null && !listjsonsub.get(j).getString("act_type").equals("")) {
                                subBean.setAct_type(listjsonsub.get(j).getString("act_type"));
                            }
                        }
                        if (listkey.contains("act_desc")) {
                            if (listjsonsub.get(j).getString("act_desc") != null && !listjsonsub.get(j).getString("act_desc").equals("")) {
                                subBean.setAct_desc(listjsonsub.get(j).getString("act_desc"));
                            }
                        }
                        if (listkey.contains("list")) {
                            List<String> listkey2 = new ArrayList<>();
                            JSONArray ja = listjsonsub.get(j).getJSONArray("list");
                            JSONObject jo = null;
                            if (ja != null && ja.length() > 0) {
                                jo = ja.getJSONObject(0);
                                Iterator<?> it2 = jo.keys();
                                while (it2.hasNext()) {
                                    String key = it2.next().toString();
                                    listkey2.add(key);
                                }

                            }
                            if (listkey2.contains("gift_name")) {
                                if (jo != null) {
                                    if (jo.getString("gift_name") != null && !jo.getString("gift_name").equals("")) {
                                        subBean.setAct_desc(jo.getString("gift_name"));
                                    }
                                }
                            }
                            if (listkey2.contains("gift_url")) {
                                if (jo != null) {
                                    if (jo.getString("gift_url") != null && !jo.getString("gift_url").equals("")) {
                                        String act_url = jo.getString("gift_url");
                                        if (act_url == null) {
                                            subBean.setAct_url("");
                                        } else {
                                            subBean.setAct_url(act_url);
                                        }
                                    }
                                }
                            }
                        }
                        if (listkey.contains("act_url")) {
                            String act_url = listjsonsub.get(j).getString("act_url");
                            if (act_url == null) {
                                subBean.setAct_url("");
                            } else {
                                subBean.setAct_url(act_url);
                            }
                        }
                        if (listkey.contains("act_time")) {
                            String act_time = listjsonsub.get(j).getString("act_time");
                            if (!TextUtils.isEmpty(act_time) && !"null".equals(act_time)) {
                                long e_time = Long.parseLong(act_time) * 1000;
                                long c_time = System.currentTimeMillis();
                                if (e_time > c_time) {
                                    subBean.setAct_time(listjsonsub.get(j).getString("act_time"));
                                } else {
                                    if (subBean != null) {
                                        subBean = null;
                                    }
                                }
                            }
                        }

                        if (subBean != null)
                            listSubBeanSub.add(subBean);
                    }
                }
                // Lists are attached only when non-empty, so with no live activities both fields
                // keep the defaults of GoodsCouponBeanNew.
                if (listSubBeanMain.size() > 0) {
                    bean.setMainActivity(listSubBeanMain);
                }
                if (listSubBeanSub.size() > 0) {
                    bean.setSubActivity(listSubBeanSub);
                }
            } catch (Exception e) {
                LogUtils.e("Exception", e.getMessage());
            }
            // data is set even when both lists are empty or parsing failed, so the callback always
            // sees a GoodsCouponBeanNew rather than null.
            response.data = bean;
            callback.onSuccess(response);
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        // Status, the raw body as message, and headers are copied so the caller can inspect the
        // failure; data is left as it was.
        response.code = i;
        response.errorMsg = s;
        response.headers = headers;
        callback.onError(response);
    }
}
