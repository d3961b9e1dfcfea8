// A plain stand-in for the game's lookup server and backend, JDK only, for the example:
// java stubs/Backend.java 8090 target/lookup.p12
// It answers the domain lookup and the coupon list over HTTPS, with the key given, through the JVM's https proxy
// setting: the port answers CONNECT and passes the tunnel on to port + 1.
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;

public class Backend {
    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        System.setProperty("javax.net.ssl.keyStore", args[1]);
        System.setProperty("javax.net.ssl.keyStorePassword", "changeit");
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port + 1), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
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
                body = author.isEmpty() ? "{\"code\":0}"
                        : "{\"code\":1,\"url\":\"https://backend.example/\",\"app_android\":\"com.example.game" + author + "\"}";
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
        ServerSocket proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        System.out.println("https proxy on port " + port);
        while (true) {
            Socket client = proxy.accept();
            InputStream in = client.getInputStream();
            // skip the CONNECT request
            for (int last = 0, c; (c = in.read()) != -1 && !(c == '\n' && last == '\n'); ) {
                if (c != '\r') last = c;
            }
            // The CONNECT line is read past without being used, so every tunnel goes to this local
            // server on port + 1, whatever host the client named. A real HTTPS proxy opens a
            // connection to the host and port given in the CONNECT request. This one also answers
            // 200 without checking that the request is a CONNECT.
            Socket tunnel = new Socket(InetAddress.getLoopbackAddress(), port + 1);
            client.getOutputStream().write("HTTP/1.1 200 OK\r\n\r\n".getBytes());
            new Thread(() -> relay(client, tunnel)).start();
            new Thread(() -> relay(tunnel, client)).start();
        }
    }

    private static void relay(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }
}
