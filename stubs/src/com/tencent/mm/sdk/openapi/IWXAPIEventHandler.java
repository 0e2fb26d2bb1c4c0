// Stand-in for the legacy WeChat SDK's IWXAPIEventHandler (the app's receiver of WeChat's answers).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * The SDK's interface also has onReq; this one has only onResp.
 */
public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
