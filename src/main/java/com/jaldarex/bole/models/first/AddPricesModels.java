package com.jaldarex.bole.models.first;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.widget.TextView;

import com.jaldarex.bole.models.utils.view.ClearEditTextView;

/**
 * PostImage takes rank and max as edit fields but score as a plain TextView.
 */
public interface AddPricesModels {

    /**
     * Gives a boolean verdict on the rank, score and max entries for the activity id passed in.
     */
    boolean ValiAddPrice( TextView rank,ClearEditTextView score,ClearEditTextView max,
                          TextView status,Context context,String actid) throws Exception;

    /**
     * 请求..
     */
    void PostImage(Context context, ClearEditTextView rank,ClearEditTextView  maxstars,
                   TextView score,String mercId,BroadcastReceiver mbroadcast,TextView intStatus,String type) throws Exception;

}
