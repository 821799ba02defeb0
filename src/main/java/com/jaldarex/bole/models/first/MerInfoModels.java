package com.jaldarex.bole.models.first;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldarex.bole.models.utils.view.ClearEditTextView;

public interface MerInfoModels {
    void InitDustLists() throws Exception;

    /**
     * Takes plain values alongside widgets: region parts, coordinates, an address string
     * resultnames and a double savedLatitude.
     */
    public void PostData( Context con,  String path,  ClearEditTextView tv_merinfo_name,
                          TextView tv_merinfo_indust, String region,EditText tv_merinfo_detailaddress,
                          ClearEditTextView tv_merinfo_servicephone,ClearEditTextView tv_merinfo_weixin,
                          String Imageid,TextView tv_merinfo_address ,
                          String type ,  String GetWeixinPath,  String GetWeixinId ,  int PersonWeixinImage ,
                          double Latitude ,
                          double Longitude,
                          String resultnames,
                          double savedLatitude,
                          String regionprovice,
                          String regioncity
                         ) throws Exception;


    /**
     * Takes a subset of PostData's inputs, but here tv_merinfo_detailaddress is a ClearEditTextView, not
     * an EditText.
     */
    void InitLists(Context con, String path, ClearEditTextView tv_merinfo_name, TextView tv_merinfo_indust, String region, ClearEditTextView tv_merinfo_detailaddress, ClearEditTextView tv_merinfo_servicephone, ClearEditTextView tv_merinfo_weixin, String GetWeixinPath) throws Exception;
}
