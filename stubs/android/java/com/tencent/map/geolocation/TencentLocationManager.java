// Stand-in for com.tencent.map.geolocation.TencentLocationManager (Tencent location SDK, not served here); not
// the library itself. Here: requestLocationWithScene reads the system LocationManager's last known location
// (GPS, then network) and hands it to the listener once, on the main thread, with error ERROR_OK; with no known
// location (or no permission) it hands null with ERROR_UNKNOWN and a reason. stopLocationWithScene drops a
// delivery that is still pending.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class TencentLocationManager {

    private static boolean sUserAgreePrivacy;
    private static TencentLocationManager sInstance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<TencentLocationListener> active = new HashSet<>();

    private TencentLocationManager(Context context) {
        this.context = context;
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
        handler.post(() -> {
            synchronized (active) {
                if (!active.remove(listener)) {
                    return;
                }
            }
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
            if (location != null) {
                listener.onLocationChanged(new TencentLocation(location), TencentLocation.ERROR_OK, "");
            } else {
                listener.onLocationChanged(null, TencentLocation.ERROR_UNKNOWN, reason);
            }
        });
        return 0;
    }

    public void stopLocationWithScene(int scene, TencentLocationListener listener) {
        synchronized (active) {
            active.remove(listener);
        }
    }
}
