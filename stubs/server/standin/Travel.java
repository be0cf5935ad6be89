/*
 * Part of the stand-in servers (see StandInServer): the travel API's bus lines in real time
 * (lineStation/*, under Contects.IP_MAIN) and the backend's line collections (line/*, per member)
 * and weather (weather/getWeatherInfo). Lines, stops and places are the made-up town's
 * (/town.json, stubs/data); the weather is a week of days (/weather.json). Each direction of a line
 * sends a bus from its first stop every "interval" minutes from startTime to endTime; a bus stands
 * DWELL seconds at each stop and runs each segment at that segment's speed when it enters it
 * (SPEEDS, halved in the rush hours 7-9 and 17-19; reported as levels 3, 2, 1 from 18 and 10 km/h).
 * Time is the machine's clock unless setClock stopped it.
 */
package standin;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Travel {
    static final int DWELL = 30;
    /** Off-peak speeds in km/h, taken in turn by a line's segments. */
    static final int[] SPEEDS = {20, 16, 20, 12, 20, 16};

    static class Stop {
        String id;
        String name;
        double lat;
        double lng;
    }

    static class Line {
        String id;
        String name;
        String startTime;
        String endTime;
        String price;
        int interval;
        List<Stop> up;
        List<Stop> down;
    }

    static class Place {
        String name;
        String address;
        double lat;
        double lng;
    }

    static class Town {
        List<Line> lines;
        List<Place> places;
    }

    static class Day {
        String type;
        String high;
        String low;
        String fengxiang;
        String fengli;
        String icon;
    }

    static class Week {
        List<Day> days;
    }

    /** A running bus in the app's Bus fields; run and arrivals stay on the server. */
    static class Bus {
        String busNo;
        int labelNo;
        int onStation;
        double lat;
        double lng;
        String fullRate;
        transient double run;
        transient long[] arrivals;
    }

    /** One direction of a line (0 up, 1 down): its stops and each stop's distance from the first, in metres. */
    static class Run {
        final Line line;
        final int dir;
        final int index;
        final List<Stop> stops;
        final double[] at;

        Run(Line line, int dir, int index) {
            this.line = line;
            this.dir = dir;
            this.index = index;
            this.stops = dir == 0 ? line.up : line.down;
            at = new double[stops.size()];
            for (int i = 1; i < at.length; i++) {
                at[i] = at[i - 1] + metres(stops.get(i - 1).lat, stops.get(i - 1).lng, stops.get(i).lat, stops.get(i).lng);
            }
        }

        String start() {
            return stops.get(0).name;
        }

        String end() {
            return stops.get(stops.size() - 1).name;
        }

        /** km/h on the segment after stop i for a bus entering it at time t. */
        int speed(int i, long t) {
            int v = SPEEDS[(index + i) % SPEEDS.length];
            int h = field(t, Calendar.HOUR_OF_DAY);
            return (h >= 7 && h < 9) || (h >= 17 && h < 19) ? v / 2 : v;
        }

        /** When a bus leaving the first stop at dep reaches each stop. */
        long[] arrivals(long dep) {
            long[] arr = new long[stops.size()];
            arr[0] = dep;
            for (int i = 1; i < arr.length; i++) {
                long leave = arr[i - 1] + DWELL * 1000L;
                arr[i] = leave + Math.round((at[i] - at[i - 1]) / (speed(i - 1, leave) / 3.6) * 1000);
            }
            return arr;
        }

        /** The buses on this direction at time now, the one furthest along first. */
        List<Bus> buses(long now) {
            List<Bus> buses = new ArrayList<Bus>();
            long day = dayStart(now);
            int last = stops.size() - 1;
            for (int k = 0; ; k++) {
                long dep = day + minutes(line.startTime) * 60000L + k * line.interval * 60000L;
                if (dep > now || dep > day + minutes(line.endTime) * 60000L) {
                    break;
                }
                long[] arr = arrivals(dep);
                if (now >= arr[last] + DWELL * 1000L) {
                    continue;
                }
                int i = last;
                while (arr[i] > now) {
                    i--;
                }
                Bus bus = new Bus();
                // S up, X down
                bus.busNo = "轩A" + line.id + String.format("%02d", k % 100) + (dir == 0 ? "S" : "X");
                bus.labelNo = i + 1;
                bus.arrivals = arr;
                Stop a = stops.get(i);
                long standUntil = arr[i] + DWELL * 1000L;
                double f = 0;
                if (now < standUntil) {
                    bus.onStation = 1;
                } else {
                    f = (now - standUntil) / (double) (arr[i + 1] - standUntil);
                }
                Stop b = stops.get(Math.min(i + 1, last));
                bus.lat = a.lat + (b.lat - a.lat) * f;
                bus.lng = a.lng + (b.lng - a.lng) * f;
                bus.run = at[i] + (i < last ? (at[i + 1] - at[i]) * f : 0);
                bus.fullRate = String.valueOf((k * 7 + i * 3) % 11);
                buses.add(bus);
            }
            return buses;
        }
    }

    private static long clock = -1;
    /** lineStation/listRunBus requests answered so far (the refreshes the screens ask for). */
    public static volatile int runBusRequests;
    private static Town town;
    private static Week week;

    /** Stops the town's clock at the given time; -1 lets it follow the machine's clock again. */
    public static synchronized void setClock(long millis) {
        clock = millis;
    }

    static synchronized long now() {
        return clock >= 0 ? clock : System.currentTimeMillis();
    }

    static synchronized Town town() {
        if (town == null) {
            town = read("/town.json", Town.class);
            week = read("/weather.json", Week.class);
        }
        return town;
    }

    private static <T> T read(String resource, Class<T> type) {
        try {
            Reader in = new InputStreamReader(Travel.class.getResourceAsStream(resource), "UTF-8");
            try {
                return new Gson().fromJson(in, type);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException("stand-in data " + resource + " not readable", e);
        }
    }

    static List<Run> runs() {
        List<Run> runs = new ArrayList<Run>();
        List<Line> lines = town().lines;
        for (int i = 0; i < lines.size(); i++) {
            runs.add(new Run(lines.get(i), 0, i));
            runs.add(new Run(lines.get(i), 1, i));
        }
        return runs;
    }

    static Run run(String lineNo, String isUpDown) {
        for (Run r : runs()) {
            if (r.line.id.equals(lineNo) && String.valueOf(r.dir).equals(isUpDown)) {
                return r;
            }
        }
        return null;
    }

    static void register(final StandInServer s) {
        s.travel().put("lineStation/search", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                String key = p.get("key") == null ? "" : p.get("key").trim().toLowerCase();
                if (key.isEmpty()) {
                    return StandInServer.busFail("请输入关键字");
                }
                List<Object> lines = new ArrayList<Object>();
                Map<String, Object> stations = new LinkedHashMap<String, Object>();
                for (Run r : runs()) {
                    if (r.dir == 0 && (r.line.name.toLowerCase().contains(key) || r.line.id.contains(key))) {
                        Map<String, Object> m = new LinkedHashMap<String, Object>();
                        m.put("filaNo", String.valueOf(r.index + 1));
                        m.put("lineNo", r.line.id);
                        m.put("isUpDown", "0");
                        m.put("lineName", r.line.name);
                        m.put("lineLength", Math.round(r.at[r.at.length - 1] / 100) / 10.0);
                        m.put("firstBusTime", r.line.startTime);
                        m.put("lastBusTime", r.line.endTime);
                        lines.add(m);
                    }
                    for (Stop stop : r.stops) {
                        if (stop.name.toLowerCase().contains(key) && !stations.containsKey(stop.name)) {
                            stations.put(stop.name, Collections.singletonMap("stationName", stop.name));
                        }
                    }
                }
                List<Object> places = new ArrayList<Object>();
                for (Place place : town().places) {
                    if (place.name.toLowerCase().contains(key) || place.address.contains(key)) {
                        Map<String, Object> m = new LinkedHashMap<String, Object>();
                        m.put("name", place.name);
                        m.put("location", place.lng + "," + place.lat);
                        places.add(m);
                    }
                }
                Map<String, Object> reply = StandInServer.busOk(null);
                reply.remove("result");
                reply.put("lineList", lines);
                reply.put("stationList", new ArrayList<Object>(stations.values()));
                reply.put("poiPlaceList", places);
                return reply;
            }
        });
        s.travel().put("lineStation/getLineDetail", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Run up = run(p.get("lineNo"), "0");
                if (up == null) {
                    return StandInServer.busFail("线路不存在");
                }
                Map<String, Object> result = new LinkedHashMap<String, Object>();
                result.put("upLine", detail(up));
                result.put("downLine", detail(run(up.line.id, "1")));
                return StandInServer.busOk(result);
            }
        });
        s.travel().put("lineStation/listRunBus", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                runBusRequests++;
                Run r = run(p.get("lineNo"), p.get("isUpDown"));
                Map<String, Object> reply = new LinkedHashMap<String, Object>();
                if (r == null) {
                    reply.put("roadInfo", StandInServer.busFail("线路不存在"));
                    reply.put("busInfo", StandInServer.busFail("线路不存在"));
                    return reply;
                }
                long now = now();
                List<Object> road = new ArrayList<Object>();
                for (int i = 0; i + 1 < r.stops.size(); i++) {
                    int v = r.speed(i, now);
                    Map<String, Object> m = new LinkedHashMap<String, Object>();
                    m.put("labelNo", i + 1);
                    m.put("speed", v >= 18 ? 3 : v >= 10 ? 2 : 1);
                    road.add(m);
                }
                reply.put("roadInfo", StandInServer.busOk(road));
                reply.put("busInfo", StandInServer.busOk(r.buses(now)));
                return reply;
            }
        });
        s.travel().put("lineStation/listBusStation", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Run r = run(p.get("lineNo"), p.get("isUpDown"));
                int label = parseInt(p.get("labelNo"));
                if (r == null || label < 1 || label > r.stops.size()) {
                    return StandInServer.busFail("线路或站点不存在");
                }
                long now = now();
                // the next three buses not past the stop, nearest first
                List<Object> coming = new ArrayList<Object>();
                for (Bus bus : r.buses(now)) {
                    if (coming.size() == 3 || bus.labelNo > label || (bus.labelNo == label && bus.onStation == 0)) {
                        continue;
                    }
                    long wait = Math.max(0, bus.arrivals[label - 1] - now);
                    Map<String, Object> m = new LinkedHashMap<String, Object>();
                    m.put("busNo", bus.busNo);
                    m.put("labelNo", bus.labelNo);
                    m.put("onStation", bus.onStation);
                    m.put("toStationTime", (wait + 59999) / 60000 + "分钟");
                    m.put("runDistance", Math.round(bus.run));
                    m.put("fullRate", bus.fullRate);
                    coming.add(m);
                }
                return StandInServer.busOk(coming);
            }
        });
        s.travel().put("lineStation/getNearLines", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                double lat;
                double lng;
                double within;
                try {
                    lat = Double.parseDouble(p.get("lat"));
                    lng = Double.parseDouble(p.get("lng"));
                    within = Double.parseDouble(p.get("distance"));
                } catch (RuntimeException e) {
                    return StandInServer.busFail("位置无效");
                }
                final Map<Map<String, Object>, Double> near = new LinkedHashMap<Map<String, Object>, Double>();
                for (Run r : runs()) {
                    double best = Double.MAX_VALUE;
                    for (Stop stop : r.stops) {
                        best = Math.min(best, metres(lat, lng, stop.lat, stop.lng));
                    }
                    if (best <= within) {
                        near.put(lineBean(r.line, String.valueOf(r.dir), r.start(), r.end()), best);
                    }
                }
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(near.keySet());
                Collections.sort(list, new Comparator<Map<String, Object>>() {
                    @Override
                    public int compare(Map<String, Object> a, Map<String, Object> b) {
                        return Double.compare(near.get(a), near.get(b));
                    }
                });
                return StandInServer.busOk(list);
            }
        });
        s.travel().put("lineStation/getStationPassLines", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                List<Object> list = new ArrayList<Object>();
                for (Run r : runs()) {
                    for (int i = 0; i + 1 < r.stops.size(); i++) {
                        if (r.stops.get(i).name.equals(p.get("stationName"))) {
                            Map<String, Object> m = new LinkedHashMap<String, Object>();
                            m.put("lineNo", r.line.id);
                            m.put("lineName", r.line.name);
                            m.put("endStation", r.end());
                            list.add(m);
                        }
                    }
                }
                return StandInServer.busOk(list);
            }
        });

        s.backend().put("line/addLineCollection", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Account a = member(s, p);
                Line line = line(p.get("lineNo"));
                if (a == null || line == null) {
                    return StandInServer.fail(a == null ? "登录已失效，请重新登录" : "线路不存在");
                }
                if (collected(a, line.id) == null) {
                    a.lineCollections.add(lineBean(line, String.valueOf(parseInt(p.get("isUpDown"))),
                            p.get("startSite"), p.get("endSite")));
                }
                return StandInServer.ok("收藏成功");
            }
        });
        s.backend().put("line/judgeLineCollection", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Account a = member(s, p);
                return a == null ? StandInServer.fail("登录已失效，请重新登录") : StandInServer.ok(collected(a, p.get("lineNo")) != null);
            }
        });
        s.backend().put("line/getLineCollection", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Account a = member(s, p);
                return a == null ? StandInServer.fail("登录已失效，请重新登录") : StandInServer.ok(a.lineCollections);
            }
        });
        s.backend().put("line/deleteLineCollection", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Account a = member(s, p);
                if (a == null) {
                    return StandInServer.fail("登录已失效，请重新登录");
                }
                Map<String, Object> bean = collected(a, p.get("lineNo"));
                if (bean == null) {
                    return StandInServer.fail("未收藏该线路");
                }
                a.lineCollections.remove(bean);
                return StandInServer.ok("取消收藏成功");
            }
        });
        s.backend().put("weather/getWeatherInfo", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                if (p.get("cityName") == null || p.get("cityName").trim().isEmpty()) {
                    return StandInServer.fail("城市名不能为空");
                }
                town();
                Day day = week.days.get(field(now(), Calendar.DAY_OF_YEAR) % week.days.size());
                String base = s.backendUrl().substring(0, s.backendUrl().length() - "api/".length());
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("type", day.type);
                m.put("high", day.high);
                m.put("low", day.low);
                m.put("fengxiang", day.fengxiang);
                m.put("fengli", day.fengli);
                m.put("weatherUrl", base + "images/weather_" + day.icon + ".png");
                return StandInServer.ok(m);
            }
        });
    }

    /** The member named by mobile whose token matches; null otherwise. */
    static Account member(StandInServer s, Map<String, String> p) {
        Account a = s.accounts.get(p.get("mobile"));
        return a != null && a.token() != null && !a.token().isEmpty() && a.token().equals(p.get("token")) ? a : null;
    }

    static Map<String, Object> collected(Account a, String lineNo) {
        for (Map<String, Object> bean : a.lineCollections) {
            if (bean.get("lineNo").equals(lineNo)) {
                return bean;
            }
        }
        return null;
    }

    static Line line(String lineNo) {
        for (Line line : town().lines) {
            if (line.id.equals(lineNo)) {
                return line;
            }
        }
        return null;
    }

    /** The app's LineBean fields for a line in one direction. */
    static Map<String, Object> lineBean(Line line, String isUpDown, String start, String end) {
        Run r = run(line.id, "1".equals(isUpDown) ? "1" : "0");
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("filaNo", String.valueOf(r.index + 1));
        m.put("lineNo", line.id);
        m.put("isUpDown", isUpDown);
        m.put("lineName", line.name);
        m.put("startStation", start);
        m.put("endStation", end);
        m.put("lineLength", String.valueOf(Math.round(r.at[r.at.length - 1] / 100) / 10.0));
        m.put("firstBusTime", line.startTime);
        m.put("lastBusTime", line.endTime);
        m.put("carfare", line.price);
        return m;
    }

    /** One direction as the app's UpDownLineModel: stops with labelNo (from 1) and distance, and the path. */
    static Map<String, Object> detail(Run r) {
        List<Object> stations = new ArrayList<Object>();
        List<Object> points = new ArrayList<Object>();
        for (int i = 0; i < r.stops.size(); i++) {
            Stop stop = r.stops.get(i);
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("stationId", stop.id);
            m.put("stationName", stop.name);
            m.put("labelNo", i + 1);
            m.put("distance", Math.round(r.at[i]));
            m.put("lat", stop.lat);
            m.put("lng", stop.lng);
            stations.add(m);
            Map<String, Object> point = new LinkedHashMap<String, Object>();
            point.put("lng", stop.lng);
            point.put("lat", stop.lat);
            points.add(point);
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("lineNo", r.line.id);
        m.put("lineName", r.line.name);
        m.put("startStation", r.start());
        m.put("endStation", r.end());
        m.put("firstBusTime", r.line.startTime);
        m.put("lastBusTime", r.line.endTime);
        m.put("carfare", r.line.price);
        m.put("listStation", stations);
        m.put("listLinePoint", points);
        return m;
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static int minutes(String hhmm) {
        String[] parts = hhmm.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    static int field(long t, int field) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        return c.get(field);
    }

    static long dayStart(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6378137.0 * Math.asin(Math.sqrt(a));
    }
}
