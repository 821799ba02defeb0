// Stand-in for the WeChat SDK com.tencent.mm.sdk.modelbase.BaseReq (no registry serves it):
// only the parameter type of IWXAPIEventHandler.onReq.
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
}
