package com.jaldarex.bole.models.first;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public interface MyStateCountModels {
    /**
     * Takes an actId plus paired count and label views for the all, examine and checked groups.
     */
    void InitLists(Context context,String actId,TextView tv_all_num,TextView tv_all,TextView tv_examine_num,
            TextView tv_examine,View view_all,LinearLayout ll_examine,TextView tv_check,TextView tv_checked_num,
                   TextView tv_checked, View view_checked) throws Exception;
}
