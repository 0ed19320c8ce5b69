// Stand-in for com.tencent.map.geolocation.TencentLocation (Tencent location SDK, not served here); not the
// library itself. Here: a fix read from android.location.Location. There is no reverse geocoding here: province,
// city and district come from the Location's extras "province", "city", "district" when present, else "".
package com.tencent.map.geolocation;

import android.location.Location;
import android.os.Bundle;

public class TencentLocation {

    public static final int ERROR_OK = 0;
    public static final int ERROR_UNKNOWN = 404;

    private final Location location;

    public TencentLocation(Location location) {
        this.location = location;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public String getProvince() {
        return extra("province");
    }

    public String getCity() {
        return extra("city");
    }

    public String getDistrict() {
        return extra("district");
    }

    private String extra(String key) {
        Bundle extras = location.getExtras();
        String value = extras != null ? extras.getString(key) : null;
        return value != null ? value : "";
    }
}
