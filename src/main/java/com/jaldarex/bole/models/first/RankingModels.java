package com.jaldarex.bole.models.first;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldarex.bole.models.utils.view.xlistview.XListView;

public interface RankingModels {
    /**
     * num and reckoning arrive as strings, statusIfo as an int, alongside the no-data and
     * no-network views.
     */
    void InitLists(Context context, XListView listview,String num,View view,LinearLayout ll_NotData,int statusIfo,ImageView ivNoNet,TextView tvNoNet,View appListViews,String actId,String reckoning)throws Exception;
}
