/*
 * Runs the phone-and-code login screen. It pre-fills the last saved phone number, sends SMS or
 * voice verification-code requests and the login request through LogoControl, and opens the rules
 * page or a dialog for a missing code. The layout is bound by xUtils injection in onCreate, and
 * each click handler relies on that binding. btn_logo_getcodes and tv_logo_noget are static, so
 * they are shared across instances and reset in onDestroy. Touches outside the focused text field
 * hide the keyboard, and the back key exits the whole app through MyApplication.
 */
package com.jaldarex.bole.view.first;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.jaldarex.bole.R;
import com.jaldarex.bole.controllers.first.LogoControl;
import com.jaldarex.bole.models.first.base.BaseActivity;
import com.jaldarex.bole.models.first.base.PageJumpModels;
import com.jaldarex.bole.models.utils.application.MyApplication;
import com.jaldarex.bole.models.utils.internet.NetConns;
import com.jaldarex.bole.models.utils.view.ClearEditTextView;
import com.jaldarex.bole.models.utils.view.codes.CodeButton;
import com.jaldarex.bole.models.utils.view.dialogs.DialogProgress;
import com.jaldarex.bole.view.common.ShowsDialog;
import com.tellalin.android.screen.ScreenAdaptationV_H;

//登录页面
public class LogoActivity extends BaseActivity {

    @ViewInject(R.id.rel_logo_rules)
    private RelativeLayout rel_logo_rules;

    /**
     * Static, so each new LogoActivity's injection overwrites it and it outlives the instance that
     * filled it; it is also handed to GetCodesPost.
     */
    @ViewInject(R.id.btn_logo_getcodes)
    public static Button btn_logo_getcodes;

    @ViewInject(R.id.tv_logo_phone)
    private ClearEditTextView tv_logo_phone;

    @ViewInject(R.id.tv_logo_codes)
    private EditText tv_logo_codes;

    /**
     * Static for the same reason as btn_logo_getcodes and passed along with it to GetCodesPost.
     */
    @ViewInject(R.id.tv_logo_noget)
    public static TextView tv_logo_noget;

    @ViewInject(R.id.btn_logo_logo)
    private Button btn_logo_logo;

    @ViewInject(R.id.btn_logo_timeout)
    private CodeButton btn_logo_timeout;

    @ViewInject(R.id.rel_topexit)
    private RelativeLayout iv_topexit;

    @ViewInject(R.id.tv_topok)
    private TextView tv_topok;

    @ViewInject(R.id.tv_toptxt)
    private TextView tv_toptxt;

