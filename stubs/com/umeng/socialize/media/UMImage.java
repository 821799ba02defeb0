// Stand-in for Umeng social com.umeng.socialize.media.UMImage (no registry serves the Umeng SDK):
// the image of a share (URL/path or resource); nothing is sent, so it is not kept.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }
}
