/*
 * Shows a static about screen. onCreate builds the layout, hides the right-hand header button and
 * sets the title. The resume and pause hooks report page views to Umeng analytics, and a tap on
 * the header back area closes the screen.
 */
package com.jaldarex.bole.view.first;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.jaldarex.bole.R;
import com.jaldarex.bole.controllers.first.HandCodesControl;
import com.jaldarex.bole.models.first.base.BaseActivity;
import com.tellalin.android.screen.ScreenAdaptationV_H;

/**
 * 关于 页面
 */
public class AboutActivity extends BaseActivity{
    //顶部布局
    @ViewInject(R.id.rel_topexit)
    private RelativeLayout iv_topexit;//返回
    @ViewInject(R.id.tv_toptxt)
    private TextView tv_toptxt;//页面标题
    @ViewInject(R.id.tv_topok)
    private TextView tv_topok;//顶部右侧按钮
    HandCodesControl handCodesControl = new HandCodesControl();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setContentView(R.layout.activity_about);
        ScreenAdaptationV_H.ScreenAdaptation(this , R.id.ll_about);
        // Fills the @ViewInject fields and binds the @OnClick handler; the field accesses below
        // would hit null if they ran before this.
        ViewUtils.inject(this);
        tv_topok.setVisibility(View.GONE);
        tv_toptxt.setText("关于搏乐");
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same page name as onPageStart in onResume so Umeng can pair the start and end
        // of each visit.
        MobclickAgent.onPageEnd("AboutActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AboutActivity");
        MobclickAgent.onResume(this);
    }
    /**
     * 顶部返回
     * @param view
     */
    @OnClick(R.id.rel_topexit)
    public void Exits(View view){
        this.finish();
    }
}
