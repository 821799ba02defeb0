/*
 * Loads the merchant's activity list one page at a time into an XListView. Calls are kept in order
 * through the page counter pt and the list GetRetarr, which persist between calls. A refresh
 * resets both, and any other call moves to the next page. Each reply toggles the loading, empty,
 * list, no-internet and time-out views, and it enables pull-to-load only while more pages remain.
 */
package com.jaldarex.bole.controllers.first;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.jaldarex.bole.R;
import com.jaldarex.bole.controllers.adapt.MyActAdapt;
import com.jaldarex.bole.controllers.entity.first.JsonLogin;
import com.jaldarex.bole.controllers.entity.first.retArr;
import com.jaldarex.bole.models.first.MyActModels;
import com.jaldarex.bole.models.first.base.ShowTipsModel;
import com.jaldarex.bole.models.utils.json.HttpUntil;
import com.jaldarex.bole.models.utils.json.JsonData;
import com.jaldarex.bole.models.utils.protocol.InterFaceUrls;
import com.jaldarex.bole.models.utils.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** 我的活动界面
* @ClassName: MyActControl 
*/
public class MyActControl implements MyActModels {

	/**
	 * Items collect across pages. pt holds the page number last requested, less one while that
	 * request has failed.
	 */
	private List<retArr> GetRetarr = new ArrayList<retArr>();
	private int pt = 0;
	
	/* (non-Javadoc)
	 * @see com.jaldarex.bole.models.first.MyActModels#InitLists(android.content.Context, com.jaldarex.bole.models.utils.view.xlistview.XListView, android.view.View, int, android.view.View, android.view.View, android.view.View)
	 */
	@Override
	public void InitLists(final Context context,final XListView lv_myactivity, final View incl_myactivity_dialogs , final int UpdateType
			,final View incl_nomyactivity, final View incl_nointernet,final View incl_timeout) throws Exception {
		// UpdateType 2 is a refresh, which restarts at page 1 with an empty list. Other values
		// raise pt by one, so a first load (UpdateType 0) on a new instance asks for page 1.
		if (UpdateType == 2) {
			pt = 1;
			GetRetarr.clear();
		} else {
			pt++;
		}
		
		
		
		String Url = new InterFaceUrls().getMyActivity(pt);
		System.out.println("Url"+Url);
		HttpUntil.getJson(Url, new JsonHttpResponseHandler(){

			// pt is moved back, so the next load-more after a failure asks for the failed page
			// again.
			@Override
			public void onFailure(Throwable error) {
				pt--;
				incl_myactivity_dialogs.setVisibility(View.GONE);
				lv_myactivity.setVisibility(View.GONE);
				incl_timeout.setVisibility(View.VISIBLE);
				incl_nointernet.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					if(response.getInt("ret")==0){
						
						// totalPage is compared as the text 0, and in that case the empty view is
						// shown and nothing is added.
						if(response.getJSONObject("data").getString("totalPage").equals("0")){
							incl_nomyactivity.setVisibility(View.VISIBLE);
									
						}else{
							
							// Pull-to-load is turned off once pt reaches totalPage. For example,
							// with totalPage 3, page 2 keeps it on and page 3 turns it off.
							if(Integer.parseInt(response.getJSONObject("data").getString("totalPage"))<=pt){
								lv_myactivity.setPullLoadEnable(false);
							}else{
								lv_myactivity.setPullLoadEnable(true);
							}
							
							
							
							JsonLogin comminfo = (JsonLogin) new JsonData()
									.jsonToBean(response.toString(),
											JsonLogin.class);
							// Refreshes and first loads set a new adapter over the accumulated
							// list.
							if (UpdateType == 2) {
								GetRetarr.addAll(comminfo.getData().getRetArr());
								MyActAdapt myActAdapt = new MyActAdapt(GetRetarr,context);
								lv_myactivity.setAdapter(myActAdapt);
							} else {
								GetRetarr.addAll(comminfo.getData().getRetArr());
								MyActAdapt myActAdapt = new MyActAdapt(
										GetRetarr,context);
								if ( UpdateType == 0) {
									lv_myactivity.setAdapter(myActAdapt);
								} else if ( UpdateType == 1) {
									((BaseAdapter) ((HeaderViewListAdapter) lv_myactivity.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
								} 
							}
							
						}
						
						}else{
							// A non-zero ret only shows msg, but the list is still made visible
							// below.
							ShowTipsModel.showTips(R.drawable.ic_address_bg, ""+response.getString("msg"), context);
							}

					// These view changes run for every parsed reply, whether ret is 0 or not.
					incl_myactivity_dialogs.setVisibility(View.GONE);
					lv_myactivity.setVisibility(View.VISIBLE);
					
					incl_timeout.setVisibility(View.GONE);
					incl_nointernet.setVisibility(View.GONE);
					
				} catch (Exception e) {
					// A parse or cast error takes the failure path, which moves pt back and shows
					// the time-out view.
					onFailure(e);
				}
			}
			
			
		});
	}

}
