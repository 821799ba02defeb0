package com.jaldarex.bole.models.first;

import android.content.Context;

import com.jaldarex.bole.models.utils.view.ClearEditTextView;

public interface HandCodesModels {
    /**
     * Takes the prize code as the string codes and the code entry as the edit field tv_handcode_edit.
     */
    void PostCodes( Context con,String codes,ClearEditTextView tv_handcode_edit) throws Exception;

}
