// Stand-in for Umeng auto-update com.umeng.update.UmengUpdateListener (no registry serves the Umeng SDK).
package com.umeng.update;

/** Told the result of an update check (status 1 = no update, info null then). */
public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
