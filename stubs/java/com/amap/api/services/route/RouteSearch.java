// Stand-in for the AMap search SDK's RouteSearch: plans bus routes over the stand-in town's lines.
// Walk (straight line) to a stop within 1 km of the start (else the nearest stop), ride one line
// direction, or two with one change at a shared stop, then walk from a stop near the end. The fastest
// route per line combination is kept, a route with a change only if faster than every direct one;
// at most five, fastest first. Start and end closer than 300 m give no route (walk instead), as do
// ends no line connects.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandInTown;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteSearch {
    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    /** Mode, city and night flag are accepted; the town has one city and one kind of bus. */
    public static class BusRouteQuery {
        private final FromAndTo fromAndTo;

        /**
         * The real SDK uses mode to choose the kind of plan, such as fastest, fewest changes or
         * least walking, and nightFlag to include night buses; this stub ignores both.
         */
        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
        }
    }

    private static final double WALK_SPEED = 1.2;   // m/s
    private static final double BUS_SPEED = 5.5;    // m/s, about 20 km/h
    private static final int STOP_SECONDS = 30;     // dwell per stop passed
    private static final double NEAR = 1000;        // walking radius to a stop, m
    private static final double WALK_ONLY = 300;    // closer than this: no bus route

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the real SDK, which queries AMap's service in the background, this stub plans at once
     * on the calling thread from the town data and always reports code 1000, even when no path is
     * found; only the listener call is posted to the main looper.
     */
    public void calculateBusRouteAsyn(BusRouteQuery query) {
        final BusRouteResult result = new BusRouteResult(plan(query.fromAndTo.from, query.fromAndTo.to));
        StandInTown.deliver(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBusRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    /** One ride: the run (line direction) from stop index "from" to stop index "to". */
    private static class Leg {
        final StandInTown.Run run;
        final int from;
        final int to;

        Leg(StandInTown.Run run, int from, int to) {
            this.run = run;
            this.from = from;
            this.to = to;
        }
    }

    private List<BusPath> plan(LatLonPoint a, LatLonPoint b) {
        List<BusPath> paths = new ArrayList<>();
        if (a == null || b == null || dist(a, b) < WALK_ONLY) {
            return paths;
        }
        StandInTown town = StandInTown.get();
        Map<String, Double> boardable = near(town, a);
        Map<String, Double> alightable = near(town, b);
        Map<String, BusPath> best = new HashMap<>();
        for (StandInTown.Run r1 : town.runs()) {
            for (int i = 0; i < r1.stops.size(); i++) {
                if (!boardable.containsKey(r1.stops.get(i).id)) {
                    continue;
                }
                for (int k = i + 1; k < r1.stops.size(); k++) {
                    StandInTown.Stop change = r1.stops.get(k);
                    if (alightable.containsKey(change.id)) {
                        keep(best, r1.id(), build(town, a, b, Arrays.asList(new Leg(r1, i, k))));
                    }
                    for (StandInTown.Run r2 : town.runsAt(change.id)) {
                        if (r2.line == r1.line) {
                            continue;
                        }
                        int m = r2.indexOf(change.id);
                        for (int n = m + 1; n < r2.stops.size(); n++) {
                            if (alightable.containsKey(r2.stops.get(n).id)) {
                                keep(best, r1.id() + ">" + r2.id(),
                                        build(town, a, b, Arrays.asList(new Leg(r1, i, k), new Leg(r2, m, n))));
                            }
                        }
                    }
                }
            }
        }
        long fastestDirect = Long.MAX_VALUE;
        for (Map.Entry<String, BusPath> e : best.entrySet()) {
            if (!e.getKey().contains(">")) {
                fastestDirect = Math.min(fastestDirect, e.getValue().getDuration());
            }
        }
        for (Map.Entry<String, BusPath> e : best.entrySet()) {
            if (!e.getKey().contains(">") || e.getValue().getDuration() < fastestDirect) {
                paths.add(e.getValue());
            }
        }
        Collections.sort(paths, new Comparator<BusPath>() {
            @Override
            public int compare(BusPath p, BusPath q) {
                return Long.compare(p.getDuration(), q.getDuration());
            }
        });
        return paths.size() > 5 ? new ArrayList<>(paths.subList(0, 5)) : paths;
    }

    private static void keep(Map<String, BusPath> best, String key, BusPath path) {
        if (!best.containsKey(key) || best.get(key).getDuration() > path.getDuration()) {
            best.put(key, path);
        }
    }

    /** Stops within walking radius of p (the nearest one if none is), with the walk in metres. */
    private static Map<String, Double> near(StandInTown town, LatLonPoint p) {
        Map<String, Double> near = new HashMap<>();
        for (StandInTown.Stop s : town.stops()) {
            double d = StandInTown.distance(p.getLatitude(), p.getLongitude(), s.lat, s.lng);
            if (d <= NEAR) {
                near.put(s.id, d);
            }
        }
        if (near.isEmpty()) {
            StandInTown.Stop s = town.nearestStop(p.getLatitude(), p.getLongitude());
            near.put(s.id, StandInTown.distance(p.getLatitude(), p.getLongitude(), s.lat, s.lng));
        }
        return near;
    }

    private static BusPath build(StandInTown town, LatLonPoint a, LatLonPoint b, List<Leg> legs) {
        List<BusStep> steps = new ArrayList<>();
        float walked = 0;
        float ridden = 0;
        long seconds = 0;
        float cost = 0;
        LatLonPoint here = a;
        for (Leg leg : legs) {
            StandInTown.Stop board = leg.run.stops.get(leg.from);
            StandInTown.Stop alight = leg.run.stops.get(leg.to);
            RouteBusWalkItem walk = walk(here, new LatLonPoint(board.lat, board.lng));
            float rideMeters = 0;
            for (int i = leg.from; i < leg.to; i++) {
                StandInTown.Stop s = leg.run.stops.get(i);
                StandInTown.Stop t = leg.run.stops.get(i + 1);
                rideMeters += (float) StandInTown.distance(s.lat, s.lng, t.lat, t.lng);
            }
            long rideSeconds = (long) (rideMeters / BUS_SPEED) + STOP_SECONDS * (leg.to - leg.from);
            BusStationItem departure = town.stationItem(board, false);
            BusStationItem arrival = town.stationItem(alight, false);
            List<RouteBusLineItem> ride = new ArrayList<>();
            ride.add(new RouteBusLineItem(town.lineItem(leg.run, false), departure, arrival,
                    leg.to - leg.from - 1, rideMeters, rideSeconds));
            steps.add(new BusStep(walk, ride));
            if (walk != null) {
                walked += walk.getDistance();
                seconds += walk.getDuration();
            }
            ridden += rideMeters;
            seconds += rideSeconds;
            cost += Float.parseFloat(leg.run.line.price);
            here = new LatLonPoint(alight.lat, alight.lng);
        }
        RouteBusWalkItem last = walk(here, b);
        steps.add(new BusStep(last, new ArrayList<RouteBusLineItem>()));
        if (last != null) {
            walked += last.getDistance();
            seconds += last.getDuration();
        }
        return new BusPath(steps, walked + ridden, walked, seconds, cost);
    }

    private static RouteBusWalkItem walk(LatLonPoint from, LatLonPoint to) {
        float meters = (float) dist(from, to);
        // Walks here are straight lines at a fixed walking speed, whereas the real SDK routes
        // walks along streets and gives their steps.
        return meters < 1 ? null : new RouteBusWalkItem(meters, (long) (meters / WALK_SPEED));
    }

    private static double dist(LatLonPoint p, LatLonPoint q) {
        return StandInTown.distance(p.getLatitude(), p.getLongitude(), q.getLatitude(), q.getLongitude());
    }
}
