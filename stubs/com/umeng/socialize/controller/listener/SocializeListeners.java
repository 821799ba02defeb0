// Stand-in for Umeng social com.umeng.socialize.controller.listener.SocializeListeners (no registry
// serves the Umeng SDK): holder of the share-result listener.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

    /** Told when a share starts and when it ends (eCode 200 = done). */
    public interface SnsPostListener {
        void onStart();

        void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
    }
}
