// Stand-in for the AMap 2D map SDK's MarkerOptions: what a new marker starts with (the 3D stand-in's
// MarkerOptions under this package's name).
package com.amap.api.maps2d.model;

public final class MarkerOptions extends com.amap.api.maps.model.MarkerOptions {
}
