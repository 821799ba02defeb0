/*
 * Asks a yes/no question chosen by the "type" extra and reports the answer to the launching
 * activity with result code 20. Types "1" to "4" each set their own message in onCreate. The
 * positive button returns "1", or the "ids" extra for type "2". The negative button, any key, and
 * any touch that no view consumes all return "0". For any other type the message keeps its layout
 * text, and none of these handlers sets a result or calls finish.
 */
package com.jaldarex.bole.view.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.jaldarex.bole.R;
import com.jaldarex.bole.models.first.base.BaseActivity;
import com.jaldarex.bole.models.first.base.PageJumpModels;
import com.tellalin.android.screen.ScreenAdaptationV_H;

/**
 * tips 提示
 *
 */
public class ShowsDialog extends BaseActivity {
    @ViewInject(R.id.btn_negativeButton)
    private Button btn_negativeButton;
    @ViewInject(R.id.btn_positiveButton)
    private Button btn_positiveButton;
    @ViewInject(R.id.tv_message)
    private TextView tv_message;

    /**
     * Both are read once in onCreate. Every handler below branches on type, and ids is filled only
     * for type "2".
     */
    String type = "";
    String ids = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView. ViewUtils.inject must come after it so the @ViewInject
        // fields and @OnClick methods bind to this layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题栏
        setContentView(R.layout.dial_showdial);
        ScreenAdaptationV_H.ScreenAdaptation(this, R.id.ll_dialogs);
        ViewUtils.inject(this);

        type = PageJumpModels.GetActivitysPartment(this, "type");
        // Each type is tested with its own if rather than else-if; the values are distinct, so at
        // most one branch sets the message.
        if(type.equals("1")){
            tv_message.setText("是否接受电话语音验证码？");
        }
        if(type.equals("2")){
            tv_message.setText("是否删除该奖品？");
            ids = PageJumpModels.GetActivitysPartment(this, "ids");
        }
        if(type.equals("3")){
            tv_message.setText("不保存直接退出？");
        }
        if(type.equals("4")){
            tv_message.setText("是否退出？");
        }
    }

    /**
     * Only touches that no view consumed reach here. For types "1" to "4", the first such event,
     * of any action, dismisses the dialog with "0", the same answer as the negative button.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //接受电话语音
        if(type.equals("1")){
            Intent intent = new Intent();
            intent.putExtra("result", "0");
            setResult(20, intent);
            finish();
        }
        //删除奖品
        if(type.equals("2")){
            Intent intent = new Intent();
            intent.putExtra("result", "0");
            setResult(20, intent);
            finish();
        }
        //不保存直接退出
        if(type.equals("3")){
            Intent intent = new Intent();
            intent.putExtra("result", "0");
            setResult(20, intent);
            finish();
        }
        //不保存直接退出
        if(type.equals("3")){
            Intent intent = new Intent();
            intent.putExtra("result", "0");
            setResult(20, intent);
            finish();
        }
        //是否退出
        if(type.equals("4")){
            Intent intent = new Intent();
            intent.putExtra("result", "0");
            setResult(20, intent);
            finish();
        }
        return super.onTouchEvent(event);
    }

    //按键响应事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //接受电话语音
        if(type.equals("1")){
            // Any key, not only back, dismisses the known types with "0"; super.onKeyDown still
            // runs afterwards for every key.
            Intent intent = new Intent();
            intent.putExtra("result", "0");
            setResult(20, intent);
            finish();
        }
        //删除奖品
        if(type.equals("2")){
            Intent intent = new Intent();
            intent.putExtra("result", "0");
            setResult(20, intent);
            finish();
        }
        //不保存直接退出
        if(type.equals("3")){
            Intent intent = new Intent();
            intent.putExtra("result", "0");
            setResult(20, intent);
            finish();
        }
        //是否退出
        if(type.equals("4")){
            Intent intent = new Intent();
            intent.putExtra("result", "0");
            setResult(20, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Bound to the positive button by ViewUtils.inject in onCreate. Type "2" answers with the ids
     * string, and the other known types answer "1".
     */
    @OnClick(R.id.btn_positiveButton)
    public void OkOnclick(View view) {
        //接受电话语音
        if(type.equals("1")){
            Intent intent = new Intent();
            intent.putExtra("result", "1");
            setResult(20, intent);
            finish();
        }
        //删除奖品
        if(type.equals("2")){
            Intent intent = new Intent();
            intent.putExtra("result", ids);
            setResult(20, intent);
            finish();
        }
        //不保存直接退出
        if(type.equals("3")){
            Intent intent = new Intent();
            intent.putExtra("result", "1");
            setResult(20, intent);
            finish();
        }
        //是否退出
        if(type.equals("4")){
            Intent intent = new Intent();
            intent.putExtra("result", "1");
            setResult(20, intent);
            finish();
        }
    }

    /**
     * Every known type answers "0", the same value as a key press or stray touch, so the caller
     * cannot tell an explicit cancel from a dismissal.
     */
    @OnClick(R.id.btn_negativeButton)
    public void NoOnclick(View view) {
        //取消
        if(type.equals("1")){
            Intent intent = new Intent();
            intent.putExtra("result", "0");
            setResult(20, intent);
            finish();
        }
        //删除奖品
        if(type.equals("2")){
            Intent intent = new Intent();
            intent.putExtra("result", "0");
            setResult(20, intent);
            finish();
        }
        //取消
        if(type.equals("3")){
            Intent intent = new Intent();
            intent.putExtra("result", "0");
            setResult(20, intent);
            finish();
        }
        //取消
        if(type.equals("4")){
            Intent intent = new Intent();
            intent.putExtra("result", "0");
            setResult(20, intent);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShowsDialog");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name matches the one passed to onPageEnd in onPause, so the two Umeng calls
        // pair up.
        MobclickAgent.onPageStart("ShowsDialog");
        MobclickAgent.onResume(this);
    }

}
