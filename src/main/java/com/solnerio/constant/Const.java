/*
 * Shared app constants: share-type tags, the photo limit, broadcast levels, the message broadcast
 * action string and a time value. All are compile-time constants, so code that uses them embeds
 * their values.
 */
package com.solnerio.constant;

public class Const {
    public static final String GOODS_INFO_SHARE = "goods_info_share";// 商品信息分享
    public static final String YBJ_INFO_SHARE = "YBJ_info_share";
    public static final String CallPhone_INFO_SHARE = "CallPhone_info_share";
    public static final String SINGLE_CHAT = "single_chat"; // 拍照后的拍照单聊

    /****
     * === 最大拍照数 ===
     *
     ***/
    public static final int MAX_TAKE_PIC_COUNT = 9;

    /**
     * 广播
     */
    public static final int BROAD_LEVEL_X = 1; // 广播发送等级 普通等级
    /**
     * The broadcast levels rise in the order listed here: 1, 20, 30, 100.
     */
    public static final int BROAD_LEVEL_XX = 20; // 广播发送等级 好友请求
    public static final int BROAD_LEVEL_XXX = 30; // 广播发送等级 收到消息（收到的消息状态已读）
    public static final int BROAD_LEVEL_XXXX = 100; // 广播发送等级 消息新来

    /**
     * An action string, matched exactly wherever the message broadcast is sent or received.
     */
    public static final String MSG_BROADCAST_STRING = "com.solnerio.core.msg";
    public static final int AVALIBLE_TIME = 300000;
}
