/*
 * Fetches page 1 of the share texts for a game and shows them in a ListView. Clicking an entry
 * opens EditDocuActivity with that entry's title, content and the middle-size URL of its first
 * image. InitLists sends the request, and on ret 0 it clears the two tag lists it shares with the
 * adapter and hands the response to Gettags. Gettags parses the response into JsonGame, sets a
 * ShareDocAdapt and installs the click listener. On failure the progress dialog is dismissed and
 * the timeout view replaces the content.
 */
package com.jaldarex.bole.controllers.first;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.jaldarex.bole.R;
import com.jaldarex.bole.controllers.adapt.ShareDocAdapt;
import com.jaldarex.bole.controllers.entity.first.listgame.JsonGame;
import com.jaldarex.bole.controllers.entity.first.listgame.data;
import com.jaldarex.bole.controllers.entity.first.listgame.imgs;
import com.jaldarex.bole.models.first.ShareDocModels;
import com.jaldarex.bole.models.first.base.PageJumpModels;
import com.jaldarex.bole.models.first.base.ShowTipsModel;
import com.jaldarex.bole.models.utils.json.HttpUntil;
import com.jaldarex.bole.models.utils.json.JsonData;
import com.jaldarex.bole.models.utils.protocol.InterFaceUrls;
import com.jaldarex.bole.models.utils.view.dialogs.DialogProgress;
import com.jaldarex.bole.view.first.EditDocuActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShareDocControl implements ShareDocModels{
	/**
	 * This list goes to ShareDocAdapt together with listtagscontent, and InitLists empties both
	 * before each new adapter is built.
	 */
	List<Map<String,Object>> listtagstitle=new ArrayList<Map<String,Object>>();
	Map<String,Object> maptagstitle=new HashMap<String,Object>() ;
	List<Map<String,Object>> listtagscontent=new ArrayList<Map<String,Object>>();
	Map<String,Object> maptagscontent=new HashMap<String,Object>() ;
	
	/**
	 * 填充分享文案列表，点击条目跳转到编辑页
	 */
	private void Gettags(JSONObject response,final ListView lv_sharedocu,final Context con,final String sharklink){
		try {
			// The click listener closes over this parsed object, so every click reads the same
			// data list that the adapter shows.
			final JsonGame comminfo = (JsonGame)new JsonData().jsonToBean( response.toString() ,JsonGame.class );
			ShareDocAdapt shareDocAdapt=new ShareDocAdapt(comminfo.getData(),con,listtagstitle,listtagscontent);
			lv_sharedocu.setAdapter(shareDocAdapt);
			lv_sharedocu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> pare, View v,int i, long id) {
					// Position i is used directly as the index into getData(), the list that was
					// given to the adapter.
					List<imgs> Getimgs=comminfo.getData().get(i).getImgs();
					// The "img" extra is always empty. With no images the "imgs" extra is empty
					// too, and otherwise it carries the middle URL of the first image only.
					if (Getimgs.size()==0) {
						PageJumpModels.ParmentFourGeneralActivitys(con,EditDocuActivity.class, "img", "",
								"title", comminfo.getData().get(i).getTitle(),
								"content",comminfo.getData().get(i).getContent(),
								"imgs", "");						
					} else {
						PageJumpModels.ParmentFourGeneralActivitys(con,EditDocuActivity.class, "img", "",
								"title", comminfo.getData().get(i).getTitle(),
								"content",comminfo.getData().get(i).getContent(),
								"imgs", comminfo.getData().get(i).getImgs().get(0).getMiddleImg().getUrl());
					}
				}

				
			});
			
		} catch (Exception e) {
		}

	}

	@Override
	public void InitLists(final Context con,final ListView lv_sharedocu,final String gameId,
			final View incl_statecount_dialogs,final String sharklink,final ScrollView scr_sharedoc,final View incl_timeout) throws Exception {
		// Only page 1 is ever requested, and this screen does no paging.
		String Url=new InterFaceUrls().getshareDoc(1,gameId);
		System.out.println("Url"+Url);
		HttpUntil.getJson(Url, new JsonHttpResponseHandler(){
			@Override
			public void onFailure(Throwable arg0) {
				// The progress dialog is dismissed here on failure before the timeout view is
				// shown.
				DialogProgress.getInstance().unRegistDialogProgress();
				incl_statecount_dialogs.setVisibility(View.GONE);
				scr_sharedoc.setVisibility(View.GONE);
				incl_timeout.setVisibility(View.VISIBLE);	
			}
			@Override
			public void onSuccess(JSONObject response) {
				try{
					if (response.getInt("ret") == 0) {
						JsonGame comminfo = (JsonGame)new JsonData().jsonToBean( response.toString() ,JsonGame.class );
						// Both lists are emptied so that the adapter built in Gettags does not see
						// tags left from an earlier load.
						listtagstitle.clear();
						listtagscontent.clear();
						Gettags(response,lv_sharedocu,con, sharklink);
					}else{ShowTipsModel.showTips(R.drawable.ic_address_bg, ""+response.getString("msg"), con);}
					// This runs after the list fill and after the error tip alike, hiding the
					// loading view and showing the list and its scroll container.
					incl_statecount_dialogs.setVisibility(View.GONE);
					lv_sharedocu.setVisibility(View.VISIBLE);
					scr_sharedoc.setVisibility(View.VISIBLE);
				}catch(Exception je ){
					
				}
			}
			@Override
			public void onFailure(Throwable error, String content) {
				// The two-argument failure passes to the one-argument version, so both paths
				// dismiss the dialog and show the timeout view.
				onFailure(error);
			}
		});
		
	}

}
