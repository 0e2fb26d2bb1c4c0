/*
 * Server addresses for the app's requests. Most are built by appending a path to `SERVER_URL`.
 * Some end in "?", "&" or "=" so that callers append a query or an id directly. The login address
 * and a few others use their own base instead of `SERVER_URL`. Because each is a concatenation of
 * string constants, Java treats it as a compile-time constant and copies it into calling classes,
 * so changing a value here means rebuilding those callers too.
 */
package com.solnerio.constant;

public class ServerURL {
    /*** ----商品列表网络地址----***/
    public static final String SERVER_URL = "http://www.shop.example/";

    /**
     * `ModelApi` passes this to `HttpUtil.get`, and the `page` and `size` parameters are supplied
     * separately, which is why it has no trailing "?".
     */
    public static final String SERVER_URL_GET_DEMOL = SERVER_URL + "mll_api/api/app_ybj2_list";// 获取创意家列表

    /**
     * The trailing "?" expects the caller to append a query string such as "goods_id=…".
     */
    public static final String SERVER_MATCH_GOOODS = SERVER_URL
            + "mll_api/api/new_goodsTuijian?";

    /**
     * Ends in "goodsId=", so the goods id must be concatenated directly onto it.
     */
    public static final String SERVER_COLLECTGOODS = SERVER_URL
            + "add_cart/?step=insertGoodsToCollect&goodsId=";

    public static final String SERVER_DELETE_COLLECTION = SERVER_URL
            + "user/?act=delete_collection&from=app&collection_id=";

    public static final String SERVER_ISCOLLECT = SERVER_URL
            + "mll_api/api/app_igcollect?gid=";

    public static final String SERVER_GOODSIMG = SERVER_URL
            + "mll_api/api/hd_img_api?&type=iphone&goods_id=";

    public static final String SERVER_GOODCHOICE = SERVER_URL
            + "mll_api/api/new_goodsType?goods_id=";

    /**
     * Built from its own https base rather than `SERVER_URL`, so changing `SERVER_URL` does not
     * move the login request.
     */
    public static final String SERVER_URL_LOGIN = "https://www.shop.example/"
            + "java_api/Order/login.do?act=act_login_app";

    public static final String SERVER_GOODTYPE_PARAM = SERVER_URL
            + "mll_api/api/goods_spec?goods_id=";

    public static final String SERVER_GOODSINFO = SERVER_URL
            + "mll_api/api/moreGoodsRightdetailApi?goods_id=";

    public static final String SERVER_COMMENT = SERVER_URL
            + "mll_api/api/goods_comment?";

    public static final String SERVER_GOODSCOUPON_NEW = SERVER_URL
            + "mll_api/api/goods_tariff?goods_id=";

    public static final String SERVER_VICETITLE = SERVER_URL
            + "mll_api/api/new_goodsTariff?goods_id=";

    /**
     * Fixes the range at `limit_start=0` and `limit_end=10`. Only `goods_id` is appended by the
     * caller.
     */
    public static final String SERVER_REVIEW = SERVER_URL
            + "mll_api/api/goods_comment?limit_end=10&limit_start=0&goods_id=";

    public static final String SERVER_URL_GET_EXPR = SERVER_URL
            + "mll_api/api/expr_location";

    // 创意家详情
    public static final String SERVER_URL_GET_DEMOL_DETAIL = SERVER_URL
            + "mll_api/api/app_ybj2_detail";

    // 创意家点赞
    public static final String SERVER_URL_GET_DEMOL_LIKE = SERVER_URL
            + "core_api/PushMem/apiSetYbjLikeAdd/";

    // 创意家-基础标签
    public static final String SERVER_URL_GET_DEMOL_IMAGE = SERVER_URL
            + "mll_api/api/app_ybj2_pic";

    // 创意家-精选方案
    public static final String SERVER_URL_GET_WELL_PLANE = SERVER_URL
            + "mll_api/api/app_ybj2_recommend";

    // 分类树形结构
    public static final String CATEGORYLIST = ServerURL.SERVER_URL
            + "solr_api/solr-manage/catalog/";
    /**
     * A plain string value, not an address, despite sitting among the server URLs.
     */
    public static final String GOODSNAME = "goodsname";

    public static final String CATEGORYVALUEURL = "categoryvalueurl";

    public static final String SERVER_UPDATE_GOODS_TYPE = SERVER_URL
            + "solr_api/rule/rule/query.do?";

    public static final String SERVER_UPDATE_USER = SERVER_URL
            + "solr_api/Order/personCenter.do?act=save_basic_info";

    /**
     * Uses a separate host from `SERVER_URL`. The `_TEST` field below differs from it only in the
     * host.
     */
    public static final String SERVER_UPLOAD_HEAD_IMG = "http://zx.shop.example/user.html?act=changeAvatar";

    public static final String SERVER_UPLOAD_HEAD_IMG_TEST = "http://zxdev.shop.example/user.html?act=changeAvatar";

    public static final String SERVER_URL_CAPTCHA = SERVER_URL
            + "solr_api/captcha/mobileCaptcha/create_send_captcha.do?";

    // 检索服务器地址
    public static final String SERVER_URL_SEARCH = SERVER_URL + "suggestion/";

    // 图片服务器地址
    public static final String SERVER_URL_PIC = "http://image.shop.example/";

    // 获取服务器cookie
    public static final String SERVER_URL_COOKIE = SERVER_URL
            + "ecsid_maker/?domain=.shop.example";

    /**
     * Identical in value to `SERVER_URL_COOKIE`, so either name yields the same request.
     */
    public static final String SERVER_URL_GETCOOKIE = SERVER_URL
            + "ecsid_maker/?domain=.shop.example";

    // 获取收藏列表
    public static final String SERVER_URL_GETGOODSTOCOLLECTLIST = SERVER_URL
            + "user/?act=collection_list&collection_cat=0&json=1&requests=app&";

    /**
     * Has no trailing separator, so any query must be added by the caller along with its own "?".
     */
    public static final String SERVER_URL_CUSTOM = SERVER_URL
            + "solr_api/newjson";

    // 注销cookie url
    public static final String SERVER_URL_EXIT = SERVER_URL
            + "user/?act=logout";

    // 意见反馈 url
    public static final String SERVER_URL_FEEDBACK = "http://app.shop.example/plugins/fastpath/chatapp";

    // 获取猜你喜欢
    public static final String SERVER_URL_GET_YOU_LIKE = SERVER_URL
            + "app";

    // 获取城市列表
    public static final String SERVER_URL_GET_CITY = SERVER_URL
            + "mll_api/api/exprListCity";

    // 获取广告位数据地址
    public static final String SERVER_URL_GET_ADVERTING = SERVER_URL
            + "mll_api/api/ad_common_api?ad_code=khapp_syjdt";

}
