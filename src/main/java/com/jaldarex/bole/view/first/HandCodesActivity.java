/*
 * Lets the user type a verification code by hand and submit it, or switch to scanning with
 * CaptureActivity. Submitting checks that the field is not empty and that a connection exists,
 * shows a progress dialog, and passes the text and field to HandCodesControl.PostCodes. Leaving
 * through the top exit or the back key stores "type" = "hand" in the "usercodes" preferences
 * before finishing. Any returning activity result clears the field.
 */
package com.jaldarex.bole.view.first;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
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
import com.jaldarex.bole.models.first.base.ShowTipsModel;
import com.jaldarex.bole.models.utils.internet.NetConns;
import com.jaldarex.bole.models.utils.view.ClearEditTextView;
import com.jaldarex.bole.models.utils.view.dialogs.DialogProgress;
import com.jaldarex.bole.models.utils.view.twocodes.view.CaptureActivity;
import com.tellalin.android.screen.ScreenAdaptationV_H;

/**
 * 手动激活页面
 *
 * @describe
 */
public class HandCodesActivity extends BaseActivity {
    @ViewInject(R.id.rel_topexit)
    private RelativeLayout iv_topexit;
    @ViewInject(R.id.tv_toptxt)
    private TextView tv_toptxt;
    @ViewInject(R.id.tv_topok)
    private TextView tv_topok;

    @ViewInject(R.id.tv_handcode_edit)
    private ClearEditTextView tv_handcode_edit;
    @ViewInject(R.id.tv_handcodes_codes)
    private TextView tv_handcodes_codes;
    @ViewInject(R.id.tv_handcode_oks)
    private TextView tv_handcode_oks;

    HandCodesControl handCodesControl = new HandCodesControl();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_handcodes);
        ScreenAdaptationV_H.ScreenAdaptation(HandCodesActivity.this, R.id.ll_handcode);
        ViewUtils.inject(HandCodesActivity.this);
        // Phone input type gives a numeric keypad for entering the code.
        tv_handcode_edit.setInputType(InputType.TYPE_CLASS_PHONE);
        tv_handcode_oks.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_topok.setVisibility(View.GONE);
        tv_toptxt.setText("验证");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HandCodesActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HandCodesActivity");
        MobclickAgent.onResume(this);
    }

    @OnClick(R.id.rel_topexit)
    public void Exits(View view) {
        /**
         * 获得状态
         */

        SharedPreferences MyPreferences = HandCodesActivity.this.getSharedPreferences("usercodes",
                MODE_PRIVATE);
        // The state is committed synchronously before finish, so it is written by the time the
        // page closes.
        SharedPreferences.Editor editor = MyPreferences.edit();
        editor.putString("type", "hand");
        editor.commit();
        this.finish();
    }

    /**
     * 扫一扫
     *
     * @param view
     */
    @OnClick(R.id.tv_handcodes_codes)
    public void SetCodesonClick(View view) {
        // The scanner is started and this page finishes, so back from the scanner does not return
        // here.
        PageJumpModels.GeneralActivitys(HandCodesActivity.this, CaptureActivity.class);
        this.finish();
    }

    /**
     * 确定按钮
     *
     * @param view
     */
    @OnClick(R.id.tv_handcode_oks)
    public void HandcodeonClick(View view) {
        try {
            // An empty field only shows a tip. With no connection nothing is sent, and this method
            // shows no message.
            if (tv_handcode_edit.getText().length() == 0) {
                ShowTipsModel.showTips(R.drawable.ic_address_bg, "请输入验证码", HandCodesActivity.this);
            } else {
                boolean IsConn = NetConns.IfConn(HandCodesActivity.this);
                if (IsConn) {
                    // The progress dialog is registered before PostCodes, so it is visible while
                    // the code is submitted.
                    DialogProgress.getInstance().registDialogProgress(HandCodesActivity.this);
                    handCodesControl.PostCodes(this, tv_handcode_edit.getText().toString(),tv_handcode_edit);
                }
            }
        } catch (Exception e) {
            // Any exception while submitting is printed and swallowed, leaving the page as it was.
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Clears the field for any request or result code before passing the result on.
        tv_handcode_edit.setText("");
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 监听退出键
     * @param keyCode
     * @param event
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stores the same "hand" state as the top exit before finishing. HOME and MENU change
        // nothing, and every key still reaches super.onKeyDown.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                SharedPreferences MyPreferences = HandCodesActivity.this.getSharedPreferences("usercodes",
                        MODE_PRIVATE);
                SharedPreferences.Editor editor = MyPreferences.edit();
                editor.putString("type", "hand");
                editor.commit();
                this.finish();
                break;
            case KeyEvent.KEYCODE_HOME:
                break;
            case KeyEvent.KEYCODE_MENU:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
