package com.rallelin.core.callback;

import com.rallelin.core.vo.MllChatService;

/**
 * 获取用户资料回调
 */
public interface GetUserVCardCallBack {

	void onResponse(MllChatService chatService);

	void onError(Exception e);
}
