// Stand-in for the Privonor payment server: a small HTTP server on this machine that answers the calls
// PrivonorRepository makes, from the saved methods and translations that whoever starts it gives.
// GET /utils, GET /saved_methods, DELETE /saved_methods/{id} (removes that method from the given list).
package com.privonor.android.sdk.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrivonorServer {
    private final HttpServer server;

    /** Listens on the port of apiUrl (the app's privonor_api_url). */
    public PrivonorServer(String apiUrl, final List<Map<String, Object>> savedMethods,
            final Map<String, String> translations) throws IOException {
        server = HttpServer.create(new InetSocketAddress(URI.create(apiUrl).getPort()), 0);
        server.createContext("/utils", exchange -> reply(exchange, Collections.singletonMap("translations", translations)));
        server.createContext("/saved_methods", exchange -> {
            if ("DELETE".equals(exchange.getRequestMethod())) {
                String path = exchange.getRequestURI().getPath();
                String id = path.substring(path.lastIndexOf('/') + 1);
                synchronized (savedMethods) {
                    savedMethods.removeIf(method -> id.equals(String.valueOf(method.get("id"))));
                }
                reply(exchange, Collections.singletonMap("result", "ok"));
            } else {
                synchronized (savedMethods) {
                    reply(exchange, savedMethods);
                }
            }
        });
        server.start();
    }

    /** A saved method as the server keeps and answers it. */
    public static Map<String, Object> savedMethod(int id, String type, String name, String psName) {
        Map<String, Object> method = new HashMap<>();
        method.put("id", id);
        method.put("type", type);
        method.put("name", name);
        method.put("psName", psName);
        return method;
    }

    private static void reply(HttpExchange exchange, Object body) throws IOException {
        byte[] json = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
