// Stand-in for the WeChat SDK com.tencent.mm.sdk.modelbase.BaseResp (no registry serves it):
// the result WeChat reports back.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;

    public static class ErrCode {
        public static final int ERR_OK = 0;
    }
}
