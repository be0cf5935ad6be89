// Stand-in for the AMap 3D map SDK's Marker: a point on the stand-in map keeping its position, title,
// snippet, icon and attached object; its info window shows on the map view (Host); remove() takes it off.
package com.amap.api.maps.model;

import java.util.Collection;

public class Marker {
    private final Collection<Marker> map;
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private Object object;
    private final Host host;

    /** The map view that shows a marker's info window (at most one at a time). */
    public interface Host {
        void showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);

        boolean isInfoWindowShown(Marker marker);
    }

    /** Made by AMap.addMarker; map is the map's marker list, host its view. */
    public Marker(MarkerOptions options, Collection<Marker> map, Host host) {
        this.map = map;
        this.host = host;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        host.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return host.isInfoWindowShown(this);
    }

    public void remove() {
        hideInfoWindow();
        map.remove(this);
    }
}
