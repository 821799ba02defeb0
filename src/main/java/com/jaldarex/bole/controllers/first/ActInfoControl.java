/*
 * Fills an activity detail screen from one JSON request: InitLists builds the URL from activityId
 * and fetches it through HttpUntil. The success callback parses the body into JsonLogin, then
 * writes names, rules, start and end times, the first game thumbnail and the prize list into the
 * views it was given. Every view is written from the callback, so the screen changes only when the
 * response comes back. Tapping a prize stores it in ValidStatic.AddPrizedetail before
 * AddPricesActivity is opened.
 */
package com.jaldarex.bole.controllers.first;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.jaldarex.bole.R;
import com.jaldarex.bole.controllers.adapt.ActInfoPrizeAdapt;
import com.jaldarex.bole.controllers.entity.first.JsonLogin;
import com.jaldarex.bole.controllers.entity.first.data;
import com.jaldarex.bole.controllers.entity.first.listgame.imgs;
import com.jaldarex.bole.models.first.ActInfoModels;
import com.jaldarex.bole.models.first.base.PageJumpModels;
import com.jaldarex.bole.models.first.base.ShowTipsModel;
import com.jaldarex.bole.models.first.base.TimesModel;
import com.jaldarex.bole.models.utils.json.HttpUntil;
import com.jaldarex.bole.models.utils.json.JsonData;
import com.jaldarex.bole.models.utils.protocol.InterFaceUrls;
import com.jaldarex.bole.models.utils.protocol.ProtocolManager;
import com.jaldarex.bole.models.utils.statics.ValidStatic;
import com.jaldarex.bole.models.utils.view.imagecommon.ImageLoadercomm;
import com.jaldarex.bole.view.first.AddPricesActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * 活动详情
 */
public class ActInfoControl implements ActInfoModels{
	private ImageLoadercomm imageLoader;
	@Override
	public void InitLists(final Context context,ListView listView,TextView tv_activityinfo_start,TextView tv_activityinfo_end,
			final TextView cl_activityinfo_desc,TextView tv_activityinfo_actname,final TextView tv_activityinfo_name,
			ImageView iv_activityinfo,String activityId,final TextView cl_activityinfo_descover,final RelativeLayout rel_activinfo_sums)throws Exception{
	 
		imageLoader = ImageLoadercomm.getInstance(3, ImageLoadercomm.Type.LIFO);
	 
		String Url = new InterFaceUrls().getActivityInfo(1, activityId);
		HttpUntil.getJson(Url, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(JSONObject response) {
				try {
				// Any other ret value is shown to the user through its msg text, and nothing else
				// on screen changes.
				if(response.getInt("ret")==0){
					 JsonLogin comminfo=(JsonLogin) new JsonData().jsonToBean(response.toString(), JsonLogin.class);
					//错误码为0则表示程序运行成功
					final data GetData=comminfo.getData();
					tv_activityinfo_name.setText(GetData.getGame().getName());
					tv_activityinfo_actname.setText(GetData.getName());
					cl_activityinfo_desc.setText(GetData.getRules());
					// Both rule views get the same text; only cl_activityinfo_desc is measured for
					// the line-count check below.
					cl_activityinfo_descover.setText(GetData.getRules());
					 
					// Empty time strings are skipped and the view keeps whatever text it had;
					// non-empty ones are formatted by TimesModel.GetTimetActInfo.
					if(GetData.getStartTime().length()!=0){
						tv_activityinfo_start.setText(TimesModel.GetTimetActInfo(GetData.getStartTime()));
					}
					if(GetData.getEndTime().length()!=0){
						
						tv_activityinfo_end.setText(TimesModel.GetTimetActInfo(GetData.getEndTime()));
					}
					
					// Only the first image's thumbnail is shown; an empty list leaves the image
					// view as it was.
					List<imgs> GetImages=GetData.getGame().getImgs();
					if(GetImages.size()!=0){
						ProtocolManager.getInstance(context)
						.loadImage(iv_activityinfo,
								GetImages.get(0).getThumbnailImg()
										.getUrl());
					}
					ActInfoPrizeAdapt actInfoPrizeAdapt=new ActInfoPrizeAdapt(GetData.getPrizes(), context);
					listView.setAdapter(actInfoPrizeAdapt);
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
								    // position indexes getPrizes(), the same list handed to the
								    // adapter, so rows and prizes line up. The choice is passed
								    // through a static field to AddPricesActivity, which is opened
								    // with type "2".
								    ValidStatic.AddPrizedetail=GetData.getPrizes().get(position);
								    PageJumpModels.ParmentGeneralActivitysResult(context, AddPricesActivity.class, "type","2");
								}
					});
					// post runs the check after the view's pending layout, so getLineCount
					// reflects the rules text just set rather than an unmeasured view.
					cl_activityinfo_desc
							.post(new Runnable() {

								@Override
								public void run() {
									// 规则描述超过5行时显示rel_activinfo_sums，否则隐藏
									if (cl_activityinfo_desc
											.getLineCount() > 5) {
										rel_activinfo_sums
												.setVisibility(View.VISIBLE);
									} else {
										rel_activinfo_sums
												.setVisibility(View.GONE);
									}
								}
							});
				}else{
					ShowTipsModel.showTips(R.drawable.ic_address_bg,
							""+response.getString("msg"), context);
				}
				}catch(Exception E){
					// Any exception while reading fields, parsing or formatting ends here and
					// shows the time_outs string, so a malformed body looks like a timeout to the
					// user.
					ShowTipsModel.showTips(R.drawable.ic_address_bg, context.getString(R.string.time_outs), context);
				}
	 
			}
 
			// A transport failure is dropped here: no tip is shown and the views keep their
			// previous contents.
			@Override
			public void onFailure(Throwable arg0,String arg1) {
			}
		});
	 
	}
	
 
}
