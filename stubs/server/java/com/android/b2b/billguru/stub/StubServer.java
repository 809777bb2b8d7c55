// Stand-in for the app's own server and the recharge SDK's server: JDK HttpServer + Gson on 127.0.0.1.
package com.android.b2b.billguru.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
    public final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer http;

    /** Starts on 127.0.0.1:port (0 = a free port) with every area's routes. */
    public static StubServer start(int port) throws Exception {
        StubServer s = new StubServer();
        CoreRoutes.register(s);
        RetailerScreensRoutes.register(s);
        ServicesRoutes.register(s);
        DmtRoutes.register(s);
        MasterRoutes.register(s);
        SdkRoutes.register(s);
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::serve);
        s.http.setExecutor(Executors.newCachedThreadPool());
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws Exception {
        System.out.println("Stub server at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8088).baseUrl());
    }

    /** path without leading "/" and without "api/", e.g. "RGUSER/GetLoginDetails"; returns the route it replaces. */
    public Route route(String path, Route r) {
        return routes.put(path, r);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /**
     * A picture path of the seed ("/img/a.png", kept under the seed folder) as served here. The app puts its own
     * image host before each path, so the "@" makes that host the user part of the URL and the picture comes from
     * this server: "http://<app's host>@127.0.0.1:<port>/img/a.png".
     */
    public JsonElement picture(JsonElement path) {
        return path == null || path.isJsonNull() ? path : new JsonPrimitive("@127.0.0.1:" + http.getAddress().getPort() + path.getAsString());
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("api/")) path = path.substring(4);
            Route r = routes.get(path);
            File picture = path.endsWith(".png") ? store.seedFile(path) : null;
            Object out = picture != null && picture.isFile() ? Files.readAllBytes(picture.toPath())
                    : r == null ? Req.status(404, "Not found: " + path)
                    : r.handle(new Req(path, ex.getRequestURI().getRawQuery(), read(ex.getRequestBody())));
            int code = 200;
            if (out instanceof Req.Status) {
                code = ((Req.Status) out).code;
                out = ((Req.Status) out).body;
            }
            send(ex, code, out);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e));
        }
    }

    private void send(HttpExchange ex, int code, Object out) {
        try {
            boolean text = out instanceof String, png = out instanceof byte[];
            byte[] bytes = png ? (byte[]) out : (text ? (String) out : out instanceof JsonElement ? out.toString() : gson.toJson(out))
                    .getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", png ? "image/png" : (text ? "text/plain" : "application/json") + "; charset=utf-8");
            ex.sendResponseHeaders(code, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }
}
