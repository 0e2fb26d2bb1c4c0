package com.evtevia.contants;

public interface Contants {
    /**
     * 聊天服务端口（BuildConfig.IM_PORT）
     */
    String PORT = "6668";
}
