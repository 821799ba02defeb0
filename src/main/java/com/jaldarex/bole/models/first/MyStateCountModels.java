package com.jaldarex.bole.models.first;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public interface MyStateCountModels {
    /**
     * Takes an activityId plus paired today and total views for visits, forwards and players.
     */
    void InitLists(Context context,String activityId,TextView tv_itstcount_seetoday,TextView tv_itstcount_seetodayall,TextView tv_itstforward_seetoday,
            TextView tv_itstforward_seetodayall,View incl_mystate_dialogs,LinearLayout ll_topsmystatecount,TextView tv_mycount_today,TextView tv_mycount_sums,
                   TextView tv_mystate_names, View incl_timeout) throws Exception;
}
