package com.jaldarex.bole.models.first;

import android.content.Context;

import com.jaldarex.bole.models.utils.view.ClearEditTextView;

public interface HandCodesModels {
    /**
     * Takes the phone number as a string and the code entry as an edit field.
     */
    void PostCodes( Context context,String userPhone,ClearEditTextView editText) throws Exception;

}
