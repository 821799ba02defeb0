/*
 * Shares its name with the interface in models.first, but its InitLists takes only a Context and
 * an XListView.
 */
package com.jaldarex.bole.models.first.base;

import android.content.Context;

import com.jaldarex.bole.models.utils.view.xlistview.XListView;

public interface MyActModels {
    void InitLists(Context context, XListView listView) throws Exception;
}
