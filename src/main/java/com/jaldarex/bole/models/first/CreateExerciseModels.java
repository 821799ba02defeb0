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
    /**
     * Footer rows come back as key/value maps rather than being bound to a view.
     */
    List<Map<String, Object>> InitFooterLists( ) throws Exception;
    void InitTopLists(Context context, RecyclerView inviteRv,View view_1,ScrollView eScrollew,View view_2) throws Exception;

    /**
     * ValiData and PostData take the same arguments in the same order, so a post can reuse exactly
     * what was just validated.
     */
    boolean ValiData(int int_Status,ClearEditTextView almanID,EditText name,TextView starTime,TextView endtime,Context context) throws Exception;
    void PostData(int int_Status,ClearEditTextView almanID,EditText name,TextView starTime,TextView endtime,Context context) throws Exception;
}
