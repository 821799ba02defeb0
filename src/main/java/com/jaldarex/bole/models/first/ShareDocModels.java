package com.jaldarex.bole.models.first;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

public interface ShareDocModels {
    /**
     * Gets a name and image URL plus a pull-down view and a no-data view.
     */
    void InitLists(Context context, ListView listView, String name, View viewPulldown,String imgUrl,ScrollView mScrollViews,View rl_NotDatas) throws Exception;
}
