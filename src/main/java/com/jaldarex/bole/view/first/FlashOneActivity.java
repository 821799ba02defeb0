/*
 * Shows the about layout with the "关于搏乐" title, the top-right action hidden, and a top exit that
 * finishes the page. Analytics are reported under the page name "AboutActivity", not this class's
 * name.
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
 * 关于
 * @describe
 */
public class FlashOneActivity extends BaseActivity {
    @ViewInject(R.id.rel_topexit)
    private RelativeLayout iv_topexit;
    @ViewInject(R.id.tv_toptxt)
    private TextView tv_toptxt;
    @ViewInject(R.id.tv_topok)
    private TextView tv_topok;


    HandCodesControl handCodesControl = new HandCodesControl();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_about);
        ScreenAdaptationV_H.ScreenAdaptation(FlashOneActivity.this, R.id.ll_about);
        ViewUtils.inject(FlashOneActivity.this);
        tv_topok.setVisibility(View.GONE);
        tv_toptxt.setText("关于搏乐");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name must match the one in onResume so start and end pair up in analytics.
        MobclickAgent.onPageEnd("AboutActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AboutActivity");
        MobclickAgent.onResume(this);
    }
    @OnClick(R.id.rel_topexit)
    public void Exits(View view) {
        this.finish();
    }
}
