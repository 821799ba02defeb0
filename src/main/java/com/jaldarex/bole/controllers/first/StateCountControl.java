/*
 * Fetches page 1 of the member statistics and shows the new-player count, the total player count
 * and a list of per-activity statistics. Clicking a row opens MyStateCountActivity with that row's
 * activityId. The footer shows only when the list has at least one row. A ret other than 0 shows
 * the server's msg as a tip, and a network failure swaps the content for the timeout view.
 */
package com.jaldarex.bole.controllers.first;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.jaldarex.bole.R;
import com.jaldarex.bole.controllers.adapt.StateCountAdapt;
import com.jaldarex.bole.controllers.entity.first.JsonLogin;
import com.jaldarex.bole.controllers.entity.first.activityStatistics;
import com.jaldarex.bole.models.first.StateCountModels;
import com.jaldarex.bole.models.first.base.PageJumpModels;
import com.jaldarex.bole.models.first.base.ShowTipsModel;
import com.jaldarex.bole.models.utils.json.HttpUntil;
import com.jaldarex.bole.models.utils.json.JsonData;
import com.jaldarex.bole.models.utils.protocol.InterFaceUrls;
import com.jaldarex.bole.view.first.MyStateCountActivity;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 活动成员数据统计
 */
public class StateCountControl implements StateCountModels{
	List<Map<String, Object>> ListMap;
				
	@Override
	public void InitLists(final Context context,final ListView lv_statecount,final TextView tv_stcount_today,final TextView tv_stcount_sums,
			final View incl_statecount_dialogs,final LinearLayout ll_state_content,final LinearLayout ll_statecount_footer,final View incl_timeout) throws Exception {					
		// Only page 1 is requested, and this screen does no paging.
		String Url = new InterFaceUrls().getMyState(1);
		HttpUntil.getJson(Url, 
				new JsonHttpResponseHandler() {
			@Override
			public void onFailure(Throwable arg0) {
				incl_statecount_dialogs.setVisibility(View.GONE);
				ll_state_content.setVisibility( View.GONE);
				incl_timeout.setVisibility(View.VISIBLE);	
			}
			@Override
			public void onSuccess(JSONObject response) {
				try{
					if (response.getInt("ret") == 0) {
						final JsonLogin comminfo = (JsonLogin)new JsonData().jsonToBean( response.toString() ,JsonLogin.class );	
						tv_stcount_today.setText( comminfo.getData().getNewPlayer());
						tv_stcount_sums.setText(comminfo.getData().getPlayerCnt());
						// The footer below the list is hidden when there are no statistics rows,
						// and shown again when there are.
						if (comminfo.getData().getActivityStatistics().size()==0) {
							ll_statecount_footer.setVisibility(View.GONE);
						} else {
							ll_statecount_footer.setVisibility( View.VISIBLE);
						}
						// The adapter and the click listener below both read
						// getActivityStatistics() from the same parsed comminfo, so click position
						// i matches the row at index i.
						final StateCountAdapt stateCountAdapt=new StateCountAdapt(comminfo.getData().getActivityStatistics(),context);
						lv_statecount.setAdapter(stateCountAdapt);
						lv_statecount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> ps, View v,int i, long l) {
								PageJumpModels.ParmentGeneralActivitys(context, MyStateCountActivity.class, "activityId", comminfo.getData().getActivityStatistics().get(i).getActivityId());							
							}
						});
					}else{
						// When ret is not 0 the counters and list are not filled, and the server's
						// msg is shown as a tip.
						ShowTipsModel.showTips(R.drawable.ic_address_bg, ""+response.getString("msg"), context);
					}
					// This runs after the fill and after the error tip alike, replacing the
					// loading dialog with the content.
					incl_statecount_dialogs.setVisibility(View.GONE);
					ll_state_content.setVisibility(View.VISIBLE);
				}catch(Exception je ){
					
				}
			}
			@Override
			public void onFailure(Throwable error, String content) {
				// The two-argument failure passes to the one-argument version, so both paths show
				// the timeout view.
				onFailure(error);
			}
		});
	}

}
