// Stand-in for the AMap 2D map SDK's Marker: the 3D stand-in's Marker (position, title, snippet, icon, attached
// object, info window shown on the map view, remove()) under this package's name.
package com.amap.api.maps2d.model;

import java.util.Collection;

public final class Marker extends com.amap.api.maps.model.Marker {
    /** Made by AMap.addMarker; map is the map's marker list, host its view. */
    public Marker(com.amap.api.maps.model.MarkerOptions options, Collection<com.amap.api.maps.model.Marker> map,
            Host host) {
        super(options, map, host);
    }
}
