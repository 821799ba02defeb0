package com.jaldarex.bole.models.first;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

public interface ShareDocModels {
    /**
     * Gets a gameId and share link plus a loading view and a timeout view.
     */
    void InitLists(Context con, ListView lv_sharedocu, String gameId, View incl_statecount_dialogs,String sharklink,ScrollView scr_sharedoc,View incl_timeout) throws Exception;
}
