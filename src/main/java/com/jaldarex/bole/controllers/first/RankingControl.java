/*
 * Loads an activity's ranking one page at a time into an XListView. InitLists chooses the page
 * from UpdateType and builds the request URL, and the asynchronous handler then updates the list.
 * It appends the returned rows to GetRetarr, switches pull-to-load from totalPage, and either sets
 * a new RankingAdapt or notifies the adapter already in place. Both fields keep their values
 * between calls on the same instance, and only a call with UpdateType 2 resets them.
 */
package com.jaldarex.bole.controllers.first;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.jaldarex.bole.R;
import com.jaldarex.bole.controllers.adapt.RankingAdapt;
import com.jaldarex.bole.controllers.entity.first.JsonLogin;
import com.jaldarex.bole.controllers.entity.first.retArr;
import com.jaldarex.bole.models.first.RankingModels;
import com.jaldarex.bole.models.first.base.ShowTipsModel;
import com.jaldarex.bole.models.utils.json.HttpUntil;
import com.jaldarex.bole.models.utils.json.JsonData;
import com.jaldarex.bole.models.utils.protocol.InterFaceUrls;
import com.jaldarex.bole.models.utils.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Pages through the ranking of one activity. GetRetarr holds every row loaded since the last
 * refresh, and pt is the last page requested, less one while that request has failed.
 */
public class RankingControl implements RankingModels{
	/**
	 * The same list object is passed to every RankingAdapt built here, and rows from each page are
	 * appended to it.
	 */
	private List<retArr> GetRetarr=new ArrayList<retArr>();
	private int pt=0;
	
	@Override
	public void InitLists(final Context context,final XListView lv_ranking,String activityId, final View incl_ranking_dialogs,final LinearLayout ll_ranking_content,final int UpdateType,final ImageView iv_ranking_tops,final TextView tv_rabking_names,final View incl_timeout,final String status,final String name)
			throws Exception {				
			// UpdateType 2 is a refresh that drops all rows and restarts at page 1, while any
			// other value moves to the next page (after pages 1 and 2 have loaded, pt becomes 3).
			if(UpdateType==2){
				GetRetarr.clear();
				pt= 1;
			}else{
				pt++;
			}
			String Url = new InterFaceUrls().getRanking(pt,activityId);
			System.out.println(Url+"Url");
			// The request is asynchronous, so the handler reads pt and GetRetarr when the reply
			// arrives, not when InitLists is called.
			HttpUntil.getJson(Url, 
					new JsonHttpResponseHandler() {
						@Override
						public void onFailure(Throwable arg0) {
							// The failed page is asked for again next time.
							pt--;
							// The loading dialog and the content are both hidden so that only the
							// timeout view shows.
							incl_ranking_dialogs.setVisibility(View.GONE);
							ll_ranking_content.setVisibility( View.GONE);
							incl_timeout.setVisibility(View.VISIBLE);					
						}

						@Override
						public void onSuccess(JSONObject response) {
							try{
								// When ret is not 0, the list is left alone and the server's msg
								// is shown as a tip.
								if (response.getInt("ret") == 0) {
									// totalPage is compared as a string, and "0" means an empty
									// ranking, so the top image, the list, the content and the
									// name label are all hidden.
									if (response.getJSONObject("data").getString("totalPage").equals("0")) {
										iv_ranking_tops.setVisibility( View.GONE);
										lv_ranking.setVisibility(View.GONE);
										ll_ranking_content.setVisibility(View.GONE);
										tv_rabking_names.setVisibility(View.GONE);
									} else {
										// Pull-to-load stays on only while more pages remain: with
										// totalPage 3, loading page 3 gives 3 <= 3 and turns it
										// off, while page 2 leaves it on.
										if (Integer.parseInt(response.getJSONObject("data").getString("totalPage")) <=pt) {
											lv_ranking.setPullLoadEnable(false);
										} else {
											lv_ranking.setPullLoadEnable(true);
										}
										JsonLogin comminfo = (JsonLogin)new JsonData().jsonToBean( response.toString() ,JsonLogin.class );
										// On a refresh the list was cleared when the request was
										// made, so it now holds page 1 only, and a fresh adapter
										// is set.
										if (UpdateType==2) {
											GetRetarr.addAll(comminfo.getData().getRetArr());
											RankingAdapt rankingAdapt=new RankingAdapt(GetRetarr,context,status,name);
											lv_ranking.setAdapter(rankingAdapt);	
										} else {
											GetRetarr.addAll(comminfo.getData().getRetArr());
											RankingAdapt rankingAdapt=new RankingAdapt(GetRetarr,context,status,name);
											// UpdateType 0 sets a new adapter over all rows
											// collected so far. UpdateType 1 keeps the current
											// adapter: it unwraps the HeaderViewListAdapter that
											// the ListView put around it and calls
											// notifyDataSetChanged. For any other value the rows
											// are added but the view is not touched.
											if (UpdateType==0) {
												lv_ranking.setAdapter(rankingAdapt);
											} else if(UpdateType==1) {
												((BaseAdapter) ((HeaderViewListAdapter) lv_ranking.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
											}
										}
									}
								} else {
									ShowTipsModel.showTips(R.drawable.ic_address_bg, ""+response.getString("msg"), context);
								}
								// This runs after the list update, after the empty case and after
								// the error tip alike, and it replaces the loading dialog with the
								// content.
								ll_ranking_content.setVisibility( View.VISIBLE);
								incl_ranking_dialogs.setVisibility(View.GONE);
							}catch(Exception je ){
								
							}
						}

						@Override
						public void onFailure(Throwable error, String content) {
								// The two-argument failure passes to the one-argument version, so
								// both failure paths roll back pt and show the timeout view.
								onFailure(error);
						}
					});
	}

}
