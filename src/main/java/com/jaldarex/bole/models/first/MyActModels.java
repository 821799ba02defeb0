package com.jaldarex.bole.models.first;

import android.content.Context;
import android.view.View;

import com.jaldarex.bole.models.utils.view.xlistview.XListView;

public interface MyActModels {
    /**
     * activityType comes with three tab views: all, underway and ended.
     */
    void InitLists(Context context, XListView listView,View viewLine, int activityType,
                   View view_actAll,
                   View view_underway,
                   View view_AllEnd) throws Exception;
}
