/*
 * Stand-in for the app's two servers, on this machine's loopback: the app's own backend (what
 * Retrofit.getApi() calls under Constant.Base_Url, path prefix /api/) and the travel API (what
 * Retrofit.getApi(Contects.IP_MAIN) calls, path prefix /travel/). Form-encoded POSTs in, the JSON
 * envelopes the app's BaseEntity ({"success","message","data"}) and BaseBusEntity
 * ({"state","message","result"}) read out. State lives in memory for the life of the server.
 */
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StandInServer {

    /** One endpoint: the decoded form (and query) fields in, the reply body out. */
    public interface Endpoint {
        Object handle(Map<String, String> params);
    }

    /** The reply is this exact JSON text (or a file of the given type), not wrapped again. */
    public static class Raw {
        final String json;
        final String type;

        public Raw(String json) {
            this(json, "application/json; charset=utf-8");
        }

        public Raw(String body, String type) {
            this.json = body;
            this.type = type;
        }
    }

    static final Gson GSON = new Gson();
    private final HttpServer http;
    private final Map<String, Endpoint> backend = new HashMap<String, Endpoint>();
    private final Map<String, Endpoint> travel = new HashMap<String, Endpoint>();
    /** Members by phone number. */
    public final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    /** Ads by scope and type ("0/2": the splash ad, "0/1": the pop-up, "0/0": the home banner). */
    public final Map<String, List<Map<String, String>>> ads = new HashMap<String, List<Map<String, String>>>();

    public StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/api/", new Dispatcher(backend, "/api/"));
        http.createContext("/travel/", new Dispatcher(travel, "/travel/"));
        http.createContext("/html/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // the ads' pages: a plain page naming the ad
                String name = exchange.getRequestURI().getPath().substring("/html/".length());
                send(exchange, 200, "text/html; charset=utf-8", ("<html><body><h3>" + name
                        + "</h3></body></html>").getBytes(StandardCharsets.UTF_8));
            }
        });
        http.createContext("/api/images/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                send(exchange, 200, "image/png", placeholderPng(exchange.getRequestURI().getPath()));
            }
        });
        addAd("0/2", "images/splash_ad.png", "/html/activity.html");
        addAd("0/1", "images/popup_ad.png", "/html/popup.html");
        addAd("0/0", "images/banner_1.png", "/html/banner1.html");
        addAd("0/0", "images/banner_2.png", "");
        backend.put("basic/getAdvertisements", new Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                List<Map<String, String>> list = ads.get(p.get("scope") + "/" + p.get("type"));
                return ok(list == null ? new ArrayList<Map<String, String>>() : list);
            }
        });
        backend.put("account/getBalance", new Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Account account = account(p);
                return account == null ? fail("用户不存在") : ok(Account.yuan(account.balanceFen));
            }
        });
        // each area of the backend adds its endpoints here
        Subway.register(this);
        Me.register(this);
        Addresses.register(this);
        Travel.register(this);
        Wallet.register(this);
        Accounts.register(this);
        Home.register(this);
        Rides.register(this);
        Nfc.register(this);
    }

    /** The member a request names, by its phone field or its token; null when none matches. */
    public Account account(Map<String, String> p) {
        for (String key : new String[]{"cellPhoneNumber", "mobile", "phone", "Mobile", "userId"}) {
            Account account = accounts.get(p.get(key));
            if (account != null) {
                return account;
            }
        }
        String token = p.get("token") != null ? p.get("token") : p.get("Token");
        for (Account account : accounts.values()) {
            if (token != null && token.equals(account.token())) {
                return account;
            }
        }
        return null;
    }

    /** Adds a member with a password (as a registration does) and returns it. */
    public Account addAccount(String phone, String password) {
        Account account = new Account(String.valueOf(100000 + accounts.size() + 1), phone);
        account.setPassword(password);
        accounts.put(phone, account);
        return account;
    }

    /** Lists an ad; a LINK starting with "/" is served from this server. */
    public void addAd(String scopeAndPosition, String imagePath, String link) {
        List<Map<String, String>> list = ads.get(scopeAndPosition);
        if (list == null) {
            list = new ArrayList<Map<String, String>>();
            ads.put(scopeAndPosition, list);
        }
        Map<String, String> ad = new LinkedHashMap<String, String>();
        ad.put("URL", imagePath);
        ad.put("LINK", link.startsWith("/") ? base() + link.substring(1) : link);
        list.add(ad);
    }

    public StandInServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    private String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** What Constant.Base_Url is set to. */
    public String backendUrl() {
        return base() + "api/";
    }

    /** What Contects.IP_MAIN is set to. */
    public String travelUrl() {
        return base() + "travel/";
    }

    public Map<String, Endpoint> backend() {
        return backend;
    }

    public Map<String, Endpoint> travel() {
        return travel;
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("success", true);
        m.put("message", "成功");
        m.put("data", data);
        return m;
    }

    public static Map<String, Object> fail(String message) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("success", false);
        m.put("message", message);
        return m;
    }

    public static Map<String, Object> busOk(Object result) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("state", true);
        m.put("message", "成功");
        m.put("result", result);
        return m;
    }

    public static Map<String, Object> busFail(String message) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("state", false);
        m.put("message", message);
        return m;
    }

    private static class Dispatcher implements HttpHandler {
        private final Map<String, Endpoint> endpoints;
        private final String prefix;

        Dispatcher(Map<String, Endpoint> endpoints, String prefix) {
            this.endpoints = endpoints;
            this.prefix = prefix;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath().substring(prefix.length());
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                send(exchange, 404, "application/json", "{\"message\":\"no such endpoint\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new HashMap<String, String>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            Object reply;
            synchronized (endpoints) {
                reply = endpoint.handle(params);
            }
            String json = reply instanceof Raw ? ((Raw) reply).json : GSON.toJson(reply);
            String type = reply instanceof Raw ? ((Raw) reply).type : "application/json; charset=utf-8";
            send(exchange, 200, type, json.getBytes(StandardCharsets.UTF_8));
        }
    }

    static void parse(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** A plain placeholder picture: one solid shape whose colour follows the path. */
    static byte[] placeholderPng(String path) throws IOException {
        BufferedImage image = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xFFF2E6));
        g.fillRect(0, 0, 360, 640);
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.6f, 0.85f));
        g.fillOval(60, 200, 240, 240);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Runs the stand-in on the given port (default 8790) until the process ends. */
    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8790).start();
        System.out.println("backend " + server.backendUrl() + "  travel " + server.travelUrl());
    }
}
