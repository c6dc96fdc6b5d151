// Stand-in for AMap's AMapLocation (an AAR, not usable here): a platform fix with its address.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private String address;
    private String aoiName;
    private String city;

    public AMapLocation(Location location) {
        super(location);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAoiName() {
        return aoiName;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
