// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: only what the app calls.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports a fix taken from a setting instead of the device: the Java system properties
 * guatian.location.lat / lon / province / city / district / street (defaults: a place in 邢台).
 * start() and requestLocation() (while started) each post one fix to the registered listeners on
 * the main thread.
 */
public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (!started) {
            started = true;
            post();
        }
    }

    public void stop() {
        started = false;
    }

    /** @return 0 when a request was posted, 1 when the client is not started (as the SDK). */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        post();
        return 0;
    }

    private void post() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = currentLocation();
                for (BDLocationListener l : new ArrayList<>(listeners)) {
                    l.onReceiveLocation(location);
                }
            }
        });
    }

    /** The fix that the settings describe. */
    public static BDLocation currentLocation() {
        BDLocation location = new BDLocation();
        location.setLocType(BDLocation.TypeNetWorkLocation);
        location.setLatitude(Double.parseDouble(System.getProperty("guatian.location.lat", "37.07")));
        location.setLongitude(Double.parseDouble(System.getProperty("guatian.location.lon", "114.50")));
        location.setAddr(new Address(
                System.getProperty("guatian.location.province", "河北省"),
                System.getProperty("guatian.location.city", "邢台市"),
                System.getProperty("guatian.location.district", "信都区"),
                System.getProperty("guatian.location.street", "中兴大街")));
        return location;
    }
}
