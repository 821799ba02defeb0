// Stand-in for Umeng social com.umeng.socialize.media.BaseShareContent (no registry serves the Umeng
// SDK): base of the WeChat share contents; nothing is sent, so the values are not kept.
package com.umeng.socialize.media;

public abstract class BaseShareContent {
    public void setShareContent(String text) {
    }

    public void setTitle(String title) {
    }

    public void setTargetUrl(String url) {
    }

    public void setShareImage(UMImage image) {
    }

    public void setShareMedia(UMImage image) {
    }
}
