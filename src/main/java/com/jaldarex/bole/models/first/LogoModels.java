package com.jaldarex.bole.models.first;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldarex.bole.models.utils.view.ClearEditTextView;
import com.jaldarex.bole.models.utils.view.codes.CodeButton;

public interface LogoModels {

    /**
     * Both methods take the same widgets, but in TimeOutPost button_post comes before button_hand.
     */
    void GetCodesPost(CodeButton button, Button button_hand, Button button_post, ClearEditTextView ce_phone, EditText et_test, TextView tv_time, Context context, String smsType) throws Exception;

    void TimeOutPost(CodeButton button , Button button_post , Button button_hand , ClearEditTextView ce_phone , EditText et_test , TextView tv_time,Context context ) throws Exception;

    boolean LogoPost(ClearEditTextView phone, EditText test_code,   Context context) throws Exception;

    /**
     * ValiPhone checks the phone field alone; ValiPhoneCodes also takes the code field.
     */
    boolean ValiPhone(ClearEditTextView ce_phone,  Context context) throws Exception;

    public boolean ValiPhoneCodes(ClearEditTextView phone, EditText test_code, Context context)throws  Exception;

}
