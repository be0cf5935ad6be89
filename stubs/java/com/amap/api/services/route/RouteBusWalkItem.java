// Stand-in for the AMap search SDK's RouteBusWalkItem: a straight-line walk of a planned route.
package com.amap.api.services.route;

public class RouteBusWalkItem {
    private final float distance;
    private final long duration;

    RouteBusWalkItem(float distance, long duration) {
        this.distance = distance;
        this.duration = duration;
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }
}
