/*
 * Stand-in for the ad-settings service, for the start run and the tests: an HTTP server on
 * 127.0.0.1 that answers every request with the status and JSON body it was started with (the
 * settings file app_config.json, or what a test gives) and keeps the request bodies it received.
 */
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdSettingsServer {

    public final List<String> requestBodies = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public AdSettingsServer(final int status, String body) throws IOException {
        final byte[] answer = body.getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                requestBodies.add(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                exchange.sendResponseHeaders(status, answer.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            }
        });
        server.start();
    }

    /**
     * The settings file that the service answers for this app.
     */
    public static String settingsFile() throws IOException {
        try (InputStream in = AdSettingsServer.class.getResourceAsStream("/app_config.json")) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/adservice/app_config.php";
    }

    public void stop() {
        server.stop(0);
    }
}
