/*
 * Stand-in for the app's content server (logo-maker.example and assets.example), which does not
 * exist here. A plain HTTP server on 127.0.0.1 that serves the JSON files in stubs/content and
 * answers image paths with small placeholder PNG files, one colour for each kind of image. The app's
 * URLs stay as written: start() points the JVM's HTTP proxy (http.proxyHost, http.proxyPort) at
 * this server, which matches on the path of the proxy's absolute-form request line.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ContentServer {

    private static final File CONTENT = new File("stubs/content");

    private final HttpServer server;

    private ContentServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on a free port and points the JVM's HTTP proxy at it. */
    public static ContentServer start() throws IOException {
        return start(0);
    }

    /** Starts on the given port (0 for a free one) and points the JVM's HTTP proxy at it. */
    public static ContentServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = fileFor(exchange.getRequestURI().getPath());
                byte[] body = file != null && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
                exchange.getResponseHeaders().set("Content-Type", file != null && file.getName().endsWith(".json") ? "application/json" : "image/png");
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) {
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                }
                exchange.close();
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return new ContentServer(server);
    }

    private static File fileFor(String path) {
        if (path.equals("/server_items.json")) {
            return new File(CONTENT, "server_items.json");
        } else if (path.equals("/ReadyMade_EsportLogos/metadata.json")) {
            return new File(CONTENT, "metadata.json");
        } else if (path.startsWith("/ReadyMade_EsportLogos/logos/")) {
            return new File(CONTENT, "readymade-logo.png");
        } else if (path.startsWith("/ads/")) {
            return new File(CONTENT, "ad-logo.png");
        } else if (path.startsWith("/LmTs_pf/cat_icon/")) {
            return new File(CONTENT, "cat-icon.png");
        } else if (path.startsWith("/LmTs_pf/Backgrounds/") || path.startsWith("/LmTs_pf/Templates/")) {
            return new File(CONTENT, "background.png");
        } else if (path.startsWith("/LmTs_pf/")) {
            return new File(CONTENT, "cat-image.png");
        }
        return null;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
