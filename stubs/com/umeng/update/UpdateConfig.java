// Stand-in for Umeng auto-update com.umeng.update.UpdateConfig (no registry serves the Umeng SDK).
package com.umeng.update;

public class UpdateConfig {
    public static void setDebug(boolean debug) {
    }
}
