package com.jaldarex.bole.models.first;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.widget.TextView;

import com.jaldarex.bole.models.utils.view.ClearEditTextView;

/**
 * PostImage takes tv_addprize_name and tv_addprize_sum as edit fields but tv_addprize_data as a plain TextView.
 */
public interface AddPricesModels {

    /**
     * Gives a boolean verdict on the tv_addprize_name, tv_addprize_sum and tv_addprize_data entries.
     */
    boolean ValiAddPrice( TextView tv_addprize_level,ClearEditTextView tv_addprize_name,ClearEditTextView tv_addprize_sum,
                          TextView tv_addprize_data,Context context,String TimeDatas) throws Exception;

    /**
     * 请求..
     */
    void PostImage(Context context, ClearEditTextView tv_addprize_name,ClearEditTextView  tv_addprize_sum,
                   TextView tv_addprize_data,String level,BroadcastReceiver imageReceiver,TextView tv_addprize_leveltxt,String TimeDatas) throws Exception;

}