    LogoControl LogosControl = new LogoControl();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);                         //去掉标题

        setContentView(R.layout.activity_logo);

        ScreenAdaptationV_H.ScreenAdaptation(LogoActivity.this, R.id.ll_logo);
        MyApplication.getInstance().addActivity(LogoActivity.this);
        // Must run before any injected field is used below; until then every @ViewInject field is
        // null.
        ViewUtils.inject(LogoActivity.this);                  //注解控件id

        iv_topexit.setVisibility(View.GONE);
        tv_topok.setVisibility(View.GONE);
        tv_toptxt.setText("登录");

        tv_logo_phone.setInputType(InputType.TYPE_CLASS_PHONE);
        tv_logo_codes.setInputType(InputType.TYPE_CLASS_PHONE);

        // Login starts disabled and nothing in this class enables it; the button is handed to
        // GetCodesPost instead.
        btn_logo_logo.setEnabled(false);

        SharedPreferences sp = getSharedPreferences("userphones", MODE_PRIVATE);
        // An empty default means no saved number skips the pre-fill; setSelection then puts the
        // cursor after the last digit.
        String  phones = sp.getString("phones","");
        if(0 != phones.length()){
            tv_logo_phone.setText(phones);
            tv_logo_phone.setSelection(tv_logo_phone.length());
        }

    }

    /**
     *  统计分析页面
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart in onResume so the two calls pair
        // up.
        MobclickAgent.onPageEnd("LogoActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LogoActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * The static views the countdown reads let go of this page, unless a newer login page has put
     * its own there.
     */
    @Override
    protected void onDestroy() {
        if (btn_logo_getcodes != null && btn_logo_getcodes.getContext() == this) {
            btn_logo_getcodes = null;
            tv_logo_noget = null;
        }
        super.onDestroy();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {  //获取手指所在位置
        boolean result = true;
        if (me.getAction() == MotionEvent.ACTION_DOWN) {
            // Makes the phone field focusable again on every finger-down before the focus check.
            tv_logo_phone.setFocusable(true);
            View v = getCurrentFocus();
            // v may be null; isShouldHideInput returns false for null, so v.getWindowToken is
            // reached only with a real view.
            if (isShouldHideInput(v, me)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }

            result = super.dispatchTouchEvent(me);

        } else {
            // For moves and ups this does what Activity's default dispatch does: the window gets
            // the event first, and onTouchEvent runs only if nothing consumed it.
            result = getWindow().superDispatchTouchEvent(me) || onTouchEvent(me);
        }

        return result;
    }

    /**
     * 判断我们现在焦点建所在的位置
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        boolean shouldHide = false;
        // Any focused view that is not an EditText, including null, leaves shouldHide false, so
        // the keyboard stays.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Both sides use window coordinates, and the tests are strict, so a touch exactly on
            // an edge counts as outside. Example: field at left 40, top 200, size 300×80 gives
            // right 340 and bottom 280; a touch at (100,250) keeps the keyboard, while (100,300)
            // hides it.
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                shouldHide = false;
            } else {
                shouldHide = true;
            }
        }

        return shouldHide;
    }


    /**
     *  选择语音验证码后的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a "1" result starts a voice-code request; requestCode and resultCode are not
        // checked, so any returning screen with that extra triggers it.
        if(data != null && "1".equals(data.getStringExtra("result"))){  //受话
            try {
                boolean IsConn = NetConns.IfConn(LogoActivity.this);
                // ValiPhone runs first and always, even when there is no connection, because
                // IsConn is computed beforehand.
                if (LogosControl.ValiPhone(tv_logo_phone, LogoActivity.this) && IsConn) {
                    // The progress dialog is registered before the request so it shows while
                    // GetCodesPost is in flight.
                    DialogProgress.getInstance().registDialogProgress(LogoActivity.this);   //进度读取
                    LogosControl.GetCodesPost(btn_logo_timeout, btn_logo_getcodes, btn_logo_logo,
                            tv_logo_phone, tv_logo_codes, tv_logo_noget, LogoActivity.this,"voice");//获取验证码
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    //获取验证码
    @OnClick(R.id.btn_logo_getcodes)
    public void GetCodesOnclick(View view) {

        // Checked before validation, so connectivity is probed on every tap whether or not the
        // phone is valid.
        boolean IsConn = NetConns.IfConn(LogoActivity.this);

        try{
            if (LogosControl.ValiPhone(tv_logo_phone, LogoActivity.this) && IsConn) {
                DialogProgress.getInstance().registDialogProgress(LogoActivity.this);   //进度读取
                LogosControl.GetCodesPost(btn_logo_timeout, btn_logo_getcodes, btn_logo_logo,
                        tv_logo_phone, tv_logo_codes, tv_logo_noget, LogoActivity.this,"sms");//获取验证码
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_logo_timeout)
    public void TimeOutOnclick(View view) {

        boolean IsConn = NetConns.IfConn(LogoActivity.this);

        try{
            // Same flow as GetCodesOnclick, triggered from the countdown button, and it also asks
            // for an "sms" code.
            if (LogosControl.ValiPhone(tv_logo_phone, LogoActivity.this) && IsConn) {
                DialogProgress.getInstance().registDialogProgress(LogoActivity.this);   //进度读取
                LogosControl.GetCodesPost(btn_logo_timeout, btn_logo_getcodes, btn_logo_logo,
                        tv_logo_phone, tv_logo_codes, tv_logo_noget, LogoActivity.this,"sms");//获取验证码
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    //退出
    @OnClick(R.id.rel_topexit)
    public void ExitsOnclick(View view) {
    }

    //使用规则
    @OnClick(R.id.rel_logo_rules)
    public void RulesOnclick(View view) {
        PageJumpModels.GeneralActivitys(LogoActivity.this,UseAgreActivity.class);

    }

    //收不到验证码
    @OnClick(R.id.tv_logo_noget)
    public void NoGetOnclick(View view) {
        try{
            if (LogosControl.ValiPhone(tv_logo_phone, LogoActivity.this)) {
                // Opens ShowsDialog with type "1" for a result; its answer comes back through
                // onActivityResult, which may request a voice code.
                PageJumpModels.ParmentGeneralActivitysResult(LogoActivity.this,ShowsDialog.class, "type", "1");
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    //点击返回键退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //返回键
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Ends every activity registered with MyApplication; the key event still goes on to
            // the default handling below.
            MyApplication.getInstance().exit();
        }

        return super.onKeyDown(keyCode, event);
    }

    //登录
    @OnClick(R.id.btn_logo_logo)
    public void LogoOnclick(View view) {

        try {
            // Both checks are evaluated separately, so the phone and code are validated even when
            // offline, and only both passing sends the login request.
            boolean isValid = LogosControl.ValiPhoneCodes(tv_logo_phone, tv_logo_codes, LogoActivity.this);
            boolean IsConn = NetConns.IfConn(LogoActivity.this);
            if (isValid && IsConn) {
                DialogProgress.getInstance().registDialogProgress(LogoActivity.this);   //进度读取
                LogosControl.LogoPost(tv_logo_phone, tv_logo_codes, LogoActivity.this);//登录
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
