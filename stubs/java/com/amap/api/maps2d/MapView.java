// Stand-in for the AMap 2D map SDK's MapView (renderer stand-in): the 3D stand-in's MapView (flat drawing of
// lines and markers, dragging pans, tapping a marker reports it and opens its info window, tapping elsewhere
// reports the map point), showing this package's AMap.
package com.amap.api.maps2d;

import android.content.Context;
import android.util.AttributeSet;

public class MapView extends com.amap.api.maps.MapView {
    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public AMap getMap() {
        return (AMap) super.getMap();
    }

    @Override
    protected AMap newMap() {
        return new AMap(this);
    }
}
