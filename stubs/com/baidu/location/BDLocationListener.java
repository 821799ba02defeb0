// Stand-in for the Baidu location SDK com.baidu.location.BDLocationListener (no registry serves it);
// keeps onReceivePoi of the older SDK generation because the app overrides it. onReceivePoi is never called.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation location);
}
