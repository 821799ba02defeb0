// Stand-in for Umeng social com.umeng.socialize.weixin.media.CircleShareContent (no registry serves the Umeng SDK).
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

/** Content shared to WeChat Moments. */
public class CircleShareContent extends BaseShareContent {
}
