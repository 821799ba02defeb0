package com.jaldarex.bole.controllers.first;

import android.content.Context;

import com.jaldarex.bole.models.first.EditDocuModels;
import com.jaldarex.bole.models.utils.view.xlistview.XListView;

/**
 * 
 * 我的活动界面管理
 * */
public class EditDocuControl implements EditDocuModels{

	/**初始化列表数据*/
	@Override
	public void InitLists(Context context, XListView lv_myactivity)
			throws Exception {
		
		
	}

	

}
