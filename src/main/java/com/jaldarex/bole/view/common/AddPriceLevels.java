/*
 * Shows a list of price levels in a window with no title bar and reports back to the launching
 * activity with result code 20. onCreate builds the rows through AddPriceLevelsControl.InitLists
 * and passes them to MerinfoAddLevelAdapt. It also passes the "getlevels" extra read from the
 * launch intent. Pressing back, or a touch that no view consumes, ends the page with "result" and
 * "resultid" both set to "0".
 */
package com.jaldarex.bole.view.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.jaldarex.bole.R;
import com.jaldarex.bole.controllers.adapt.MerinfoAddLevelAdapt;
import com.jaldarex.bole.controllers.first.AddPriceLevelsControl;
import com.jaldarex.bole.controllers.first.MainControl;
import com.jaldarex.bole.models.first.base.BaseActivity;
import com.jaldarex.bole.models.first.base.PageJumpModels;
import com.tellalin.android.screen.ScreenAdaptationV_H;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 添加等级
 *
 */
public class AddPriceLevels extends BaseActivity {
    MainControl mainControl = new MainControl();
    AddPriceLevelsControl addPriceLevelsControl = new AddPriceLevelsControl();
    /**
     * Holds the rows produced by InitLists in onCreate; it stays as this empty list if InitLists
     * throws.
     */
    List<Map<String, Object>> ListMap = new ArrayList<>();
    int IsEnable = 0;
    /**
     * Holds the extra named getlevels from the launching page, which is passed to the adapter
     * unchanged.
     */
    String getlevels = "";

    @ViewInject(R.id.lv_dialmerinfo_dust)
    private ListView lv_dialmerinfo_dust;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题栏

        setContentView(R.layout.dial_merinfo_dust);
        ScreenAdaptationV_H.ScreenAdaptation(this, R.id.rl_dialmerinfo_dust);
        // xUtils fills the @ViewInject fields from the layout just set, so this must follow
        // setContentView or lv_dialmerinfo_dust stays null.
        ViewUtils.inject(this);

        getlevels = PageJumpModels.GetActivitysPartment(this, "getlevels");
        //控件初始化
        try {
            // Any exception from building the rows or the adapter is only printed. The list is
            // then left without an adapter and the page stays open.
            ListMap = addPriceLevelsControl.InitLists();
            MerinfoAddLevelAdapt addLevelAdapt = new MerinfoAddLevelAdapt(ListMap, AddPriceLevels.this, getlevels);
            lv_dialmerinfo_dust.setAdapter(addLevelAdapt);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void InitFinish(int checnum) {
        Intent intent = new Intent();
        if (checnum == 3) {
            intent.putExtra("result", "优秀奖");
        } else if (checnum == 4) {
            intent.putExtra("result", "参与奖");
        } else {
            intent.putExtra("result", ListMap.get(checnum).get("txt").toString());
        }

        intent.putExtra("resultid", ListMap.get(checnum).get("id").toString());
        setResult(20, intent);
        finish();
    }

    //按键响应事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key cancels the page; super.onKeyDown still runs for every key, including
        // back after finish has been requested.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("result", "0");
            intent.putExtra("resultid", "0");
            setResult(20, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent sees only touches that no view consumed, so the first such event,
        // of any action, cancels the page.
        Intent intent = new Intent();
        intent.putExtra("result", "0");
        intent.putExtra("resultid", "0");
        setResult(20, intent);
        finish();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AddPriceLevels");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name matches the one given to onPageEnd in onPause, so Umeng can pair the two
        // calls.
        MobclickAgent.onPageStart("AddPriceLevels");
        MobclickAgent.onResume(this);
    }

}
