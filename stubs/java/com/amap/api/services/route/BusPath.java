// Stand-in for the AMap search SDK's BusPath: one planned route (walk, ride, [walk, ride,] walk) with its
// totals; distances in metres, duration in seconds, cost in yuan.
package com.amap.api.services.route;

import java.util.List;

public class BusPath {
    private final List<BusStep> steps;
    private final float distance;
    private final float walkDistance;
    private final long duration;
    private final float cost;

    BusPath(List<BusStep> steps, float distance, float walkDistance, long duration, float cost) {
        this.steps = steps;
        this.distance = distance;
        this.walkDistance = walkDistance;
        this.duration = duration;
        this.cost = cost;
    }

    public List<BusStep> getSteps() {
        return steps;
    }

    public float getDistance() {
        return distance;
    }

    public float getWalkDistance() {
        return walkDistance;
    }

    public long getDuration() {
        return duration;
    }

    public float getCost() {
        return cost;
    }
}
