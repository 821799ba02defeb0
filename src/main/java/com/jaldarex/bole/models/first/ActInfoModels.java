package com.jaldarex.bole.models.first;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Fills the given list and header widgets in place; no data is returned, and failures surface as a
 * checked Exception.
 */
public interface ActInfoModels {
    public void InitLists(Context context, ListView listview,TextView maxprizes,TextView delRankTitle,
                          TextView delRankBottom,TextView changeID,TextView maxIntegral,
                          ImageView img,String type,
                          TextView xlistviews,RelativeLayout rl_Not) throws Exception;
}
