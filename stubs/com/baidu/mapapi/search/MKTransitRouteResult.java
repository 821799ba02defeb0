// Stand-in for the Baidu map SDK 2.x com.baidu.mapapi.search.MKTransitRouteResult (no registry serves it):
// type-only, a parameter of MKSearchListener.
package com.baidu.mapapi.search;

public class MKTransitRouteResult {
}
