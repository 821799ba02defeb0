// Stand-in for Umeng auto-update com.umeng.update.UmengUpdateAgent (no registry serves the Umeng SDK):
// there is no update server, so every check finds no update and shows nothing; a listener set
// with setUpdateListener is told "no update" (status 1, like Umeng's UpdateStatus.No).
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    private static final int NO_UPDATE = 1;
    private static UmengUpdateListener updateListener;

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateCheckConfig(boolean check) {
    }

    public static void setDefault() {
    }

    public static void setSlotId(String slotId) {
    }

    public static void setDialogListener(UmengDialogButtonListener listener) {
        // No dialog is ever shown, so the listener is never called.
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void update(Context context) {
        check();
    }

    public static void forceUpdate(Context context) {
        check();
    }

    private static void check() {
        if (updateListener != null) {
            updateListener.onUpdateReturned(NO_UPDATE, null);
        }
    }
}
