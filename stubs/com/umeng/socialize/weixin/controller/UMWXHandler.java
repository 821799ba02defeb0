// Stand-in for Umeng social com.umeng.socialize.weixin.controller.UMWXHandler (no registry serves the
// Umeng SDK): registers the WeChat platform; there is no WeChat to talk to, so it does nothing.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

public class UMWXHandler {
    public UMWXHandler(Context context, String appId, String appSecret) {
    }

    public void setToCircle(boolean toCircle) {
    }

    public void addToSocialSDK() {
    }
}
