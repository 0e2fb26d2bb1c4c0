/*
 * Plain string labels, each with a Chinese comment saying which screen or action it names. The
 * case is kept exactly as written, for example "Navigation" and "Home" capitalized and "chatPage"
 * in camel case, because the strings are compared or sent as they are.
 */
package com.solnerio.constant;

/**
 * Holds only static string constants and is never instantiated by the code shown here.
 */
public class UmConsts {
    // 导航
    public static final String NAVIGATION = "Navigation";

    // 主页
    public static final String HOME = "Home";

    // 分类
    public static final String CATEGORY = "category";

    // 创意
    public static final String DESIGN = "design";

    // 活动
    public static final String ACTIVE = "active";

    // 点赞
    public static final String LIKE = "like";

    // 搜索
    public static final String SEARCH = "search";

    // 收藏
    public static final String COLLECT = "collect";

    // 我的
    public static final String MINE = "mine";

    // 消息
    public static final String MESSAGE = "message";

    // 地图
    public static final String MAP = "map";

    // 电话
    public static final String PHONE = "phone";

    // 聊天
    public static final String CHATPAGE = "chatPage";

    // 创意家
    public static final String MODEL = "model";


}
