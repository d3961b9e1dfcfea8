// A plain stand-in for the game's lookup server and backend, JDK only, for the example:
// java stubs/Backend.java 8090
// It answers the domain lookup (straight or through the JVM's proxy setting) and the coupon list, nothing else.
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Backend {
    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            URI uri = exchange.getRequestURI();
            Map<String, String> query = new HashMap<>();
            if (uri.getRawQuery() != null) {
                for (String pair : uri.getRawQuery().split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
                }
            }
            String body;
            if (uri.getPath().endsWith("/api/login.php")) {
                String author = query.getOrDefault("author", "");
                body = author.isEmpty() ? "{\"code\":0}" : "{\"code\":1,\"url\":\"http://127.0.0.1:" + port
                        + "/\",\"app_android\":\"com.example.game" + author + "\"}";
            } else if ("Coupon".equals(query.get("ac"))) {
                String appid = query.getOrDefault("appid", "");
                body = query.getOrDefault("token", "").isEmpty() ? "{\"code\":0,\"message\":\"token is empty\"}"
                        : "{\"code\":1,\"message\":\"ok\",\"data\":[{\"id\":\"" + appid + "01\",\"name\":\"game " + appid
                        + " welcome coupon\"},{\"id\":\"" + appid + "02\",\"name\":\"game " + appid + " first pay coupon\"}]}";
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.out.println("backend stand-in on http://127.0.0.1:" + port + "/");
    }
}
