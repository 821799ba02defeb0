// Stand-in for the Baidu location SDK com.baidu.location.LocationClientOption (no registry serves it):
// the stand-in LocationClient reports the platform's last known fix once, so the options are not used.
package com.baidu.location;

public class LocationClientOption {
    public void setCoorType(String coorType) {
    }

    public void setPriority(int priority) {
    }

    public void setProdName(String prodName) {
    }

    public void setScanSpan(int scanSpanMillis) {
    }
}
