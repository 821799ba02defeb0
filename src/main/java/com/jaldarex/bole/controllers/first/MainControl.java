/*
 * Handles the main screen's startup work. InitConfigs fetches the configuration, and when ret is 0
 * it stores four URLs from the reply (square, my-activity, my-prize and the prize-image download
 * URL) through SharePreModel. Network failures and parse errors are ignored without any message.
 * loadMore does no work.
 */
package com.jaldarex.bole.controllers.first;

import android.content.Context;
import android.widget.ListView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.jaldarex.bole.controllers.entity.first.JsonLogin;
import com.jaldarex.bole.controllers.entity.first.data;
import com.jaldarex.bole.controllers.entity.retArr;
import com.jaldarex.bole.models.first.MainModels;
import com.jaldarex.bole.models.first.base.SharePreModel;
import com.jaldarex.bole.models.utils.json.HttpUntil;
import com.jaldarex.bole.models.utils.json.JsonData;
import com.jaldarex.bole.models.utils.protocol.InterFaceUrls;

import java.util.List;

import org.json.JSONObject;

/** 主界面逻辑控制
* @ClassName: MainControl 
*/
public class MainControl implements  MainModels{

	/* (non-Javadoc)
	 * @see com.jaldarex.bole.models.first.MainModels#loadMore(android.widget.ListView, android.content.Context)
	 */
	@Override
	public List<retArr> loadMore(ListView listView, Context con)
			throws Exception {
		// Always returns null, so callers get no list from this method.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.jaldarex.bole.models.first.MainModels#InitConfigs(android.content.Context)
	 */
	@Override
	public void InitConfigs(final Context con) throws Exception {
		//加载初始化
		String Url = new InterFaceUrls().getMianinitconfig();
		HttpUntil.getJson(Url, new JsonHttpResponseHandler(){

			// Does nothing, so a failed config load leaves the earlier stored URLs in place.
			@Override
			public void onFailure(Throwable error,String content) {
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					// Any ret other than 0, or a parse exception, is dropped silently.
					if(response.getInt("ret")==0){
						JsonLogin comminfo = (JsonLogin) new JsonData()
								.jsonToBean(response.toString(),
										JsonLogin.class);
						data getdata = comminfo.getData();
						SharePreModel.BaseShareUrl(con, getdata.getSystemUrl().getSquare(), getdata.getSystemUrl().getMyActivity(), getdata.getSystemUrl().getMyPrize(), getdata.getPrizeImagesDownloadUrl());
					}
				} catch (Exception e) {
				}
			}
			
			
		});
	}

}
