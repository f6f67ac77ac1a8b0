// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only what the app calls.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/** A map with no tiles: it only keeps the markers added to it, which a test can read. */
public class BaiduMap {
    private final List<Marker> markers = new ArrayList<>();

    public Marker addOverlay(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    /** Taps on markers. This map has no view, so no tap reaches the listener; it is only kept. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private OnMarkerClickListener onMarkerClickListener;

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void clear() {
        markers.clear();
    }
}
