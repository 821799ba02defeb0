package com.jaldarex.bole.models.first;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldarex.bole.models.utils.view.xlistview.XListView;

public interface RankingModels {
    /**
     * activityId, status and name arrive as strings, UpdateType as an int, alongside the loading,
     * content and timeout views.
     */
    void InitLists(Context context, XListView lv_ranking,String activityId,View incl_ranking_dialogs,LinearLayout ll_ranking_content,int UpdateType,ImageView iv_ranking_tops,TextView tv_rabking_names,View incl_timeout,String status,String name)throws Exception;
}
