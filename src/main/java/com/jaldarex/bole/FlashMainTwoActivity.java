/*
 * Sets up a title-less start screen: onCreate loads the layout, applies screen adaptation to its
 * root, registers the activity with MyApplication, stores the pager and indicator group in public
 * static fields, hides the loading image and then hands the activity to
 * FlashImageModels.initViewPager. Any key press records a value in preferences and exits the whole
 * application.
 */
package com.jaldarex.bole;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.jaldarex.bole.models.first.base.FlashImageModels;
import com.jaldarex.bole.models.first.base.VersionModels;
import com.jaldarex.bole.models.utils.application.MyApplication;
import com.tellalin.android.screen.ScreenAdaptationV_H;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 启动页
 *
 */
public class FlashMainTwoActivity extends Activity {

    ///活动信息
    public static ViewPager vp_flash_adverst;
    public static ImageView[] imageViews = null;
    public static ImageView imageView = null;
    public static boolean isContinue = true;
    /**
     * AtomicInteger, so the selected page index can be read and updated from more than one thread
     * without extra locking.
     */
    public static AtomicInteger selectedPage = new AtomicInteger(0);
    public static List<View> advPics;
    public static ViewGroup ll_flash_group;

    private long splashDelay = 2000; //默认2秒
    VersionModels versionModels = new VersionModels();
    int types = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_flashmain);
        ScreenAdaptationV_H.ScreenAdaptation(this, R.id.rel_flash);
        MyApplication.getInstance().addActivity(this);

        // 活动------
        vp_flash_adverst = (ViewPager) this.findViewById(R.id.vp_flash_adverst);
        ll_flash_group = (ViewGroup) this.findViewById(R.id.ll_flash_group);
        ImageView img_loading = (ImageView) findViewById(R.id.img_loading);
        img_loading.setVisibility(View.GONE);
        FlashImageModels.initViewPager(FlashMainTwoActivity.this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key reaches here, not only Back: usercount is written as "3" with a synchronous
        // commit, so it is stored before exit() runs.
        SharedPreferences MyPreferences = getSharedPreferences("userflash", MODE_PRIVATE);
        SharedPreferences.Editor editor = MyPreferences.edit();
        editor.putString("usercount", "3");
        editor.commit();
        MyApplication.getInstance().exit();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


}
