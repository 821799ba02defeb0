package com.jaldarex.bole.models.first;

import android.content.Context;
import android.view.View;

import com.jaldarex.bole.models.utils.view.xlistview.XListView;

public interface MyActModels {
    /**
     * UpdateType comes with three state views: incl_nomyactivity (no data), incl_nointernet and incl_timeout.
     */
    void InitLists(Context context, XListView lv_myactivity,View incl_myactivity_dialogs, int UpdateType,
                   View incl_nomyactivity,
                   View incl_nointernet,
                   View incl_timeout) throws Exception;
}
