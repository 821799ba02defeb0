// Stand-in for the WeChat SDK com.tencent.mm.sdk.openapi.IWXAPI (no registry serves it).
// handleIntent reads the result from the intent's int extra "errCode" (default BaseResp.ErrCode.ERR_OK).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** Turns the result carried by the intent into a BaseResp and gives it to handler.onResp. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
