// Stand-in for com.tencent.map.geolocation.TencentLocationManager (Tencent location SDK, not served here); not
// the library itself. Here: requestLocationWithScene reads the system LocationManager's last known location
// (GPS, then network) and reverse-geocodes it with android.location.Geocoder (admin area = province, locality =
// city, sub-locality = district; "" when the geocoder has nothing), off the main thread; then it hands the fix
// to the listener once, on the main thread, with error ERROR_OK. With no known location (or no permission) it
// hands null with ERROR_UNKNOWN and a reason. stopLocationWithScene drops a delivery that is still pending.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TencentLocationManager {

    private static boolean sUserAgreePrivacy;
    private static TencentLocationManager sInstance;

    private final Context context;
    private final Geocoder geocoder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<TencentLocationListener> active = new HashSet<>();

    private TencentLocationManager(Context context) {
        this.context = context;
        this.geocoder = new Geocoder(context);
    }

    public static void setUserAgreePrivacy(boolean agree) {
        sUserAgreePrivacy = agree;
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A new Application (as each Robolectric test makes) gets a new manager reading its own LocationManager.
        if (sInstance == null || sInstance.context != app) {
            sInstance = new TencentLocationManager(app);
        }
        return sInstance;
    }

    /** Returns 0: the request was accepted; the answer comes through the listener. */
    public int requestLocationWithScene(int scene, TencentLocationListener listener) {
        synchronized (active) {
            active.add(listener);
        }
        new Thread(() -> {
            Location location = null;
            String reason = "no location";
            try {
                LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                if (manager != null) {
                    location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (location == null) {
                        location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    }
                }
            } catch (SecurityException e) {
                reason = "no location permission";
            }
            TencentLocation fix = location == null ? null : locate(location);
            String why = reason;
            handler.post(() -> {
                synchronized (active) {
                    if (!active.remove(listener)) {
                        return;
                    }
                }
                if (fix != null) {
                    listener.onLocationChanged(fix, TencentLocation.ERROR_OK, "");
                } else {
                    listener.onLocationChanged(null, TencentLocation.ERROR_UNKNOWN, why);
                }
            });
        }, "TencentLocation").start();
        return 0;
    }

    public void stopLocationWithScene(int scene, TencentLocationListener listener) {
        synchronized (active) {
            active.remove(listener);
        }
    }

    @SuppressWarnings("deprecation")
    private TencentLocation locate(Location location) {
        Address address = null;
        try {
            List<Address> found = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            address = found == null || found.isEmpty() ? null : found.get(0);
        } catch (IOException | IllegalArgumentException e) {
            // No geocoding service or no answer: the place stays unnamed.
        }
        return address == null ? new TencentLocation(location, "", "", "")
                : new TencentLocation(location, orEmpty(address.getAdminArea()), orEmpty(address.getLocality()),
                        orEmpty(address.getSubLocality()));
    }

    private static String orEmpty(String value) {
        return value != null ? value : "";
    }
}
