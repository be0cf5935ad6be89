// Stand-in for the AMap 3D map SDK's AMap (renderer stand-in): keeps the camera, markers, lines and
// listeners of one MapView. Camera moves report to the camera listener on the main looper; taps and
// drags on the MapView reach the marker, map-click and camera listeners. The 2D map's AMap extends this one
// and makes its own point, camera and marker types through the three factory methods at the end.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    final Handler handler = new Handler(Looper.getMainLooper());
    private final MapView view;
    CameraPosition camera = cameraPosition(latLng(39.90923, 116.397428), 10, 0, 0);
    OnCameraChangeListener cameraListener;
    OnMapLoadedListener loadedListener;
    OnMapClickListener mapClickListener;
    OnMarkerClickListener markerClickListener;
    OnInfoWindowClickListener infoWindowClickListener;
    InfoWindowAdapter infoWindowAdapter;

    protected AMap(MapView view) {
        this.view = view;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(this, view.mapWidth(), view.mapHeight(), view.density());
        view.invalidate();
        final CameraPosition moved = camera;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraListener != null) {
                    cameraListener.onCameraChange(moved);
                    cameraListener.onCameraChangeFinish(moved);
                }
            }
        });
    }

    /** The stand-in does not animate: the camera jumps, then the listener hears of it as for a move. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = marker(options, markers, view);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(options, polylines);
        polylines.add(line);
        view.invalidate();
        return line;
    }

    /** Removes markers and lines; the camera stays. */
    public void clear() {
        view.hideInfoWindow();
        markers.clear();
        polylines.clear();
        view.invalidate();
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        loadedListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    protected LatLng latLng(double latitude, double longitude) {
        return new LatLng(latitude, longitude);
    }

    protected CameraPosition cameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        return new CameraPosition(target, zoom, tilt, bearing);
    }

    protected Marker marker(MarkerOptions options, List<Marker> markers, Marker.Host host) {
        return new Marker(options, markers, host);
    }
}
