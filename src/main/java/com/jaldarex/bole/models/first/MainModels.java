/*
 * Declares loadMore, which returns retArr entries for a ListView, and InitConfigs, which takes
 * only a Context.
 */
package com.jaldarex.bole.models.first;

import android.content.Context;
import android.widget.ListView;

import com.jaldarex.bole.controllers.entity.retArr;

import java.util.List;

public interface MainModels {

    public List<retArr> loadMore(ListView listView,Context context) throws Exception;

    public void InitConfigs(Context context) throws Exception;

}
