package com.rallelin.core.callback;

import com.rallelin.core.vo.MllChatService;

import java.util.List;

/**
 * 搜索用户回调
 */
public interface SearchUserCallBack {

	void onResponse(List<MllChatService> chatServices);

	void onError(Exception e);
}
