/*
 * Shows the verification message passed in as the "ret" extra under the "验证" title. Page analytics
 * start in onResume and end in onPause. The top exit area and the continue-scanning button both
 * just finish the page, returning to whatever started it.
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
import com.jaldarex.bole.models.first.base.PageJumpModels;
import com.tellalin.android.screen.ScreenAdaptationV_H;

/**
 * 验证结果页面
 * @describe
 */
public class FailSuccessCodesActivity extends BaseActivity {
    @ViewInject(R.id.rel_topexit)
    private RelativeLayout iv_topexit;
    @ViewInject(R.id.tv_toptxt)
    private TextView tv_toptxt;
    @ViewInject(R.id.tv_topok)
    private TextView tv_topok;

    @ViewInject(R.id.tv_codefail_txts)
    private TextView tv_codefail_txts;
    @ViewInject(R.id.tv_codefail_codes)
    private TextView tv_codefail_codes;

    HandCodesControl handCodesControl = new HandCodesControl();
    String ret = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_codefails);
        ScreenAdaptationV_H.ScreenAdaptation(FailSuccessCodesActivity.this, R.id.ll_failcode);
        // Must follow setContentView so the injected views exist before the text is set below.
        ViewUtils.inject(FailSuccessCodesActivity.this);
        tv_topok.setVisibility(View.GONE);
        tv_toptxt.setText("验证");
        // Message text is shown exactly as received in the "ret" extra.
        ret = PageJumpModels.GetActivitysPartment(this,"ret");
        tv_codefail_txts.setText(ret);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FailSuccessCodesActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FailSuccessCodesActivity");
        MobclickAgent.onResume(this);
    }

    @OnClick(R.id.rel_topexit)
    public void Exits(View view) {
        this.finish();
    }

    /**
     * 继续扫描按钮
     * @param view
     */
    @OnClick(R.id.tv_codefail_codes)
    public void CodeExits(View view){
        this.finish();
    }
}
