/*
 * Stand-in for the lender's agent server (a financial service), on this machine's loopback: what
 * ChengE.start posts to under Common.URL_AppServerAgent (a form POST of appKey, source and appSign),
 * and the lender's page that a ChengEActivity web fragment loads. A post with all three fields gets
 * {"success":true,"message","data":{"url": the lender's page}}, one without them a refusal.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class LenderAgentServer {
    private final HttpServer http;

    public LenderAgentServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/chenge/appServerAgent", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> p = new HashMap<String, String>();
                StandInServer.parse(new String(StandInServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), p);
                Map<String, Object> reply = new LinkedHashMap<String, Object>();
                if (filled(p.get("appKey")) && filled(p.get("source")) && filled(p.get("appSign"))) {
                    Map<String, String> data = new LinkedHashMap<String, String>();
                    data.put("url", pageUrl());
                    reply.put("success", true);
                    reply.put("message", "成功");
                    reply.put("data", data);
                } else {
                    reply.put("success", false);
                    reply.put("message", "缺少appKey、source或appSign");
                }
                StandInServer.send(exchange, 200, "application/json; charset=utf-8",
                        StandInServer.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        });
        http.createContext("/lender/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                StandInServer.send(exchange, 200, "text/html; charset=utf-8",
                        "<html><body><h3>示例平台</h3><p>借款服务</p></body></html>".getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    private static boolean filled(String value) {
        return value != null && !value.trim().isEmpty();
    }

    public LenderAgentServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** What Common.URL_AppServerAgent is set to. */
    public String agentUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/chenge/appServerAgent";
    }

    /** The lender's page. */
    public String pageUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/lender/index.html";
    }
}
