package com.jaldarex.bole.models.first;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public interface StateCountModels {
    /**
     * Receives the underway count and label, two section layouts and a divider view.
     */
    void InitLists(Context context,ListView listView,TextView tv_underway_num,TextView tv_underway,View view_underway,
                   LinearLayout ll_un,LinearLayout ll_end,View viewLine) throws Exception;
}
