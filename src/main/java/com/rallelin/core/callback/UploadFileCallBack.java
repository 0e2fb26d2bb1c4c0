package com.rallelin.core.callback;

/**
 * 上传文件回调，onResponse得到服务端返回的文件地址
 */
public interface UploadFileCallBack {

	void onResponse(String result);

	void onError(Exception ex);
}
