/*
 * Part of the stand-in for the app's backend (see StandInServer): the subway of the made-up town
 * (/subway.json, stubs/data), served by BusService/GetTrafficInfomation. Type "1" answers every
 * line with its stations in order (a map from line name to stations, NAME/LANGITUDE/LATITUDE);
 * Type "2" answers the entrances (NAME/BUSINFO) of the station named in Pram. The traffic service
 * carries its payload under "Msg", not "data".
 */
package standin;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Subway {

    static class Data {
        List<Line> lines;
        Map<String, Station> stations;
    }

    static class Line {
        String name;
        List<String> stations;
    }

    static class Station {
        double lat;
        double lng;
        List<Entrance> entrances;
    }

    static class Entrance {
        String name;
        String bus;
    }

    static void register(final StandInServer s) {
        final Data data = read();
        s.backend().put("BusService/GetTrafficInfomation", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                if ("1".equals(p.get("Type"))) {
                    Map<String, Object> lines = new LinkedHashMap<String, Object>();
                    for (Line line : data.lines) {
                        List<Map<String, String>> stations = new ArrayList<Map<String, String>>();
                        for (String name : line.stations) {
                            Station station = data.stations.get(name);
                            Map<String, String> m = new LinkedHashMap<String, String>();
                            m.put("NAME", name);
                            m.put("LANGITUDE", String.valueOf(station.lng));
                            m.put("LATITUDE", String.valueOf(station.lat));
                            stations.add(m);
                        }
                        lines.put(line.name, stations);
                    }
                    return msg(lines);
                }
                if ("2".equals(p.get("Type"))) {
                    Station station = p.get("Pram") == null ? null : data.stations.get(p.get("Pram"));
                    if (station == null) {
                        return StandInServer.fail("没有该站点");
                    }
                    List<Map<String, String>> entrances = new ArrayList<Map<String, String>>();
                    for (Entrance entrance : station.entrances) {
                        Map<String, String> m = new LinkedHashMap<String, String>();
                        m.put("NAME", entrance.name);
                        m.put("BUSINFO", entrance.bus);
                        entrances.add(m);
                    }
                    return msg(entrances);
                }
                return StandInServer.fail("未知的查询类型");
            }
        });
    }

    private static Map<String, Object> msg(Object payload) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("success", true);
        m.put("message", "成功");
        m.put("Msg", payload);
        return m;
    }

    private static Data read() {
        try {
            Reader in = new InputStreamReader(Subway.class.getResourceAsStream("/subway.json"), "UTF-8");
            try {
                return StandInServer.GSON.fromJson(in, Data.class);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException("stand-in data /subway.json not readable", e);
        }
    }
}
