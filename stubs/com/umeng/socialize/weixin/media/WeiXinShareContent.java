// Stand-in for Umeng social com.umeng.socialize.weixin.media.WeiXinShareContent (no registry serves the Umeng SDK).
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

/** Content shared to a WeChat friend. */
public class WeiXinShareContent extends BaseShareContent {
}
