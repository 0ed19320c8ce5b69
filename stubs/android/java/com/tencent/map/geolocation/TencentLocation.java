// Stand-in for com.tencent.map.geolocation.TencentLocation (Tencent location SDK, not served here); not the
// library itself. Here: a fix read from android.location.Location, with the province, city and district that
// TencentLocationManager found for it by reverse geocoding ("" when none).
package com.tencent.map.geolocation;

import android.location.Location;

public class TencentLocation {

    public static final int ERROR_OK = 0;
    public static final int ERROR_UNKNOWN = 404;

    private final Location location;
    private final String province;
    private final String city;
    private final String district;

    TencentLocation(Location location, String province, String city, String district) {
        this.location = location;
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
