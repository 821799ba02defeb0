/*
 * Declares a single method, InitLists, that takes a Context, a ListView, several TextViews, an
 * ImageView, a RelativeLayout and an activityId string, and can throw any checked Exception.
 */
package com.jaldarex.bole.models.first;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public interface ActInfoModels {
    /**
     * The interface fixes only the order and types of these arguments, so every implementation and
     * every caller must change together when one is added or moved.
     */
    public void InitLists(Context context, ListView listView,TextView tv_activityinfo_start,TextView tv_activityinfo_end,
                          TextView cl_activityinfo_desc,TextView tv_activityinfo_actname,TextView tv_activityinfo_name,
                          ImageView iv_activityinfo,String activityId,
                          TextView cl_activityinfo_descover,RelativeLayout rel_activinfo_sums) throws Exception;
}
