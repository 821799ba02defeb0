/*
 * Lets the user pick one category from the static MerInfoControl.listCategory and returns its
 * "txt" value as "result" with result code 20. That list must already be filled before this page
 * opens. onCreate hands it straight to MerinfoDustAdapt, and the click handler reads it again by
 * position. Any key press, or a touch no view consumes, returns "0" instead.
 */
package com.jaldarex.bole.view.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.jaldarex.bole.R;
import com.jaldarex.bole.controllers.adapt.MerinfoDustAdapt;
import com.jaldarex.bole.controllers.first.AddPriceLevelsControl;
import com.jaldarex.bole.controllers.first.MainControl;
import com.jaldarex.bole.controllers.first.MerInfoControl;
import com.jaldarex.bole.models.first.base.BaseActivity;
import com.tellalin.android.screen.ScreenAdaptationV_H;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MerDustDialog extends BaseActivity {
	
	MainControl mainControl =  new MainControl();
	AddPriceLevelsControl addPriceLevelsControl = new AddPriceLevelsControl();
	List<Map<String, Object>> ListMap = new ArrayList<>();
	
	@ViewInject(R.id.lv_dialmerinfo_dust)
    private ListView lv_dialmerinfo_dust;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Requested before setContentView, as Android requires; inject then binds
		// lv_dialmerinfo_dust from the new layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题栏
		
		setContentView(R.layout.dial_merinfo_dust);
		ScreenAdaptationV_H.ScreenAdaptation(this, R.id.rl_dialmerinfo_dust);
		ViewUtils.inject(this);
		
		//控件初始化
		try {
			ListMap = addPriceLevelsControl.InitLists();
			MerinfoDustAdapt merinfoDustAdapt = new MerinfoDustAdapt(MerInfoControl.listCategory, MerDustDialog.this);
			lv_dialmerinfo_dust.setAdapter(merinfoDustAdapt);
			lv_dialmerinfo_dust.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent();
					// position indexes the same list object that was given to the adapter. No
					// resultid is sent, unlike AddPriceLevels.
					intent.putExtra("result", MerInfoControl.listCategory.get(position).get("txt").toString());
					setResult(20, intent);
					finish();
					
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//按键响应事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Unlike AddPriceLevels, every key here cancels with "0", not just back, before super
		// handles the event.
		Intent intent = new Intent();
		intent.putExtra("result", "0");
		setResult(20, intent);
		finish();
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Reached only by touches that no view consumed; the first one cancels the page with "0".
		Intent intent = new Intent();
		intent.putExtra("result", "0");
		setResult(20, intent);
		finish();
		return super.onTouchEvent(event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MerDustDialog");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MerDustDialog");
		MobclickAgent.onResume(this);
	}

}
