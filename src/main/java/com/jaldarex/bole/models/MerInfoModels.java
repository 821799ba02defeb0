/*
 * Declares three operations that an implementation must provide, and each may throw Exception.
 * InitLists takes a context, address and phone strings, and the views to fill. InitDustLists takes
 * no arguments. PostData takes similar views plus an EditText, a telcode string and a commit
 * TextView.
 */
package com.jaldarex.bole.models;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldarex.bole.models.utils.view.ClearEditTextView;

public interface MerInfoModels {
	
	public void InitLists(Context context,final String attmentAddr,final ClearEditTextView tv_mw_address,final TextView tv_mw_address_opera,final String telnum,
			final ClearEditTextView tv_headers_pho,final ClearEditTextView tv_headers_pho_emali,final ClearEditTextView tv_headers_pho_opera) throws Exception;
	
	public void InitDustLists() throws Exception;
	
	public void PostData(Context context,String attmentAddr,ClearEditTextView tv_mw_address,TextView tv_mw_address_opera,
			String phone,EditText ed_agreements_recom_marks,ClearEditTextView tv_headers_pho,ClearEditTextView tv_headers_pho_emali,
			String telcode,TextView tv_agreements_commit) throws Exception;
	
}
