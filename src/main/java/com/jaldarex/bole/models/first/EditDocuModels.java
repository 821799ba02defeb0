/*
 * Declares InitLists, which takes a Context and an XListView and throws Exception.
 */
package com.jaldarex.bole.models.first;

import android.content.Context;

import com.jaldarex.bole.models.utils.view.xlistview.XListView;

public interface EditDocuModels {
    void InitLists(Context context, XListView xListView) throws Exception;
}
