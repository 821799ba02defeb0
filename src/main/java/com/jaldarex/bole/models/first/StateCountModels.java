package com.jaldarex.bole.models.first;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public interface StateCountModels {
    /**
     * Receives today's and total player counts, a loading view, the content and footer layouts and
     * a timeout view.
     */
    void InitLists(Context context,ListView lv_statecount,TextView tv_stcount_today,TextView tv_stcount_sums,View incl_statecount_dialogs,
                   LinearLayout ll_state_content,LinearLayout ll_statecount_footer,View incl_timeout) throws Exception;
}
