/*
 * Shows the details of one activity, identified by an activityId. onCreate inflates and injects
 * the views, reads the id, and passes the id and views to ActInfoControl.InitLists. Long presses
 * on the rule text or on either description copy that text to the clipboard. A tap on the summary
 * row switches between the short and full description and swaps the arrow icon. The resume and
 * pause hooks report the page to Umeng analytics.
 */
package com.jaldarex.bole.view.first;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.jaldarex.bole.R;
import com.jaldarex.bole.controllers.first.ActInfoControl;
import com.jaldarex.bole.models.first.base.BaseActivity;
import com.jaldarex.bole.models.first.base.PageJumpModels;
import com.jaldarex.bole.models.first.base.ShowTipsModel;
import com.tellalin.android.screen.ScreenAdaptationV_H;

/**
 * @类名:活动 详情
 */
public class ActInfoActivity extends BaseActivity {

    //顶部布局
    @ViewInject(R.id.rel_topexit)
    private RelativeLayout iv_topexit;//返回
    @ViewInject(R.id.tv_toptxt)
    private TextView tv_toptxt;//页面标题
    @ViewInject(R.id.tv_topok)
    private TextView tv_topok;//顶部右侧按钮
    @ViewInject(R.id.iv_activityinfo)
    private ImageView iv_activityinfo;//活动信息头图片
    @ViewInject(R.id.tv_activityinfo_name)
    private TextView tv_activityinfo_name;//活动编码
    @ViewInject(R.id.tv_activityinfo_actname)
    private TextView tv_activityinfo_actname;//活动规则
    @ViewInject(R.id.cl_activityinfo_desc)
    private TextView cl_activityinfo_desc;//活动描述
    @ViewInject(R.id.tv_activityinfo_start)
    private TextView tv_activityinfo_start;//活动开始时间
    @ViewInject(R.id.tv_activityinfo_end)
    private TextView tv_activityinfo_end;//活动结束时间
    @ViewInject(R.id.lv_activityinfo_foot)
    private ListView lv_activityinfo_foot;//服务说明
    @ViewInject(R.id.cl_activityinfo_descover)
    private TextView cl_activityinfo_descover;//活动描述全部内容
    /**
     * Arrow icon that SumOnclick switches between the up and down drawables.
     */
    @ViewInject(R.id.tv_cract_overfive)
    private ImageView tv_cract_overfive;//活动描述展开按钮
    /**
     * Tap target bound to SumOnclick; it is also handed to InitLists.
     */
    @ViewInject(R.id.rel_activinfo_sums)
    private RelativeLayout rel_activinfo_sums;//活动描述展开按钮


    ActInfoControl actInfoControl = new ActInfoControl();
    /**
     * Stays empty until onCreate fills it from PageJumpModels under the key activityId.
     */
    String activityId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android only accepts window feature requests
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setContentView(R.layout.activity_activityinfo);
        ScreenAdaptationV_H.ScreenAdaptation(this , R.id.ll_activityinfo);
        // Injection must come before any field use below; until then the annotated views are null
        // and the click handlers are unbound.
        ViewUtils.inject(this);
        tv_topok.setVisibility(View.GONE);
        tv_toptxt.setText("活动详情");
        this.activityId = PageJumpModels.GetActivitysPartment(this, "activityId");
        // Any exception from InitLists is only printed, so the page still opens and the copy
        // listeners below are still attached.
        try {
            actInfoControl.InitLists(this ,lv_activityinfo_foot , tv_activityinfo_start ,tv_activityinfo_end , cl_activityinfo_desc ,tv_activityinfo_actname ,tv_activityinfo_name ,
                    iv_activityinfo ,activityId , cl_activityinfo_descover , rel_activinfo_sums
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_activityinfo_actname.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The text is read at press time, so this copies whatever the view shows then;
                // returning false leaves the long press unconsumed.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(tv_activityinfo_actname.getText());
                ShowTipsModel.showTips(R.drawable.ic_address_bg, "已复制" ,ActInfoActivity.this);
                return false;
            }
        });
        // Gives the short description the same copy-and-tip behaviour.
        cl_activityinfo_desc.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(cl_activityinfo_desc.getText());
                ShowTipsModel.showTips(R.drawable.ic_address_bg, "已复制" ,ActInfoActivity.this);
                return false;
            }
        });
        // Gives the full description the same behaviour; it only receives presses while SumOnclick
        // has made it visible.
        cl_activityinfo_descover.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(cl_activityinfo_descover.getText());
                ShowTipsModel.showTips(R.drawable.ic_address_bg, "已复制" ,ActInfoActivity.this);
                return false;
            }
        });
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The page name matches onPageStart in onResume so Umeng pairs each visit's start and end.
        MobclickAgent.onPageEnd("ActInfoActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ActInfoActivity");
        MobclickAgent.onResume(this);
    }
    /**
     * 顶部返回
     * @param view
     */
    @OnClick(R.id.rel_topexit)
    public void Exits(View view){
        // Bound to the header back area by ViewUtils.inject; finish closes this activity.
        this.finish();
    }

    @OnClick(R.id.rel_activinfo_sums)
    public void SumOnclick(View view){
        // The mode is read from the short view's visibility, with no separate flag. If the short
        // view is visible, the full text and up arrow are shown. Otherwise, including when both
        // views are hidden, the short text and down arrow come back. After any tap exactly one
        // description is visible.
        if(cl_activityinfo_desc.getVisibility() == View.VISIBLE){
            //现在变完全
            cl_activityinfo_descover.setVisibility(View.VISIBLE);
            cl_activityinfo_desc.setVisibility(View.GONE);
            //向上变换
            Drawable btnDrawable = this.getResources().getDrawable(R.drawable.ic_merchinfo_up);
            tv_cract_overfive.setImageDrawable(btnDrawable);
        }else{
            //现在变简单
            cl_activityinfo_descover.setVisibility(View.GONE);
            cl_activityinfo_desc.setVisibility(View.VISIBLE);
            //向下变换
            Drawable btnDrawable = this.getResources().getDrawable(R.drawable.ic_merchinfo_down);
            tv_cract_overfive.setImageDrawable(btnDrawable);
        }
    }

}
