/*
 * Declares five methods over phone and code widgets. GetCodesPost and TimeOutPost act on the
 * buttons, the phone and code fields and the notice text. LogoPost, ValiPhone and ValiPhoneCodes
 * each return a boolean worked out from the phone field, and some of them also use the code field.
 */
package com.jaldarex.bole.models.first;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldarex.bole.models.utils.view.ClearEditTextView;
import com.jaldarex.bole.models.utils.view.codes.CodeButton;

public interface LogoModels {

    /**
     * Both methods take the same widgets in the same order; only GetCodesPost also takes a type.
     */
    void GetCodesPost(CodeButton btn_logo_timeout, Button btn_logo_getcodes, Button btn_logo_logo, ClearEditTextView tv_logo_phone, EditText tv_logo_codes, TextView tv_logo_noget, Context con, String type) throws Exception;

    void TimeOutPost(CodeButton btn_logo_timeout , Button btn_logo_getcodes , Button btn_logo_logo , ClearEditTextView tv_logo_phone , EditText tv_logo_codes , TextView tv_logo_noget,Context con ) throws Exception;

    /**
     * LogoPost returns a boolean, so a caller can branch on its outcome; it reads only the phone
     * and code fields.
     */
    boolean LogoPost(ClearEditTextView tv_logo_phone, EditText tv_logo_codes,   Context con) throws Exception;

    /**
     * ValiPhone needs only the phone field, while ValiPhoneCodes also receives the code field.
     */
    boolean ValiPhone(ClearEditTextView tv_logo_phone,  Context con) throws Exception;

    public boolean ValiPhoneCodes(ClearEditTextView tv_logo_phone, EditText tv_logo_codes, Context con)throws  Exception;

}
