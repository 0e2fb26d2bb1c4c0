// Stand-in for the legacy WeChat SDK's BaseResp (WeChat's answer to a request).
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
    public String errStr;
}
