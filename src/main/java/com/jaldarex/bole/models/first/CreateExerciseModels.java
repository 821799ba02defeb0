/*
 * Declares four methods that share the same kinds of widgets. One returns footer rows as
 * string-keyed maps. One sets up a RecyclerView along with dialog, scroll and timeout views. A
 * validate and post pair takes the title, description and start and end fields.
 */
package com.jaldarex.bole.models.first;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaldarex.bole.models.utils.view.ClearEditTextView;

import java.util.List;
import java.util.Map;

public interface CreateExerciseModels {
    List<Map<String, Object>> InitFooterLists( ) throws Exception;
    void InitTopLists(Context con, RecyclerView hv_cractivity,View incl_cract_dialogs,ScrollView my_cractivity,View incl_timeout) throws Exception;

    /**
     * ValiData returns a boolean that a caller can check before calling PostData; ValiData takes
     * an int named ischose, while PostData takes an int gameid.
     */
    boolean ValiData(int ischose,ClearEditTextView tv_editdocu_title,EditText cl_cract_desc,TextView tv_cract_start,TextView tv_cract_end,Context con) throws Exception;
    void PostData(int gameid,ClearEditTextView tv_editdocu_title,EditText cl_cract_desc,TextView tv_cract_start,TextView tv_cract_end,Context con) throws Exception;
}
