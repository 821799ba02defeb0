// Stand-in for Umeng social com.umeng.socialize.bean.SHARE_MEDIA (no registry serves the Umeng SDK).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA, WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
