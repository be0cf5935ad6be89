// Stand-in support (no AMap class): loads the made-up town data (town.json: lines with up/down stops,
// places, default location) that the search, geocode, route and location stand-ins compute their
// answers from, and holds their shared matching, distance, paging and delivery helpers.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;
import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StandInTown {
    public static class Point {
        public double lat;
        public double lng;
    }

    public static class Stop {
        public String id;
        public String name;
        public double lat;
        public double lng;
    }

    public static class Line {
        public String id;
        public String name;
        public String startTime;
        public String endTime;
        public String price;
        public int interval;
        public List<Stop> up;
        public List<Stop> down;
    }

    public static class Place {
        public String id;
        public String name;
        public String address;
        public String type;
        public double lat;
        public double lng;
    }

    /** One direction of a line, reported as its own bus line (id "101-up" / "101-down"). */
    public static class Run {
        public final Line line;
        public final List<Stop> stops;
        private final boolean down;

        Run(Line line, boolean down) {
            this.line = line;
            this.down = down;
            this.stops = down ? line.down : line.up;
        }

        public String id() {
            return line.id + (down ? "-down" : "-up");
        }

        public String name() {
            return line.name + "(" + stops.get(0).name + "--" + stops.get(stops.size() - 1).name + ")";
        }

        public int indexOf(String stopId) {
            for (int i = 0; i < stops.size(); i++) {
                if (stops.get(i).id.equals(stopId)) {
                    return i;
                }
            }
            return -1;
        }
    }

    public String city;
    public String cityCode;
    public String adcode;
    public Point location;
    public List<Line> lines;
    public List<Place> places;

    private static StandInTown town;

    /** The class-path resource /town.json, else stubs/data/town.json under the working directory. */
    public static synchronized StandInTown get() {
        if (town == null) {
            InputStream in = StandInTown.class.getResourceAsStream("/town.json");
            try {
                if (in == null) {
                    in = new FileInputStream("stubs/data/town.json");
                }
                Reader reader = new InputStreamReader(in, "UTF-8");
                try {
                    town = new Gson().fromJson(reader, StandInTown.class);
                } finally {
                    reader.close();
                }
            } catch (IOException e) {
                throw new IllegalStateException("town data /town.json not found", e);
            }
        }
        return town;
    }

    public List<Run> runs() {
        List<Run> runs = new ArrayList<>();
        for (Line line : lines) {
            runs.add(new Run(line, false));
            runs.add(new Run(line, true));
        }
        return runs;
    }

    /** Every stop once (stops with the same id are one stop served by several lines). */
    public List<Stop> stops() {
        Map<String, Stop> stops = new LinkedHashMap<>();
        for (Line line : lines) {
            for (Stop s : line.up) {
                stops.put(s.id, s);
            }
            for (Stop s : line.down) {
                if (!stops.containsKey(s.id)) {
                    stops.put(s.id, s);
                }
            }
        }
        return new ArrayList<>(stops.values());
    }

    public List<Run> runsAt(String stopId) {
        List<Run> at = new ArrayList<>();
        for (Run run : runs()) {
            if (run.indexOf(stopId) >= 0) {
                at.add(run);
            }
        }
        return at;
    }

    /** "101路;105路": the lines through a stop, as the SDK gives them for bus-stop tips and POIs. */
    public String lineNames(String stopId) {
        StringBuilder sb = new StringBuilder();
        for (Line line : lines) {
            if (new Run(line, false).indexOf(stopId) >= 0 || new Run(line, true).indexOf(stopId) >= 0) {
                sb.append(sb.length() > 0 ? ";" : "").append(line.name);
            }
        }
        return sb.toString();
    }

    public Place nearestPlace(double lat, double lng) {
        Place best = null;
        for (Place p : places) {
            if (best == null || distance(lat, lng, p.lat, p.lng) < distance(lat, lng, best.lat, best.lng)) {
                best = p;
            }
        }
        return best;
    }

    public Stop nearestStop(double lat, double lng) {
        Stop best = null;
        for (Stop s : stops()) {
            if (best == null || distance(lat, lng, s.lat, s.lng) < distance(lat, lng, best.lat, best.lng)) {
                best = s;
            }
        }
        return best;
    }

    /** The stop with its lines (each line without its stop list), or plain as a line's stop. */
    public BusStationItem stationItem(Stop s, boolean withLines) {
        List<BusLineItem> lineItems = new ArrayList<>();
        if (withLines) {
            for (Run run : runsAt(s.id)) {
                lineItems.add(lineItem(run, false));
            }
        }
        return new BusStationItem(s.id, s.name, new LatLonPoint(s.lat, s.lng), cityCode, lineItems);
    }

    public BusLineItem lineItem(Run run, boolean withStations) {
        List<BusStationItem> stations = new ArrayList<>();
        if (withStations) {
            for (Stop s : run.stops) {
                stations.add(stationItem(s, false));
            }
        }
        return new BusLineItem(run.id(), run.name(), run.stops.get(0).name,
                run.stops.get(run.stops.size() - 1).name, stations);
    }

    /** Metres between two points (haversine). */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** True when the key is not blank and one of the texts contains it. */
    public static boolean matches(String key, String... texts) {
        if (key == null || key.trim().isEmpty()) {
            return false;
        }
        for (String text : texts) {
            if (text != null && text.contains(key.trim())) {
                return true;
            }
        }
        return false;
    }

    /** Page num (0-based) of the given size; an ArrayList, as callers cast it. */
    public static <T> ArrayList<T> page(List<T> all, int size, int num) {
        int from = Math.max(num, 0) * size;
        if (size <= 0 || from >= all.size()) {
            return new ArrayList<>(Collections.<T>emptyList());
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    public static int pageCount(int total, int size) {
        return size <= 0 ? 0 : (total + size - 1) / size;
    }

    /** Results reach listeners on the main looper, as the SDK's callbacks do. */
    public static void deliver(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
