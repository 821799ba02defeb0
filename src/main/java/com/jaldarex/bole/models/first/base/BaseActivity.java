/*
 * Serves as a FragmentActivity base that sets up Umeng analytics and update checks. onCreate turns
 * off automatic activity duration tracking, applies a fixed set of update settings and calls
 * update(). update() applies the same settings again, starts a check and installs a dialog
 * listener that runs update() again when the button status is 6. onRestart also calls update(), so
 * a check runs when the activity is created and each time it is restarted.
 */
package com.jaldarex.bole.models.first.base;

import android.app.NotificationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateConfig;
import com.umeng.update.UpdateResponse;

/**
 * Activity的基类，处理一些共有的东西
 *
 */
public class BaseActivity extends FragmentActivity {

    VersionModels versionModels = new VersionModels();
    protected NotificationManager notificationManager;
    private static final int notifiId = 11;
    int forces = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MobclickAgent.openActivityDurationTrack(false);
        // 禁止默认的页面统计方式，这样将不会再自动统计Activity。
        MobclickAgent.updateOnlineConfig(this);
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UpdateConfig.setDebug(true);
        UmengUpdateAgent.setUpdateCheckConfig(false);
        UmengUpdateAgent.setDefault();
        // The same slot id is set again in update(), so both places must change together.
        UmengUpdateAgent.setSlotId("54357");
        MobclickAgent.setDebugMode(true);
        // This repeats the call made at the top of this method, and update() makes the same call
        // again straight after.
        MobclickAgent.openActivityDurationTrack(false);
        // Together with the call in onRestart, this starts a check when the activity is first
        // created and again on each restart.
        update();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onRestart() {
        // update() runs before super.onRestart(), so the check starts on every restart.
        update();
        super.onRestart();
    }
    /**
     * Applies every update setting again before UmengUpdateAgent.update(this), then installs the
     * dialog listener.
     */
    private void  update(){
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UpdateConfig.setDebug(true);
        UmengUpdateAgent.setUpdateCheckConfig(false);
        UmengUpdateAgent.setDefault();
        UmengUpdateAgent.setSlotId("54357");
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        UmengUpdateAgent.update(this);
        // Each call installs a new listener, so a status-6 click runs update() again, which starts
        // a fresh check and replaces this listener.
        UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {
             @Override
             public void onClick(int status) {
                 // 对话框按钮状态为6时重新检查更新
                 switch (status) {
                     case 6:
                            update();
                         break;
                 }
             }
         });
    }
        /**
         * Forces a check through the application context; the result listener ignores every
         * outcome, and the dialog listener below calls this method again.
         */
        private void UpdateAgain(){
        UmengUpdateAgent.forceUpdate(getApplicationContext()) ;
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
            }
        });
        UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {
            @Override
            public void onClick(int status) {
                // 除状态5以外的按钮都会再次强制更新
                switch (status) {
                    case 5:
                        break;
                    default:
                        UpdateAgain();
                        break;
                }
            }
        });
    }
    /**
     * 返回按钮的监听
     *
     * @param view
     */
    public void back(View view) {
        // Closes this activity; it is public and takes a single View, which is the shape a layout
        // onClick attribute needs.
        finish();
    }

}
