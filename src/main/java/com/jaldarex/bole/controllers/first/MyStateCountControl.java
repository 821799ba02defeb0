/*
 * Loads the statistics for one activity, identified by activityId, and shows them. When ret is 0
 * it fills seven text views: today's and total views, today's and total forwards, the activity
 * name, and new and total players. On success the loading view is hidden and the stats block is
 * shown. Network failures and parse errors both hide the stats block and show the time-out view.
 */
package com.jaldarex.bole.controllers.first;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.jaldarex.bole.R;
import com.jaldarex.bole.controllers.entity.first.JsonLogin;
import com.jaldarex.bole.controllers.entity.first.data;
import com.jaldarex.bole.models.first.MyStateCountModels;
import com.jaldarex.bole.models.first.base.ShowTipsModel;
import com.jaldarex.bole.models.utils.json.HttpUntil;
import com.jaldarex.bole.models.utils.json.JsonData;
import com.jaldarex.bole.models.utils.protocol.InterFaceUrls;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/** 我的活动统计
* @ClassName: MyStateCountControl 
*/
public class MyStateCountControl implements MyStateCountModels {

	List<Map<String, Object>> ListMap;
	
	/* (non-Javadoc)
	 * @see com.jaldarex.bole.models.first.MyStateCountModels#InitLists(android.content.Context, java.lang.String, android.widget.TextView, android.widget.TextView, android.widget.TextView, android.widget.TextView, android.view.View, android.widget.LinearLayout, android.widget.TextView, android.widget.TextView, android.widget.TextView, android.view.View)
	 */
	@Override
	public void InitLists(final Context context ,final String activityId ,final TextView tv_itstcount_seetoday,final TextView tv_itstcount_seetodayall,final TextView tv_itstforward_seetoday,
			final TextView tv_itstforward_seetodayall, final View incl_mystate_dialogs, final LinearLayout ll_topsmystatecount
			, final TextView tv_mycount_today, final TextView tv_mycount_sums , final TextView tv_mystate_names, final View incl_timeout) throws Exception {
		// Always requests page 1 for the given activityId.
		String Url = new InterFaceUrls().getAllMyState(1,activityId);

		HttpUntil.getJson(Url, new JsonHttpResponseHandler() {
			
			@Override
			public void onFailure(Throwable arg0) {
				// Hides both the loading view and the stats block and shows the time-out view.
				incl_mystate_dialogs.setVisibility(View.GONE);
				ll_topsmystatecount.setVisibility(View.GONE);
				incl_timeout.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onSuccess(JSONObject response) {
				try {
					if(response.getInt("ret")==0){
						JsonLogin comminfo = (JsonLogin) new JsonData()
								.jsonToBean(response.toString(),
										JsonLogin.class);
						data getData = comminfo.getData();
						// Each value is set as text straight from the parsed data object.
						tv_itstcount_seetoday.setText(getData.getTodayView());
						tv_itstcount_seetodayall.setText(getData.getViewCnt());
						tv_itstforward_seetoday.setText(getData.getTodayForward());
						tv_itstforward_seetodayall.setText(getData.getForwardCnt());
						tv_mystate_names.setText("活动名称："+getData.getName());
						tv_mycount_today.setText(getData.getNewPlayer());
						tv_mycount_sums.setText(getData.getPlayerCnt());
					}else{
						// A non-zero ret shows the server's msg text as a tip, but the stats block
						// is still revealed below with its earlier text.
						ShowTipsModel.showTips(R.drawable.ic_address_bg, ""+response.getString("msg"), context);
						}
					incl_mystate_dialogs.setVisibility(View.GONE);
					ll_topsmystatecount.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					// Exceptions thrown while parsing or filling the views go to the same time-out
					// handling as a network failure.
					onFailure(e);
				}
			}

			// A failure that carries a text page goes on to the single-argument onFailure above.
			@Override
			public void onFailure(Throwable error, String content) {
				onFailure(error);
			}
			
		});
	}

}
