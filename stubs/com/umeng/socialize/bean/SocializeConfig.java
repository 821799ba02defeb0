// Stand-in for Umeng social com.umeng.socialize.bean.SocializeConfig (no registry serves the Umeng SDK):
// the share board it configures is never shown, so the settings are not kept.
package com.umeng.socialize.bean;

public class SocializeConfig {
    public void setPlatforms(SHARE_MEDIA... platforms) {
    }

    public void closeToast() {
    }
}
