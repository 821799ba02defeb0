package com.jaldarex.bole.models.first;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldarex.bole.models.utils.view.ClearEditTextView;

public interface MerInfoModels {
    void InitDustLists() throws Exception;

    /**
     * Takes plain values alongside widgets: area parts, coordinates, a string score and a double
     * maxStar.
     */
    public void PostData( Context context,  String merName,  ClearEditTextView add_edt_mer_name,
                          TextView recy_mer_txt_jt, String jt,EditText recy_mer_vp_email,
                          ClearEditTextView add_mer_edt_tel,ClearEditTextView add_mer_edt_address,
                          String tv_mer_score_num,TextView recy_mer_txt_area ,
                          String province ,  String city,  String district ,  int merStatus ,
                          double longitude ,
                          double latitude,
                          String score,
                          double maxStar,
                          String storeType,
                          String qq
                         ) throws Exception;


    /**
     * Takes a subset of PostData's inputs, but here recy_mer_vp_email is a ClearEditTextView, not
     * an EditText.
     */
    void InitLists(Context context, String merName, ClearEditTextView add_edt_mer_name, TextView recy_mer_txt_jt, String jt, ClearEditTextView recy_mer_vp_email, ClearEditTextView add_mer_edt_tel, ClearEditTextView add_mer_edt_address, String tv_mer_score_num) throws Exception;
}
