// Stand-in for the Baidu map SDK 2.x com.baidu.mapapi.search.MKAddrInfo (no registry serves it):
// type-only, a geocoding result; nothing produces one.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKAddrInfo {
    public GeoPoint geoPt;
}
