// Stand-in for the legacy WeChat SDK's BaseReq (a request to WeChat).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
