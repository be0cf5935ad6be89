// Stand-in for the AMap 2D map SDK's AMap (renderer stand-in): the 3D stand-in's AMap (camera, markers, lines,
// listeners on the main looper) handing out this package's points, cameras and markers to this package's listeners.
package com.amap.api.maps2d;

import android.view.View;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;

import java.util.List;

public class AMap extends com.amap.api.maps.AMap {
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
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

    AMap(MapView view) {
        super(view);
    }

    @Override
    public CameraPosition getCameraPosition() {
        return (CameraPosition) super.getCameraPosition();
    }

    @Override
    public Marker addMarker(com.amap.api.maps.model.MarkerOptions options) {
        return (Marker) super.addMarker(options);
    }

    public void setOnCameraChangeListener(final OnCameraChangeListener listener) {
        super.setOnCameraChangeListener(new com.amap.api.maps.AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(com.amap.api.maps.model.CameraPosition position) {
                listener.onCameraChange((CameraPosition) position);
            }

            @Override
            public void onCameraChangeFinish(com.amap.api.maps.model.CameraPosition position) {
                listener.onCameraChangeFinish((CameraPosition) position);
            }
        });
    }

    public void setOnMapClickListener(final OnMapClickListener listener) {
        super.setOnMapClickListener(new com.amap.api.maps.AMap.OnMapClickListener() {
            @Override
            public void onMapClick(com.amap.api.maps.model.LatLng latLng) {
                listener.onMapClick((LatLng) latLng);
            }
        });
    }

    public void setOnInfoWindowClickListener(final OnInfoWindowClickListener listener) {
        super.setOnInfoWindowClickListener(new com.amap.api.maps.AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(com.amap.api.maps.model.Marker marker) {
                listener.onInfoWindowClick((Marker) marker);
            }
        });
    }

    @Override
    protected LatLng latLng(double latitude, double longitude) {
        return new LatLng(latitude, longitude);
    }

    @Override
    protected CameraPosition cameraPosition(com.amap.api.maps.model.LatLng target, float zoom, float tilt, float bearing) {
        return new CameraPosition((LatLng) target, zoom, tilt, bearing);
    }

    @Override
    protected Marker marker(com.amap.api.maps.model.MarkerOptions options, List<com.amap.api.maps.model.Marker> markers,
            Marker.Host host) {
        return new Marker(options, markers, host);
    }
}
